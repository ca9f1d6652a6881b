/*
 * Listener base for unread counts and typing users; both count callbacks are optional empty
 * bodies.
 */
package app.channel.events

import app.user.UnreadMessageCount
import app.user.User

@JvmSuppressWildcards
abstract class UnreadMessageHandler
{
    @Deprecated("As of 4.6.0, replaced by onTotalUnreadMessageCountChanged(unreadMessageCount: UnreadMessageCount)")
    open fun onUnreadCountUpdated(totalCount: Int, totalCountByCustomType: Map<String, Int>) {}

    open fun onTotalUnreadMessageCountChanged(unreadMessageCount: UnreadMessageCount) {}

    // The only abstract member, so every concrete subclass must implement it.
    abstract fun onTypingUsersChanged(users: List<User>)
}
