/*
 * Pairs one thread with the server-derived current time used to render its list row.
 */
package app.community.thread

import app.model.ThreadResponse.Thread
import java.util.Calendar

data class ThreadListResult(
    val currentCalendar: Calendar,
    val data: Thread
) {
    companion object {
        fun create(data: Thread, calendar: Calendar) = ThreadListResult(calendar, data)
    }
}
