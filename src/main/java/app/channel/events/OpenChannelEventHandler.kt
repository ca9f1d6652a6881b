package app.channel.events

import app.groupchannel.OpenChannel
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import app.user.User

/**
 * Still abstract: concrete subclasses must implement onMessageReceived. User entry and exit
 * callbacks are separate, as are the poll update, vote and delete callbacks, which take an
 * OpenChannel. All callbacks added here default to empty bodies.
 */
@JvmSuppressWildcards
abstract class OpenChannelEventHandler : ChannelEventHandler()
{
    /**
     * Called when a user has entered the open channel.
     *
     * @param channel An open channel, to which the user has entered.
     * @param user A user who has entered the open channel.
     * @see User
     */
    open fun onUserEntered(channel: OpenChannel, user: User) {
    }

    /**
     * Called when a user has exited the open channel.
     *
     * @param channel An open channel, from which the user has exited.
     * @param user A user who has exited from the open channel.
     * @see User
     */
    open fun onUserExited(channel: OpenChannel, user: User) {
    }

    /**
     * Called when the open channel is changed.
     */
    open fun onOpenChannelsChanged(openChannels: MutableList<OpenChannel>) {
    }

    /**
     * Called when the poll is updated.
     */
    open fun onPollUpdated(channel: OpenChannel, pollUpdateEvent: PollUpdateEvent) {
    }

    /**
     * Called when the poll is updated by the poll vote.
     */
    open fun onPollVoted(channel: OpenChannel, pollVoteEvent: PollVoteEvent) {
    }

    /**
     * Called when the poll is deleted.
     */
    open fun onPollDeleted(channel: OpenChannel, pollId: Long) {
    }

    /** The participant counts of these channels changed. */
    open fun onChannelParticipantCountChanged(openChannels: List<OpenChannel>) {
    }
}
