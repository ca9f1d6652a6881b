package app.binding

import jp.co.valvilio.nba.util.LoginHelper

/**
 * Runs one API step after refreshing the session when needed, and hands back either its result or
 * what it threw (the other side of the pair is null); nothing is rethrown. Written from its
 * callers (VideoViewModel's device check and registration), like the screens' *Coroutine
 * helpers that do the same.
 */
suspend fun <T> tryLoad(block: suspend () -> T): Pair<T?, Throwable?> =
    try {
        LoginHelper.refreshSessionIfNeeded()
        block() to null
    } catch (error: Throwable) {
        null to error
    }
