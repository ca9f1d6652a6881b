package jp.co.valvilio.nba.screen.purchase.singlegame

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import api.ErrorResponse
import app.base.BaseActivity
import jp.co.valvilio.nba.NbaApplication

/**
 * Collector for tracking loading state events
 */
internal class LoadStateCollector(
    private val viewModel: SingleGameViewModel,
    private val fragment: SingleGameFragment
) : suspend (CombinedLoadStates) -> Unit {
    /**
     * Both blocks post to the same LiveData. If both post before the main thread runs, only the
     * append value is delivered, so an append NotLoading posts None only while refresh is not
     * loading. Errors leave loadingState unchanged. They reach the activity's handler only if it is a
     * BaseActivity that still holds one, and are dropped otherwise.
     */
    override suspend fun invoke(loadStates: CombinedLoadStates) {
        // Track refresh events
        when (loadStates.refresh) {
            is LoadState.Loading -> viewModel.loadingState.postValue(SingleGameViewModel.LoadingState.LoadingNonCancelable)
            is LoadState.NotLoading -> viewModel.loadingState.postValue(SingleGameViewModel.LoadingState.None)
            is LoadState.Error -> (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                BaseActivity.UiEvent.ErrorMessage(
                    ErrorResponse.fromThrowable(
                        NbaApplication.appContext,
                        (loadStates.refresh as LoadState.Error).error
                    )
                )
            )
        }

        // Track append events
        when (loadStates.append) {
            is LoadState.Loading -> viewModel.loadingState.postValue(SingleGameViewModel.LoadingState.Loading)
            is LoadState.NotLoading -> if (loadStates.refresh !is LoadState.Loading) {
                viewModel.loadingState.postValue(SingleGameViewModel.LoadingState.None)
            }
            is LoadState.Error -> (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                BaseActivity.UiEvent.ErrorMessage(
                    ErrorResponse.fromThrowable(
                        NbaApplication.appContext,
                        (loadStates.append as LoadState.Error).error
                    )
                )
            )
        }
    }
}
