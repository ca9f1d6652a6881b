package jp.co.valvilio.nba.screen.game

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.nba.model.BroadcastState
import app.favorite.AppUtil

// Forwards a state unless login state, playability and live status are all unchanged since the previous one.
internal fun MutableLiveData<GameViewModel.GameState>.observeWithLoginState(
    owner: LifecycleOwner,
    observer: Observer<GameViewModel.GameState>
) {
    var prev: GameViewModel.GameState? = null
    // The login baseline is read when observation starts, not at the first state.
    var wasLoggedIn = AppUtil.isLoggedIn()
    observe(owner) { current ->
        val curLoggedIn = AppUtil.isLoggedIn()

        // With prev null the safe calls yield null, so the first state is forwarded when
        // hasPlayableSources is non-null.
        val skip =
            wasLoggedIn == curLoggedIn &&
                    prev?.gameModel?.hasPlayableSources == current.gameModel.hasPlayableSources &&
                    prev?.gameModel?.liveStatus == current.gameModel.liveStatus

        if (!skip) observer.onChanged(current)
        prev = current
        // Read after the observer runs, so a login change made inside onChanged counts as already
        // seen.
        wasLoggedIn = AppUtil.isLoggedIn()
    }
}

// Forwards only the transitions before -> live and live -> VOD.
fun MutableLiveData<BroadcastState>.observeDistinct(
    owner: LifecycleOwner,
    observer: Observer<BroadcastState>
) {
    var prev: BroadcastState? = null

    observe(owner) { state ->
        val last = prev

        // The first state is only recorded, never forwarded.
        if (last != null) {
            if (last.isBefore() && state.isLive()) {
                observer.onChanged(state)
            } else if (last.isLive() && state.isVod()) {
                observer.onChanged(state)
            }
        }
        // Updated on every state, so the before state must directly precede live to be forwarded.
        prev = state
    }
}
