package app.event

import app.command.Command
import app.sendbird.util.ExecutorProvider
import log.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Hands every command to the registered handlers, in registration order, each after the previous
 * one called its completion. Handlers registered for a command class with [registerForEvents] get
 * commands of that class too (a handler never gets the same command twice). The sender of a
 * command does not get it back. A synchronous dispatch returns once all handlers are done;
 * otherwise the handlers run on the dispatcher's thread.
 */
class EventDispatcher {
    private val handlers = CopyOnWriteArrayList<EventHandler>()
    private val typed = mutableMapOf<Class<*>, MutableList<EventHandler>>()
    private val executor = ExecutorProvider.newExecutor("ed-d")

    /** Set while a dispatch asked to cancel reconnecting; the reconnect logic reads it. */
    @Volatile
    var cancelReconnect: Boolean = false
        private set

    fun register(handler: EventHandler) {
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun registerForEvents(type: Class<out Command>, targets: List<EventHandler>) {
        synchronized(typed) { typed.getOrPut(type) { mutableListOf() }.addAll(targets) }
    }

    fun unregister(handler: EventHandler) {
        handlers.remove(handler)
        synchronized(typed) { typed.values.forEach { it.remove(handler) } }
    }

    /** Same as [unregister]. */
    fun unsubscribe(handler: EventHandler) = unregister(handler)

    private fun targetsOf(command: Command, sender: Any?): List<EventHandler> {
        val out = LinkedHashSet<EventHandler>(handlers)
        synchronized(typed) {
            typed.forEach { (type, list) -> if (type.isInstance(command)) out.addAll(list) }
        }
        return out.filter { it !== sender }
    }

    fun dispatch(
        command: Command,
        sender: Any? = null,
        isSynchronous: Boolean = false,
        shouldCancelReconnect: Boolean = false,
    ) {
        if (shouldCancelReconnect) cancelReconnect = true
        val run = Runnable {
            for (handler in targetsOf(command, sender)) {
                val done = CountDownLatch(1)
                try {
                    handler.onEvent(command) { done.countDown() }
                    done.await(30, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    Logger.warning("EventDispatcher: $handler failed on $command: $e")
                }
            }
            if (shouldCancelReconnect) cancelReconnect = false
        }
        if (isSynchronous) run.run() else executor.execute(run)
    }
}
