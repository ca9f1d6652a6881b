/*
 * Lets the user close, report or block from a bottom sheet about a chat message.
 * showMessageActions stores the icon URL, user name and message text in the arguments, shows the
 * sheet, and then sets the callback. setupDialog binds these values and connects three views to
 * the companion click handlers. Every handler and every dismissal route reports to the same
 * callback with a MessageAction, so a report or block is followed by a Dismiss. The sheet opens
 * fully expanded and skips the collapsed state.
 */
package app.dialog

import jp.co.valvilio.nba.R
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.databinding.ImageTextBinding5
import app.navigation.ScreenNames
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

/**
 * An dialog sheet that shows the available action options to perform on a text message.
 */
class MessageActionSheet : BottomSheetDialogFragment() {
    /**
     * Set by showMessageActions after show; it receives every action, Dismiss included.
     */
    private var callback: ((MessageAction) -> Unit)? = null

    companion object {
        private const val ARGS_KEY_USER_ICON_URL = "ARGS_KEY_USER_ICON_URL"
        private const val ARGS_KEY_USER_NAME = "ARGS_KEY_USER_NAME"
        private const val ARGS_KEY_MESSAGE = "ARGS_KEY_MESSAGE"

        fun showMessageActions(
            fragmentManager: FragmentManager?,
            textMessageModel: TextMessageModel,
            dialogCallback: (MessageAction) -> Unit
        ) {
            val sheet = MessageActionSheet().apply {
                // With no FragmentManager the sheet is never shown, but the callback below is
                // still assigned to it.
                fragmentManager ?: return@apply

                arguments = Bundle().apply {
                    putString(ARGS_KEY_USER_ICON_URL, textMessageModel.userIconUrl)
                    putString(ARGS_KEY_USER_NAME, textMessageModel.userName)
                    putString(ARGS_KEY_MESSAGE, textMessageModel.message)
                }

                show(fragmentManager, ScreenNames.getScreenName(MessageActionSheet::class.java))
            }

            // Assigned after show; the callback is only read on clicks and dismissals, which come
            // after the sheet appears.
            sheet.callback = dialogCallback
        }

        private fun onCloseClicked(actionSheet: MessageActionSheet) {
            actionSheet.dismissAllowingStateLoss()
        }

        private fun onReportClicked(actionSheet: MessageActionSheet, userName: String) {
            // Trace: the callback first gets Report(userName), then the dismissal below sends
            // Dismiss.
            actionSheet.callback?.invoke(MessageAction.Report(userName))
            actionSheet.dismissAllowingStateLoss()
        }

        private fun onBlockClicked(actionSheet: MessageActionSheet, userName: String) {
            actionSheet.callback?.invoke(MessageAction.Block(userName))
            actionSheet.dismissAllowingStateLoss()
        }
    }

    /**
     * Block and Report carry the name read from the arguments, which is empty if the key was
     * missing.
     */
    sealed class MessageAction {
        data class Block(val userName: String) : MessageAction()
        data class Report(val userName: String) : MessageAction()
        object Dismiss : MessageAction()
    }

    override fun dismiss() {
        super.dismiss()
        callback?.invoke(MessageAction.Dismiss)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        callback?.invoke(MessageAction.Dismiss)
    }

    /**
     * The back key or a tap outside the sheet ends here, which also reports Dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.invoke(MessageAction.Dismiss)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val binding = ImageTextBinding5.inflate(LayoutInflater.from(context), null, false)

        val iconUrl = arguments?.getString(ARGS_KEY_USER_ICON_URL).orEmpty()
        val userName = arguments?.getString(ARGS_KEY_USER_NAME).orEmpty()
        val message = arguments?.getString(ARGS_KEY_MESSAGE).orEmpty()

        binding.setSubtitle2(iconUrl)
        binding.setDescription(userName)
        binding.setTitle(message)

        // icon closes, caption reports and label blocks; the name is captured when the dialog is
        // set up.
        binding.icon.setOnClickListener { onCloseClicked(this) }
        binding.caption.setOnClickListener { onReportClicked(this, userName) }
        binding.label.setOnClickListener { onBlockClicked(this, userName) }

        dialog.setContentView(binding.root)

        // If the standard bottom sheet container is not found, the method returns and the sheet
        // keeps its default state.
        val safeBehavior = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?: return
        // Opens fully expanded; skipCollapsed makes a downward drag hide the sheet instead of
        // stopping at the collapsed height.
        safeBehavior.skipCollapsed = true
        safeBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
