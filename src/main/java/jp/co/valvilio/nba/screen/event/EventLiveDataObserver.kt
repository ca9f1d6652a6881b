/*
 * Adapts a plain function into a lifecycle Observer, calling it with each new value.
 */
package jp.co.valvilio.nba.screen.event

import androidx.lifecycle.Observer

internal class EventLiveDataObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) = function(value)

}
