package app.event

import app.command.Command

/**
 * Receives the commands and connection events the [EventDispatcher] hands out. The SDK's handlers
 * implement this one method under different names (onEvent, handle, onEvent2, send); each name
 * forwards to the next, so whichever one a handler overrides is the one called. [completionHandler]
 * must be called once the command is handled.
 */
interface EventHandler {
    fun onEvent(command: Command, completionHandler: () -> Unit) = handle(command, completionHandler)

    fun handle(command: Command, completionHandler: () -> Unit) = onEvent2(command, completionHandler)

    fun onEvent2(command: Command, completionHandler: () -> Unit) = send(command, completionHandler)

    fun send(command: Command, completionHandler: () -> Unit) = completionHandler()
}
