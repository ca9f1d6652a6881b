/*
 * Delivers a value to handler nodes kept per EventDefinition in lock-free linked lists. raise
 * walks the list for one definition, calls each Handler2 node, collects any failures and rethrows
 * the first one after the walk. Disposing a node unlinks it, so later raise calls no longer visit
 * it.
 */
package events

import collections.HandlerMap
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

@OptIn(InternalCoroutinesApi::class)
class EventBus {

    private val handlers = HandlerMap<EventDefinition<*>, LockFreeLinkedListHead>()

    fun <T> raise(definition: EventDefinition<T>, value: T) {

        // A definition with no list returns without doing anything.
        val list = handlers[definition] ?: return

        var error: Throwable? = null

        // Every handler runs; later failures are attached to the first one as suppressed.
        var node = list.next as LockFreeLinkedListNode
        while (node != list) {

            // Nodes of any other type in the list are passed over without being called.
            if (node is Handler2) {
                try {
                    (node.handler as (T) -> Unit).invoke(value)
                } catch (t: Throwable) {
                    if (error == null) error = t else error.addSuppressed(t)
                }
            }
            node = node.nextNode
        }

        // The first failure is thrown only after every node has been visited, carrying any later
        // failures as suppressed.
        if (error != null) throw error
    }

    private class Handler2 : LockFreeLinkedListNode(), DisposableHandle {

        val handler: Function1<*, Unit>? = null

        override fun dispose() {
            remove()
        }
    }
}
