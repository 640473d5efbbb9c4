/*
 * A message dialog whose content and buttons come from an arguments bundle. newInstance puts the
 * title, message, button labels and cancelable flag into that bundle and sets the click listeners
 * as plain fields. onCreateView reads the bundle to fill the views, hide buttons that have no
 * label and colour certain labels red. Button clicks go to the matching listener, or dismiss the
 * dialog when there is none. On dismissal the dismiss listener is called and any pending messages
 * are removed from the handler, which closes the dialog through a weak reference when it gets
 * message 1000.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.jalletia.habitapsmartoffice.R
import java.lang.ref.WeakReference

class MessageDialog : DialogFragment(), View.OnClickListener {

    /**
     * Called with the dialog and BUTTON_POSITIVE when OK is clicked. onClick does not dismiss
     * after calling it, so a listener that wants the dialog closed must close it itself.
     */
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    /**
     * newInstance never sets this, so callers assign it directly. It runs from onDismiss after the
     * fragment's own dismissal handling.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style has to be set before the fragment creates its dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_NoTitle)
    }

    /**
     * Assigned in onCreateView. onClick compares the clicked view to these by identity to tell
     * which button was pressed.
     */
    lateinit var okButton: TextView
    lateinit var messageView: TextView
    lateinit var cancelButton: TextView
    lateinit var titleView: TextView
    lateinit var divider: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_message, container, false)
        okButton = v.findViewById(R.id.tvOK)
        messageView = v.findViewById(R.id.tvMessage)
        cancelButton = v.findViewById(R.id.tvCancel)
        titleView = v.findViewById(R.id.tvTitle)
        divider = v.findViewById(R.id.viewDeli)
        // Throws when the fragment was created without arguments, so it must be built through
        // newInstance or given an equivalent bundle.
        val bundle = arguments!!
        // When the title is null, whatever text the layout gives the title view stays.
        if (bundle.getString("title") != null) titleView.text = bundle.getString("title")
        // The same flag later decides whether a touch outside the dialog cancels it.
        if (bundle.getBoolean("cancelable")) {
            isCancelable = true
        } else {
            isCancelable = false
        }
        // When this flag is set, the message is parsed as HTML and a missing message throws at the
        // !!. Otherwise the message is shown as given, and null leaves the view empty.
        if (bundle.getBoolean("isHtmlMessage")) {
            val htmlMessage: CharSequence?
            htmlMessage = bundle.getCharSequence("errormsg")
            messageView.setText(Html.fromHtml(htmlMessage!!.toString()))
        } else {
            val message: CharSequence?
            message = bundle.getCharSequence("errormsg")
            messageView.text = message
        }
        val ok = bundle.getString("yes")
        // A null or empty label hides the OK button and the divider. A non-empty label shows the
        // button and routes its clicks to onClick.
        if (ok != null && ok.isNotEmpty()) {
            okButton.setOnClickListener(this)
            okButton.visibility = View.VISIBLE
            okButton.text = bundle.getString("yes")
            // Destructive or confirming actions are shown in red
            if (bundle.getString("yes").equals(getString(R.string.remove1), false)) {
                okButton.setTextColor(ContextCompat.getColor(context!!, R.color.color_red))
            } else if (bundle.getString("yes").equals(getString(R.string.confirm), false)) {
                okButton.setTextColor(ContextCompat.getColor(context!!, R.color.color_red))
            }
        } else {
            okButton.visibility = View.GONE
            divider.visibility = View.GONE
        }
        val cancel = bundle.getString("no")
        if (cancel != null && cancel.isNotEmpty()) {
            cancelButton.setOnClickListener(this)
            cancelButton.visibility = View.VISIBLE
            cancelButton.text = bundle.getString("no")
        } else {
            // Either button hiding also hides the divider, so it shows only when both buttons are
            // visible.
            divider.visibility = View.GONE
            cancelButton.visibility = View.GONE
        }
        // The window is made transparent so that only the inflated layout's own background is
        // visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(isCancelable)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        if (v === okButton) {
            if (positiveListener != null) {
                positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            } else {
                dismiss()
            }
        } else if (v === cancelButton) {
            if (negativeListener != null) {
                negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            } else {
                dismiss()
            }
        }
    }

    /**
     * The parent's dismissal handling runs first, then the caller's listener. Clearing the handler
     * last drops any queued close message, so it cannot run after the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) dismissListener!!.onDismiss(dialog)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Created along with the fragment. A caller posts a Message with what set to 1000 to close the
     * dialog.
     */
    val handler = DialogHandler(this)


    /**
     * Holds the fragment only weakly so that queued messages do not keep it alive. handleMessage
     * stops early once the fragment has been collected.
     */
    class DialogHandler(dialog: MessageDialog) : Handler() {
        val dialogRef: WeakReference<MessageDialog> = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialogRef.get() == null) return
            // Message 1000 closes the dialog
            if (msg.what == 1000) {
                val dialog = dialogRef.get()!!
                dialog.dismiss()
            }
        }
    }

    companion object {
        /**
         * A dialog with the given title, message and button labels; an empty or null label hides
         * its button, and a button without a listener dismisses the dialog.
         */
        fun newInstance(
            title: String?, message: CharSequence, yes: String?, no: String?,
            positive: DialogInterface.OnClickListener?, negative: DialogInterface.OnClickListener?,
            cancelable: Boolean
        ) = MessageDialog().apply {
            // The bundle keeps only strings and flags. The listeners are set as fields below.
            arguments = Bundle().apply {
                putString("title", title)
                putCharSequence("errormsg", message)
                putString("yes", yes)
                putString("no", no)
                putBoolean("cancelable", cancelable)
            }
            positiveListener = positive
            negativeListener = negative
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

}
