/*
 * Process lifecycle states as singletons; only Resumed makes isResumed true.
 */
package jp.co.valvilio.nba

sealed class AppState {
    val isResumed get() = this is Resumed

    object Background : AppState()
    object Foreground : AppState()
    object Destroyed : AppState()
    object Resumed : AppState()
}
