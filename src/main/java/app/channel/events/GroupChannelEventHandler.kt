package app.channel.events

import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.user.User

/**
 * Still abstract: concrete subclasses must implement onMessageReceived. Both onUsersInvited, with a
 * list of invitees, and onUserInvited, with a single invitee, exist; override whichever form the
 * handler relies on. The inviter is nullable in both. The poll callbacks take a GroupChannel, so
 * they are overloads distinct from the OpenChannel poll callbacks of the same names. Every
 * callback added here defaults to an empty body.
 */
@JvmSuppressWildcards
abstract class GroupChannelEventHandler : ChannelEventHandler()
{
    /**
     * Called when a user has joined the channel.
     *
     * @param channel The channel, which has newly joined the user.
     * @param user A newly joined channel user.
     * @see User
     */
    open fun onUserJoined(channel: GroupChannel, user: User) {
    }

    /**
     * Called when a user has left the channel.
     *
     * @param channel The channel, from which the user has left.
     * @param user A user who has left the channel.
     * @see User
     */
    open fun onUserLeft(channel: GroupChannel, user: User) {
    }

    /**
     * Called when user(s) has been invited to a channel.
     */
    open fun onUsersInvited(channel: GroupChannel, inviter: User?, invitees: List<User>) {
    }

    /**
     * Called when a user has been invited to a channel.
     *
     * @param channel The channel, to which the user has been invited.
     * @param inviter A user who has invited.
     * @param invitee A user who has been invited.
     * @see onUsersInvited
     */
    open fun onUserInvited(channel: GroupChannel, inviter: User?, invitee: User) {
    }

    /**
     * Called when the poll is updated.
     */
    open fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {
    }

    /**
     * Called when the poll is updated by the poll vote.
     */
    open fun onPollVoted(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {
    }

    /**
     * Called when the poll is deleted.
     */
    open fun onPollDeleted(channel: GroupChannel, pollId: Long) {
    }

    /**
     * Called when the channel is exited.
     * @param channel The channel, which has exited.
     */
    open fun onChannelExited(channel: GroupChannel) {
    }

    /**
     * Called when the channel is archived.
     * @param channel The channel, which has been archived.
     */
    open fun onChannelArchived(channel: GroupChannel) {
    }

    /**
     * Called when the channel is hidden.
     * @param channel The hidden channel.
     */
    open fun onChannelHidden(channel: GroupChannel) {
    }

    /**
     * Called when the channel is revived.
     * @param channel The revived channel.
     */
    open fun onChannelRevived(channel: GroupChannel) {
    }

    /**
     * Called when the channel is reset.
     * @param channel The reset channel.
     */
    open fun onChannelReset(channel: GroupChannel) {
    }

    /**
     * Called when the channels are updated.
     */
    open fun onChannelsUpdated(groupChannels: MutableList<GroupChannel>) {
    }

    /** Users joined: [onUserJoined] for each. */
    open fun onUsersJoined(channel: BaseChannel, users: List<User>) {
        (channel as? GroupChannel)?.let { gc -> users.forEach { onUserJoined(gc, it) } }
    }

    /** Users were invited: the same as [onUsersInvited]. */
    open fun onUserReceivedInvitation(channel: BaseChannel, inviter: User?, invitees: List<User>) {
        (channel as? GroupChannel)?.let { onUsersInvited(it, inviter, invitees) }
    }

    /** An invited user declined. */
    open fun onUserDeclinedInvitation(channel: BaseChannel, inviter: User?, invitee: User) {
    }

    /** The member counts of these channels changed. */
    open fun onChannelMemberCountChanged(groupChannels: List<GroupChannel>) {
    }
}
