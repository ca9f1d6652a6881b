/*
 * Prevents dialogs from stacking by using one flag shared by every subclass. The flag is set
 * atomically in show and cleared again in onDismiss, onResume or onDestroy.
 */
package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.error.ErrorReporter.CrashReporter
import java.util.concurrent.atomic.AtomicBoolean

open class BaseDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        // getAndSet returns the previous value, so a second show call made while the flag is still
        // true returns without showing anything.
        if (shown.getAndSet(true)) return
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // A failed commit clears the flag so that a later show can try again, and the
            // exception is reported instead of rethrown.
            shown.set(false)
            CrashReporter.report(e)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        shown.set(false)
    }

    override fun onResume() {
        super.onResume()
        shown.set(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        shown.set(false)
    }

    companion object {
        // Shared by all subclasses: only one dialog is shown at a time
        private val shown = AtomicBoolean(false)
    }
}
