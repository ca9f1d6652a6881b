/*
 * Shows a user name with an unblock button in a bottom sheet that closes itself 2000 ms after it
 * is shown. showUnblock puts the name in the arguments and keeps the unblock lambda in a field.
 * setupDialog binds the name and connects the button to that lambda. Pressing the button runs the
 * lambda, but the sheet stays open until the timer fires.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.databinding.ActionButtonBinding2
import app.navigation.ScreenNames
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that shows a user name with an unblock button and dismisses itself after a short delay.
 */
class UnblockDialogFragment : BottomSheetDialogFragment() {
    private var unblockAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    companion object {
        private const val ARGS_KEY_USER_NAME = "ARGS_KEY_USER_NAME"

        fun showUnblock(
            fragmentManager: FragmentManager?,
            userName: String,
            unblockAction: () -> Unit
        ) {
            UnblockDialogFragment().apply {
                // Without a FragmentManager the instance is discarded and unblockAction is never
                // stored.
                fragmentManager ?: return@apply

                arguments = Bundle().apply { putString(ARGS_KEY_USER_NAME, userName) }
                this.unblockAction = unblockAction
                show(fragmentManager, ScreenNames.getScreenName(UnblockDialogFragment::class.java))
            }
        }

        private fun onUnblockClicked(dialog: UnblockDialogFragment) {
            // This does not dismiss the sheet; closing is left to the delayed call posted from
            // show.
            dialog.unblockAction?.invoke()
        }

        private fun dismissDelayed(dialog: UnblockDialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissAction?.invoke()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissAction?.invoke()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val binding = ActionButtonBinding2.inflate(LayoutInflater.from(context), null, false)

        // A missing name shows as an empty label.
        val userName = arguments?.getString(ARGS_KEY_USER_NAME).orEmpty()
        binding.setLabel(userName)

        binding.actionButton.setOnClickListener {
            onUnblockClicked(this)
        }

        dialog.setContentView(binding.root)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        // Posted on the main looper, so the dismissal runs on the UI thread 2000 ms after show.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissDelayed(this)
        }, 2000L)
    }
}
