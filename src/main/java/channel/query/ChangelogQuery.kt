/*
 * Holds the three flags of a channel changelogs request; each is read publicly but changed only
 * through its set method, and by default frozen channels are included while empty channels and
 * chat notifications are not.
 */
package channel.query

/** What a channel changelogs request asks for: empty and frozen channels, chat notifications. */
class ChangelogQuery {
    var includeEmpty: Boolean = false
        private set
    var includeFrozen: Boolean = true
        private set
    var includeChatNotification: Boolean = false
        private set

    fun setIncludeEmpty(value: Boolean) {
        includeEmpty = value
    }

    fun setIncludeFrozen(value: Boolean) {
        includeFrozen = value
    }

    fun setIncludeChatNotification(value: Boolean) {
        includeChatNotification = value
    }

    /**
     * Prints all three flags with their current values.
     */
    override fun toString(): String =
        "ChangelogQuery(includeEmpty=$includeEmpty, includeFrozen=$includeFrozen, includeChatNotification=$includeChatNotification)"
}
