package app.item

import app.nba.model.UnreadItem
import jp.co.valvilio.nba.screen.menu.notice.NoticeViewModel

/**
 * One row of the notice list: the notice with its unread flag, and the view-model that opens it.
 */
data class ThumbnailState(
    val sharedViewModel: NoticeViewModel,
    val unreadItem: UnreadItem
)
