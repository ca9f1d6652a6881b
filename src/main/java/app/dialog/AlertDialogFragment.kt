/*
 * Shows an AppCompat alert through a DialogFragment, so a FragmentManager manages it. Each public
 * companion helper picks button labels and callbacks, then passes them to showDialog. showDialog
 * closes any instance already under the class tag. It puts the title, message and button string
 * ids in the arguments Bundle, keeps the lambdas in instance fields, and then shows the fragment.
 * Later, onCreateDialog builds the dialog from those arguments, and both buttons share one
 * listener that calls onButtonClicked to run the stored lambdas. dismissAction runs from dismiss,
 * dismissAllowingStateLoss and onCancel.
 */
package app.dialog

import jp.co.valvilio.nba.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.navigation.ScreenNames

/**
 * An alert dialog similar to a native alert dialog.
 */
class AlertDialogFragment : BaseDialogFragment() {
    /**
     * The callbacks are held only in these fields, not in the arguments Bundle, and showDialog
     * sets them before calling show.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null
    /**
     * Run after the dismiss, dismissAllowingStateLoss and onCancel overrides; when it is null,
     * nothing extra happens.
     */
    private var dismissAction: (() -> Unit)? = null

    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_MESSAGE = "message"
        private const val BUNDLE_KEY_POSITIVE = "positive"
        private const val BUNDLE_KEY_NEGATIVE = "negative"

        /**
         * Yes and No buttons, each running its own action; the caller decides whether the dialog
         * is cancelable.
         */
        fun showConfirmation(
            fm: FragmentManager?,
            title: String,
            message: String,
            positiveAction: (() -> Unit),
            negativeAction: (() -> Unit),
            cancelable: Boolean
        ) {
            showDialog(
                fm = fm,
                title = title,
                message = message,
                positiveResId = R.string.sup_common_yes,
                negativeResId = R.string.sup_common_no,
                positiveAction = positiveAction,
                negativeAction = negativeAction,
                cancelable = cancelable
            )
        }

        /**
         * A single close button with no action, so a click only closes the dialog; it is not
         * cancelable by default.
         */
        fun showInfo(
            fm: FragmentManager?,
            title: String,
            message: String,
            cancelable: Boolean = false
        ) {
            showDialog(
                fm = fm,
                title = title,
                message = message,
                positiveResId = R.string.sup_common_close,
                cancelable = cancelable
            )
        }

        /**
         * A single continue button that runs positiveAction; cancelable keeps showDialog's default
         * of true.
         */
        fun showWithPositiveAction(
            fm: FragmentManager?,
            title: String,
            message: String,
            positiveAction: () -> Unit
        ) {
            showDialog(
                fm = fm,
                title = title,
                message = message,
                positiveResId = R.string.sup_common_continue,
                positiveAction = positiveAction
            )
        }

        /**
         * No title or message is passed, so onCreateDialog shows the system error title and the
         * unexpected error message strings.
         */
        fun showWithResId(
            fm: FragmentManager,
            positiveResId: Int,
            positiveAction: () -> Unit
        ) {
            showDialog(fm = fm, positiveResId = positiveResId, positiveAction = positiveAction)
        }

        fun showWithTitleAndMessageOnly(
            fm: FragmentManager,
            title: String,
            message: String,
            positiveAction: () -> Unit
        ) {
            // The positive label comes from showDialog's default, android.R.string.ok.
            showDialog(fm = fm, title = title, message = message, positiveAction = positiveAction)
        }

        fun showWithTitleAndMessage(
            fm: FragmentManager,
            title: String,
            message: String,
            positiveAction: () -> Unit
        ) {
            showDialog(
                fm = fm,
                title = title,
                message = message,
                positiveAction = positiveAction
            )
        }

        fun showWithDismissAction(
            fm: FragmentManager?,
            title: String,
            message: String,
            positiveAction: (() -> Unit)?,
            negativeAction: (() -> Unit)?,
            cancelable: Boolean = false,
            dismissAction: (() -> Unit)? = null
        ) {
            // The label also decides the negative button: with positiveAction set, the buttons are
            // okay and close; with it null, negativeResId becomes null and only the ok button is
            // shown.
            val positiveResId =
                if (positiveAction != null) R.string.sup_common_okay else R.string.sup_common_ok
            showDialog(
                fm = fm,
                title = title,
                message = message,
                positiveResId = positiveResId,
                negativeResId = if (positiveResId == R.string.sup_common_okay) R.string.sup_common_close else null,
                positiveAction = positiveAction,
                negativeAction = negativeAction,
                cancelable = cancelable,
                dismissAction = dismissAction
            )
        }

