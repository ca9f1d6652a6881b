/*
 * Loads the user's current subscription and exposes it to the plan screen as LiveData.
 * loadSubscription posts a loading state, then on the IO dispatcher refreshes the login session,
 * fetches the response, stores it in preferences, publishes the plan and posts a loaded state. Any
 * exception becomes an error state that carries a retry. Instances come only from the nested
 * factory, because the constructor is private.
 */
package jp.co.valvilio.nba.screen.menu.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.api.StandingsService
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.nba.model.PurchasedItem
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ViewModel class for handling the logic process for Subscription Plans
 */
class SubscriptionPlanViewModel private constructor() : BlockViewModel() {

    /**
     * Each call to loadSubscription moves this to Loading, then to either Loaded or Error.
     */
    val state = MutableLiveData<SubscriptionPlanState>()

    /**
     * Holds null when the fetched subscription is the free tier.
     */
    val plan = MutableLiveData<PurchasedItem>()

    /**
     * Receives the raw response from each successful fetch.
     */
    private val repository = AppPreferences(NbaApplication.appContext)

    fun loadSubscription() {
        state.postValue(SubscriptionPlanState.SubscriptionPlanLoading)
        // The body runs off the main thread, so every LiveData update uses postValue rather than
        // setValue.
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()

                    val response = StandingsService().fetchStandings()
                    repository.currentSubscriptionResponse = response

                    // No plan (the free tier) is published as none, which the screen shows as no plan.
                    plan.postValue(response.toSubscription().takeIf { it.productType != app.nba.model.LeaguePassPlan.Free })

                    state.postValue(SubscriptionPlanState.SubscriptionPlanLoaded)
                } catch (e: Exception) {
                    // The error event's lambda calls loadSubscription again, so a retry starts
                    // over from the loading state.
                    state.postValue(
                        SubscriptionPlanState.SubscriptionPlanError(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(NbaApplication.appContext, e),
                                { loadSubscription() }
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Ignores modelClass and always builds this view model.
     */
    class SubscriptionPlanViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SubscriptionPlanViewModel() as T
        }
    }

    sealed class SubscriptionPlanState {
        data class SubscriptionPlanError(val errorAction: BaseActivity.UiEvent) :
            SubscriptionPlanState() {
            /**
             * Gives a shorter string form that shows only the carried event.
             */
            override fun toString(): String = "Error(errorAction=$errorAction)"
        }

        object SubscriptionPlanLoading : SubscriptionPlanState()

        object SubscriptionPlanLoaded : SubscriptionPlanState()
    }
}
