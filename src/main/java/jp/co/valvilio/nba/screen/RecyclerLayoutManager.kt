/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown during layout. It reports
 * the exception through CrashReporter and drops that layout pass instead of letting the exception
 * propagate.
 */
package jp.co.valvilio.nba.screen

import app.error.ErrorReporter.CrashReporter
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class RecyclerLayoutManager(
        context: Context?,
        orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            // Report the inconsistent layout instead of crashing
            CrashReporter.report(ex)
        }
    }
}
