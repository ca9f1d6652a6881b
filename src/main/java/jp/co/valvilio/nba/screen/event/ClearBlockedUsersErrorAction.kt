package jp.co.valvilio.nba.screen.event

import kotlin.collections.emptyList

/**
 * Creates and returns a [Function0] with given param.
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class ClearBlockedUsersErrorAction(private val viewModel: EventViewModel) : () -> Unit {

    /**
     * Clears blocked users on exception.
     */
    override fun invoke() {
        // The alternative to retrying after an exception is to proceed with an empty blocked id
        // list.
        viewModel.blockedUserIds.postValue(emptyList()) // Clear blocked user id list on exception
    }
}
