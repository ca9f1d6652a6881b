/*
 * Adapts a plain function into a LiveData Observer whose identity follows the function it wraps.
 */
package jp.co.valvilio.nba.screen.video

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality depends only on the wrapped delegate, so a fresh wrapper around the same function
     * compares equal to an earlier one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    /**
     * The hash comes from the same function that equals compares.
     */
    override fun hashCode(): Int = function.hashCode()
}
