package app.channel.events

import app.message.BaseMessage
import app.message.ThreadInfoUpdateEvent
import app.message.ReactionEvent
import app.groupchannel.BaseChannel
import app.groupchannel.ChannelType
import app.user.RestrictedUser
import app.user.User

@JvmSuppressWildcards
sealed class ChannelEventHandler {
    /**
     * Called when the channel is changed.
     */
    open fun onChannelChanged(channel: BaseChannel) {}

    /**
     * Called when the channel is deleted.
     *
     * @param channelUrl The URL of the changed channel.
     * @param channelType The type of channel changed
     */
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}

    /**
     * Called when a message in the channel is deleted.
     *
     * @param channel The channel of the deleted message.
     * @param msgId The ID of the deleted message.
     */
    open fun onMessageDeleted(channel: BaseChannel, msgId: Long) {}

    /**
     * Called when a message is received.
     *
     * @param channel The channel, in which a message has been delivered.
     * @param message A delivered message.
     */
    abstract fun onMessageReceived(channel: BaseChannel, message: BaseMessage)

    /**
     * Called when a message's update event is received.
     *
     * @param channel The channel of the updated message.
     * @param message The updated message.
     */
    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}

    /**
     * Called when a new mention related event is received.
     *
     * @param channel The channel of the mentioned message.
     * @param message The mentioned message.
     */
    open fun onMentionReceived(channel: BaseChannel, message: BaseMessage) {}

    /**
     * Called when a new reaction related event such as adding a reaction to the message in the channel is received.
     *
     * @param channel The channel of the updated message.
     * @param reactionEvent The reaction event of the updated message.
     */
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {}

    /**
     * Called when the meta counters of the channel are created.
     *
     * @param channel The channel with its meta counters updated
     * @param metaCounterMap The newly created [metaCounterMap]
     */
    open fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    /**
     * Called when the meta data of the channel are created.
     *
     * @param channel The channel with its meta data updated
     * @param metaDataMap The newly created [metaDataMap]
     */
    open fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    /**
     * Called when the meta counters of the channel are updated or created.
     *
     * @param channel The updated channel
     * @param metaCounterMap The newly updated [metaCounterMap]
     */
    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    /**
     * Called when the meta data of the channel is updated or created.
     *
     * @param channel The updated channel
     * @param metaDataMap The newly updated [metaDataMap]
     */
    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    /**
     * Called when meta counters of the channel with [keys] are deleted.
     *
     * @param channel The updated channel
     * @param keys The deleted keys
     */
    open fun onMetaCounterKeysDeleted(channel: BaseChannel, keys: MutableList<String>) {}

    /**
     * Called when meta data of the channel with [keys] are deleted.
     *
     * @param channel The updated channel
     * @param keys The deleted keys
     */
    open fun onMetaDataKeysDeleted(channel: BaseChannel, keys: MutableList<String>) {}

    /**
     * Called when some members in the channel read a message.
     *
     * @param channel The channel, whose user has read a message.
     */
    open fun onReadReceiptUpdated(channel: BaseChannel) {}

    /**
     * Called when the thread info is updated by receiving a thread message.
     *
     * @param channel The channel of the updated thread info.
     * @param threadInfoUpdateEvent The updated thread info.
     */
    open fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {}

    /**
     * Called when the channel is frozen.
     *
     * @param channel The channel which has been frozen.
     */
    open fun onChannelFrozen(channel: BaseChannel) {}

    /**
     * Called when the channel is unfrozen from the frozen state.
     *
     * @param channel The channel which has been unfrozen.
     */
    open fun onChannelUnfrozen(channel: BaseChannel) {}

    /**
     * Called when a user in the channel has been muted.
     *
     * @param channel The channel, in which the mute-related event occurs.
     * @param restrictedUser The user whose state has changed so that it is reported in the channel.
     */
    open fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    /**
     * Called when a user in the channel has been unmuted.
     *
     * @param channel The channel, in which the mute-related event occurs.
     * @param restrictedUser The user whose state has changed so that it is reported in the channel.
     */
    open fun onUserUnmuted(channel: BaseChannel, restrictedUser: User) {}

    /**
     * Called when a user in the channel has been banned.
     *
     * @param channel The channel, in which the ban-related event occurs.
     * @param user The user whose state has changed so that it is reported in the channel.
     */
    open fun onUserBanned(channel: BaseChannel, user: User) {}

    /**
     * Called when a user in the channel has been unbanned.
     *
     * @param channel The channel, in which the unban-related event occurs.
     * @param user The user whose state has changed so that it is reported in the channel.
     */
    open fun onUserUnbanned(channel: BaseChannel, user: User) {}

    // The channel-event code also calls these; they are the same events under those names, or
    // events a handler may ignore.

    /** Someone read the channel: the same as [onReadReceiptUpdated]. */
    open fun onReadStatusUpdated(channel: BaseChannel) = onReadReceiptUpdated(channel)

    /** Meta data keys were deleted: the same as [onMetaDataKeysDeleted]. */
    open fun onMetaDataDeleted(channel: BaseChannel, keys: MutableList<String>) = onMetaDataKeysDeleted(channel, keys)

    /** Meta counter keys were deleted: the same as [onMetaCounterKeysDeleted]. */
    open fun onMetaCountersDeleted(channel: BaseChannel, keys: MutableList<String>) = onMetaCounterKeysDeleted(channel, keys)

    /** The channel's operators changed. */
    open fun onOperatorUpdated(channel: BaseChannel) {}

    /** Who is typing in the channel changed. */
    open fun onTypingStatusUpdated(channel: BaseChannel) {}

    /** Messages reached members' devices. */
    open fun onDeliveryReceiptUpdated(channel: BaseChannel) {}

    /** The channel's pinned messages changed. */
    open fun onPinnedMessageUpdated(channel: BaseChannel) {}
}
