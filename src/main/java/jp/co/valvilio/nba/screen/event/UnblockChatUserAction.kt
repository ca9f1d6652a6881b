package jp.co.valvilio.nba.screen.event

/**
 * Unblocks the chat user of a block action.
 */
internal class UnblockChatUserAction(
    private val fragment: EventDetailFragment,
    private val chatAction: EventViewModel.ChatAction
) : () -> Unit {
    
    override fun invoke() {
        // chatAction must be a Block action; any other kind throws ClassCastException.
        fragment.getEventViewModel().unblockChatUser(
            (chatAction as EventViewModel.ChatAction.Block).textMessageModel
        )
    }
}
