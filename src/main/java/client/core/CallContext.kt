package client.core

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that carries the coroutine context of a single call.
 */
public class CallContext(
    public val callContext: CoroutineContext
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = Key

    /**
     * Lookup key, so coroutineContext[CallContext] returns this element or null.
     */
    public companion object Key : CoroutineContext.Key<CallContext>
}
