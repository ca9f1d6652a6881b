package app.channel.events

import app.groupchannel.BaseChannel
import app.groupchannel.FeedChannel
import app.message.ThreadInfoUpdateEvent
import app.message.ReactionEvent
import app.user.RestrictedUser
import app.user.User

/**
 * Still abstract: concrete subclasses must implement the inherited onMessageReceived.
 * onFeedChannelChanged takes a FeedChannel and is a separate method from the inherited
 * onChannelChanged(BaseChannel). Overriding one does not replace the other. Every override in the
 * region below keeps the inherited empty behaviour and is marked deprecated as unsupported for
 * FeedChannel. Calling them through this type gives deprecation warnings. Overriding them again in
 * a subclass without marking that override deprecated also draws a compiler warning. They remain
 * open, so a subclass can still replace them. Doing so does not make the underlying feature
 * supported. Callbacks outside the region are inherited unchanged and keep their
 * ChannelEventHandler defaults. These are channel change and deletion, message received, deleted
 * and updated, and mention received.
 */
@JvmSuppressWildcards
abstract class FeedChannelEventHandler : ChannelEventHandler()
{
    /**
     * Called when the feed channel is changed.
     */
    open fun onFeedChannelChanged(channel: FeedChannel) {}


    //region: Deprecated methods

    /**
     * Called when the channel is frozen.
     *
     * @param channel The channel which has been frozen.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onChannelFrozen(channel: BaseChannel) {
    }

    /**
     * Called when the channel is unfrozen from the frozen state.
     *
     * @param channel The channel which has been unfrozen.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onChannelUnfrozen(channel: BaseChannel) {
    }

    /**
     * Called when the meta counters of the channel are created.
     *
     * @param channel The channel with its meta counters updated
     * @param metaCounterMap The newly created [metaCounterMap]
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
    }

    /**
     * Called when the meta data of the channel are created.
     *
     * @param channel The channel with its meta data updated
     * @param metaDataMap The newly created [metaDataMap]
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {
    }

    /**
     * Called when the meta counters of the channel are updated or created.
     *
     * @param channel The updated channel
     * @param metaCounterMap The newly updated [metaCounterMap]
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
    }

    /**
     * Called when the meta data of the channel is updated or created.
     *
     * @param channel The updated channel
     * @param metaDataMap The newly updated [metaDataMap]
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {
    }

    /**
     * Called when meta counters of the channel with [keys] are deleted.
     *
     * @param channel The updated channel
     * @param keys The deleted keys
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onMetaCounterKeysDeleted(channel: BaseChannel, keys: MutableList<String>) {
    }

    /**
     * Called when meta data of the channel with [keys] are deleted.
     *
     * @param channel The updated channel
     * @param keys The deleted keys
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onMetaDataKeysDeleted(channel: BaseChannel, keys: MutableList<String>) {
    }

    /**
     * Called when some members in the channel read a message.
     *
     * @param channel The channel, whose user has read a message.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onReadReceiptUpdated(channel: BaseChannel) {
    }

    /**
     * Reaction events are also listed as unsupported for FeedChannel. The empty body keeps the
     * inherited no-op, so any reaction event reaching this handler is dropped unless a subclass
     * overrides it.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
    }

    /**
     * Called when the thread info is updated by receiving a thread message.
     *
     * @param channel The channel of the updated thread info.
     * @param threadInfoUpdateEvent The updated thread info.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {
    }

    /**
     * Called when a user in the channel has been muted.
     *
     * @param channel The channel, in which the mute-related event occurs.
     * @param restrictedUser The user whose state has changed so that it is reported in the channel.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {
    }

    /**
     * Called when a user in the channel has been unmuted.
     *
     * @param channel The channel, in which the mute-related event occurs.
     * @param restrictedUser The user whose state has changed so that it is reported in the channel.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onUserUnmuted(channel: BaseChannel, restrictedUser: User) {
    }

    /**
     * Called when a user in the channel has been banned.
     *
     * @param channel The channel, in which the ban-related event occurs.
     * @param user The user whose state has changed so that it is reported in the channel.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onUserBanned(channel: BaseChannel, user: User) {
    }

    /**
     * Called when a user in the channel has been unbanned.
     *
     * @param channel The channel, in which the unban-related event occurs.
     * @param user The user whose state has changed so that it is reported in the channel.
     */
    @Deprecated("This is not supported in FeedChannel.")
    override fun onUserUnbanned(channel: BaseChannel, user: User) {
    }

    //endregion
}