        private fun showDialog(
            fm: FragmentManager?,
            title: String? = null,
            message: String? = null,
            positiveResId: Int? = android.R.string.ok,
            negativeResId: Int? = null,
            positiveAction: (() -> Unit)? = null,
            negativeAction: (() -> Unit)? = null,
            cancelable: Boolean = true,
            dismissAction: (() -> Unit)? = null
        ) {
            // Without a FragmentManager nothing is shown and no callback runs.
            if (fm == null) {
                return
            }

            val tag = ScreenNames.getScreenName(AlertDialogFragment::class.java)
            // Only one alert is kept per tag: the earlier one is closed first, and this also runs
            // that instance's own dismissAction.
            val fragment = fm.findFragmentByTag(tag) as AlertDialogFragment?

            fragment?.dismissAllowingStateLoss()

            val dialog = AlertDialogFragment()
            val args = Bundle()

            // A null title or message is left out of the Bundle, so onCreateDialog finds no key
            // and uses its fallback string.
            title?.let { args.putString(BUNDLE_KEY_TITLE, it) }
            message?.let { args.putString(BUNDLE_KEY_MESSAGE, it) }
            positiveResId?.let { args.putInt(BUNDLE_KEY_POSITIVE, it) }
            // A null negativeResId leaves the key out; onCreateDialog then reads 0 and adds no
            // negative button.
            negativeResId?.let { args.putInt(BUNDLE_KEY_NEGATIVE, it) }
            dialog.arguments = args
            // DialogFragment applies this fragment flag to the dialog it creates, in place of the
            // builder's setCancelable(false) in onCreateDialog.
            dialog.isCancelable = cancelable

            dialog.setPositiveAction(positiveAction)
            dialog.setNegativeAction(negativeAction)
            dialog.dismissAction = dismissAction

            dialog.show(fm, tag)
        }

        /**
         * Both buttons share this handler; any other which value, or a null action, does nothing.
         */
        private fun onButtonClicked(dialog: AlertDialogFragment, which: Int) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> dialog.positiveAction?.invoke()
                DialogInterface.BUTTON_NEGATIVE -> dialog.negativeAction?.invoke()
            }
        }
    }

    /**
     * Each dismiss route runs dismissAction after the framework dismissal has run.
     */
    override fun dismiss() {
        super.dismiss()
        dismissAction?.invoke()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissAction?.invoke()
    }

    /**
     * A cancel, such as the back key when cancelable, also runs dismissAction.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAction?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fallback strings apply when arguments is null or the key is absent.
        val title = arguments?.getString(BUNDLE_KEY_TITLE) ?: getString(R.string.alert_title_system_error)
        val message =
            arguments?.getString(BUNDLE_KEY_MESSAGE) ?: getString(R.string.alert_message_unexpected_error)
        // Bundle.getInt gives 0 for a missing key, so these ?: fallbacks only apply when arguments
        // itself is null; a negative id of 0 means no negative button is added below.
        val positiveResId = arguments?.getInt(BUNDLE_KEY_POSITIVE) ?: android.R.string.ok
        val negativeResId = arguments?.getInt(BUNDLE_KEY_NEGATIVE) ?: 0

        // The listener holds this fragment, so onButtonClicked reads this instance's actions.
        val callback = DialogInterface.OnClickListener { _, which ->
            onButtonClicked(this, which)
        }

        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveResId, callback)

        if (negativeResId != 0) {
            alertDialogBuilder.setNegativeButton(negativeResId, callback)
        }

        return alertDialogBuilder.create()
    }

    /**
     * Sets the action that will be performed when the positive button is clicked.
     *
     * @param action The action that will be performed on positive button clicked.
     */
    fun setPositiveAction(action: (() -> Unit)?) {
        positiveAction = action
    }

    /**
     * Sets the action that will be performed when the negative button is clicked.
     *
     * @param action The action that will be performed on negative button clicked.
     */
    fun setNegativeAction(action: (() -> Unit)?) {
        negativeAction = action
    }
}
