package app.net

/**
 * Marks the wrappers of a client's response-validation exception handlers
 * (ExceptionHandlerWrapper). It has no members of its own.
 */
interface ExceptionHandler
