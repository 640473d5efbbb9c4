package app.mobilekey.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the invitation code field; the field formats the code itself, so nothing is changed
 * here.
 */
class CodeTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
