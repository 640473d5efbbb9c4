/*
 * Formats the field's text as four hyphen-separated groups of four letters or digits, and
 * reformats it after every edit. The view registers itself as its own text watcher, and only
 * afterTextChanged acts. The text it writes back re-enters that method, passes the format check
 * and stops there.
 */
package com.jalletia.habitapsmartoffice.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class InviteCodeEditText extends AppCompatEditText implements TextWatcher {

    public InviteCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    @Override  // Not being used
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }
    @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Already in the form XXXX-XXXX-XXXX-XXXX (or a prefix of it)?
        boolean isEdited = editable.length() <= 19;

        // Hyphens are required at indexes 4, 9 and 14, and every other character must be a letter
        // or digit.
        for ( int i = 0; i < editable.length(); i++ ) {
            if (i > 0 && ( i+1 ) % 5 == 0) {
                isEdited &= '-' == editable.charAt(i);
            } else {
                isEdited &=  Character.isLetterOrDigit(editable.charAt(i)) ;
            }
        }

        if (isEdited) return;

        int length = editable.length();
        char[] inviteChars = new char[16];
        int count = 0;

        // Keeps at most 16 letters or digits, uppercased, and drops everything else.
        for ( int i = 0; i < editable.length() && count < 16; i++ ) {
            char character = editable.charAt(i) ;
            if ( Character.isLetterOrDigit( character )  ) {
                inviteChars[count] = Character.toUpperCase(character);
                count++;
            }
        }

        StringBuilder newInviteCode = new StringBuilder();

        for ( int i = 0; i < 16; i++ ) {
            if  (inviteChars[i] != (char) 0) {
                newInviteCode.append(inviteChars[i]);
                // Adds a hyphen after indexes 3, 7 and 11, so ABCDE becomes ABCD-E.
                if (i > 0 && i < 15 && ( i+1 ) % 4 == 0) {
                    newInviteCode.append('-');
                }
            }
        }

        editable.replace(0, length, newInviteCode.toString());

    }
}
