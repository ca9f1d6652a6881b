/*
 * Exposes channel properties as getter and setter functions, most passing straight through to the
 * property of the same name; only the display name and the public flag add logic of their own.
 */
package app.channel.handler

import app.groupchannel.BaseChannel
import app.groupchannel.ChannelType
import app.groupchannel.GroupChannel
import app.groupchannel.OpenChannel

/** The channel manager under the name some handlers use. */
internal typealias ChannelManager = ChannelEventHandler

// The channel's properties under the getter names the channel event code calls them by.
internal fun BaseChannel.getUrl(): String = url
/**
 * Joins the name and the url, e.g. name Team and url abc give Team(abc).
 */
internal fun BaseChannel.getDisplayName(): String = "$name($url)"
internal fun BaseChannel.isDirty(): Boolean = isDirty
internal fun BaseChannel.setDirty(dirty: Boolean) {
    isDirty = dirty
}
internal fun BaseChannel.getChannelType(): ChannelType = channelType
internal fun BaseChannel.isOpen(): Boolean = isOpen
internal fun BaseChannel.isGroup(): Boolean = isGroup
internal fun BaseChannel.isFeed(): Boolean = isFeed
internal fun BaseChannel.isListable(): Boolean = isListable
/**
 * A group channel reports its own isPublic flag; any other channel counts as public only if it is
 * an OpenChannel, so every other kind gives false.
 */
internal fun BaseChannel.isPublic(): Boolean = (this as? GroupChannel)?.isPublic ?: (this is OpenChannel)
internal fun BaseChannel.setFrozen(frozen: Boolean) {
    isFrozen = frozen
}
internal fun GroupChannel.isSuper(): Boolean = isSuper
internal fun GroupChannel.isBroadcast(): Boolean = isBroadcast
internal fun GroupChannel.setHiddenState(state: app.groupchannel.HiddenState) {
    hiddenState = state
}
