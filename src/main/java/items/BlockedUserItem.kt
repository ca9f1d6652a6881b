package items

import app.model.BlockedUser
import jp.co.valvilio.nba.screen.chat.ChatBlockListViewModel

/** One row of the blocked chat users list: the blocked user ([blockedUser]) and the list's view model. */
class BlockedUserItem(
    val viewModel: ChatBlockListViewModel,
    val blockedUser: BlockedUser,
)
