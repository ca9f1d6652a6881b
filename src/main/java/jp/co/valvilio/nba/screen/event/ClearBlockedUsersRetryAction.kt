package jp.co.valvilio.nba.screen.event

import kotlin.collections.emptyList

/**
 * Creates and returns a [Function0] with given param.
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class ClearBlockedUsersRetryAction(private val viewModel: EventViewModel) : () -> Unit {

    /**
     * Clears the blocked user id list.
     */
    override fun invoke() {
        // The alternative to retrying is to proceed with an empty blocked id list.
        viewModel.blockedUserIds.postValue(emptyList()) // Clear blocked user id list
    }
}
