/*
 * Builds and shows a two-button alert from a companion factory. The factory stores the title,
 * message and button string resource ids in the fragment arguments, and keeps the click callbacks
 * in plain fields. Its show method replaces any alert already attached under the same tag, then
 * can schedule a main-thread removal by that tag. onCreateDialog reads the arguments back, and
 * both real buttons share one listener that onButtonClicked routes to the stored positive or
 * negative callback. The other factory methods are presets that pass fixed strings to show.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.navigation.ScreenNames
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.webview.WebViewActivity

class AlertMessageDialog : BaseDialogFragment() {

    /**
     * Set only by the factory after construction; null means the button just closes the dialog.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val buttonClickListener = DialogInterface.OnClickListener { di, i -> onButtonClicked(di, i) }
        arguments?.getString("title")?.let { builder.setTitle(it) }
        arguments?.getString("message")?.let { builder.setMessage(it) }
        // Bundle.getInt returns 0 for a missing key, so 0 stands for "no button requested".
        val positiveResId = arguments?.getInt("positive") ?: 0
        if (positiveResId != 0) {
            builder.setPositiveButton(positiveResId, buttonClickListener)
        } else {
            // Without a positive id the button is the platform OK with no listener, so
            // positiveAction is never called; for example, show(fm, message = "x") gives a plain
            // acknowledgement box.
            builder.setPositiveButton(android.R.string.ok, null)
        }
        val negativeResId = arguments?.getInt("negative") ?: 0
        // A negative action passed without negativeResId gets no button, so it never runs.
        if (negativeResId != 0) {
            builder.setNegativeButton(negativeResId, buttonClickListener)
        }
        return builder.create()
    }

    private fun onButtonClicked(di: DialogInterface, i: Int) {
        // Only button clicks reach here; closing by back press or outside touch while cancelable
        // runs neither action.
        when (i) {
            DialogInterface.BUTTON_POSITIVE -> positiveAction?.invoke()
            DialogInterface.BUTTON_NEGATIVE -> negativeAction?.invoke()
        }
    }

    companion object AlertDialogFactory {
        /**
         * To show an alert dialog without any action associated,
         * leave out both [positiveResId] and [positiveAction] parameters
         */
        fun show(
            fm: FragmentManager?,
            title: String? = null,
            message: String? = null,
            positiveResId: Int? = null,
            positiveAction: (() -> Unit)? = null,
            negativeResId: Int? = null,
            negativeAction: (() -> Unit)? = null,
            cancelable: Boolean = true,
            dismissMillis: Long? = null
        ) {
            // Nothing is shown when there is no manager.
            if (fm == null) return
            val tag = ScreenNames.getScreenName(AlertMessageDialog::class.java)
            // Every alert uses the same class-derived tag, so showing a new one first closes the
            // previous one and at most one stays attached per manager.
            fm.findFragmentByTag(tag)?.let { (it as AlertMessageDialog).dismissAllowingStateLoss() }

            val dialog = AlertMessageDialog()
            val arguments = Bundle()
            if (title != null) {
                arguments.putString("title", title)
            }
            if (message != null) {
                arguments.putString("message", message)
            }
            if (positiveResId != null) {
                arguments.putInt("positive", positiveResId)
            }
            if (negativeResId != null) {
                arguments.putInt("negative", negativeResId)
            }
            // Only non-null values are written, so absent keys read back as null strings or 0 ids
            // in onCreateDialog.
            dialog.arguments = arguments
            dialog.isCancelable = cancelable
            dialog.positiveAction = positiveAction
            dialog.negativeAction = negativeAction
            dialog.show(fm, tag)
            // A null dismissMillis leaves the dialog up until the user closes it.
            dismissMillis?.let {
                // dismiss dialog after dismissMillis time if it didn't already, using a handler
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissByTag(fm, tag)
                }, it)
            }
        }

        /**
         * The fragment is looked up again when the delay fires because the user may already have
         * closed it, in which case nothing happens.
         */
        private fun dismissByTag(fm: FragmentManager, tag: String) {
            fm.findFragmentByTag(tag)?.let { (it as AlertMessageDialog).dismissAllowingStateLoss() }
        }

        /**
         * Nothing is shown if either fm or activity is null; confirming opens WebViewActivity with
         * the URL and the resolved title, and cancelling does nothing.
         */
        fun showWebViewDialog(fm: FragmentManager?, activity: Activity?, url: String, @StringRes webViewTitleResId: Int) {
            if (fm == null) return
            if (activity == null) return
            show(
                fm,
                message = activity.getString(R.string.notification_message_allow_open_web_browser),
                positiveResId = R.string.notification_positive_ok,
                positiveAction = {
                    val intent = WebViewActivity.buildIntent(activity, url, activity.getString(webViewTitleResId))
                    activity.startActivity(intent)
                },
                negativeResId = R.string.notification_negative_cancel
            )
        }

        /**
         * Shows a dialog with an OK and a cancel button; [positiveAction] runs on OK
         */
        fun showSimpleDialog(fragmentManager: FragmentManager?, context: Context, positiveAction: (() -> Unit)?) {
            show(
                fm = fragmentManager,
                title = context.getString(R.string.alert_dialog_title),
                message = context.getString(R.string.favorite_max_number),
                positiveResId = R.string.alert_dialog_ok,
                positiveAction = positiveAction,
                negativeResId = R.string.alert_dialog_cancel
            )
        }

        /**
         * Same shape as showSimpleDialog with caution strings; cancel closes the dialog without a
         * callback.
         */
        fun showCautionDialog(fragmentManager: FragmentManager?, context: Context, positiveAction: (() -> Unit)?) {
            show(
                fm = fragmentManager,
                title = context.getString(R.string.caution_dialog_title),
                message = context.getString(R.string.error_type1),
                positiveResId = R.string.caution_dialog_ok_btn,
                positiveAction = positiveAction,
                negativeResId = R.string.caution_dialog_cancel_btn
            )
        }
    }
}
