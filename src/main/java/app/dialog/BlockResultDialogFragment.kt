/*
 * Shows a short confirmation sheet after a block or a report, then closes itself. The action type
 * is stored in the arguments as its enum ordinal. setupDialog turns it back into an ActionType and
 * formats that type's string with the user name. show posts a main-thread dismissal 2000 ms later,
 * which only acts if the fragment is still added.
 */
package app.dialog

import jp.co.valvilio.nba.R
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.databinding.LabelBinding
import app.navigation.ScreenNames
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that shows the result of a blocking or reporting action.
 */
class BlockResultDialogFragment : BottomSheetDialogFragment() {
    private var dismissCallback: (() -> Unit)? = null

    /**
     * The ordinal order is part of the arguments format: Block is 0 and Report is 1, so reordering
     * changes which text a stored index shows.
     */
    private enum class ActionType(@StringRes val textResId: Int) {
        Block(R.string.block_result_success),
        Report(R.string.report_result_success);

        companion object {
            /**
             * An index outside 0 to 1 throws from the array access.
             */
            fun fromIndex(index: Int) = values()[index]
        }
    }

    companion object {
        private const val ARGS_KEY_TYPE = "ARGS_KEY_TYPE"
        private const val ARGS_KEY_USER_NAME = "ARGS_KEY_USER_NAME"

        fun showBlock(fragmentManager: FragmentManager?, userName: String) {
            showDialog(fragmentManager, ActionType.Block, userName)
        }

        fun showReport(fragmentManager: FragmentManager?, userName: String) {
            showDialog(fragmentManager, ActionType.Report, userName)
        }

        private fun showDialog(
            fragmentManager: FragmentManager?,
            type: ActionType,
            userName: String
        ) {
            BlockResultDialogFragment().apply {
                // This returns only from apply, so the new instance is left unshown.
                fragmentManager ?: return@apply

                arguments = Bundle().apply {
                    putInt(ARGS_KEY_TYPE, type.ordinal)
                    putString(ARGS_KEY_USER_NAME, userName)
                }
                show(fragmentManager, ScreenNames.getScreenName(BlockResultDialogFragment::class.java))
            }
        }

        private fun dismissDelayed(dialog: BlockResultDialogFragment) {
            // Skips sheets that are already removed, for example ones the user closed before the
            // delay ran out.
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback?.invoke()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissCallback?.invoke()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val binding = LabelBinding.inflate(LayoutInflater.from(context), null, false)

        val userName = arguments?.getString(ARGS_KEY_USER_NAME).orEmpty()
        // With no arguments the name is empty and the index is 0, so the Block text is shown.
        val actionType = ActionType.fromIndex(arguments?.getInt(ARGS_KEY_TYPE) ?: 0)
        binding.label.text = getString(actionType.textResId, userName)

        dialog.setContentView(binding.root)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        // Runs 2000 ms after every show call, whether or not the user has already closed the
        // sheet.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissDelayed(this)
        }, 2000L)
    }
}
