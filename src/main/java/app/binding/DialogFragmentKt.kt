package app.binding

import androidx.fragment.app.DialogFragment
import app.error.ErrorReporter.CrashReporter

/**
 * Callers need no try/catch here; a failed dismiss goes to the crash reporter instead of the
 * caller.
 */
fun DialogFragment.dismissSafely() {
    try {
        dismiss()
    } catch (e: Exception) {
        // dismissing can fail; the exception is only logged
        CrashReporter.log(e)
    }
}
