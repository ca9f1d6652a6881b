/*
 * Wraps a JobState in a holder object so it can be stored and recognized as a distinct value.
 */
package app.session

private class StateBox(
    @JvmField val state: JobState
)
