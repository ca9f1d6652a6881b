/*
 * EditText that runs optional callbacks for two keys and then always passes the event on to normal
 * key handling. The callbacks therefore add behaviour without consuming the events.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

/**
 * Overrides [dispatchKeyEventPreIme] and [onKeyDown] to send a hide keyboard action on back
 * and a send action on enter.
 */
class DialogEditText : EditText {
    var sendKeyboardAction: (() -> Unit)? = null
    var hideKeyboardAction: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // This check runs before the IME sees the key and only on release, so the callback fires
        // once per back press even while the keyboard is shown.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            hideKeyboardAction?.invoke()
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // onKeyDown runs for each down event, so a held, repeating enter key calls
        // sendKeyboardAction each time.
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            sendKeyboardAction?.invoke()
        }
        return super.onKeyDown(keyCode, event)
    }
}
