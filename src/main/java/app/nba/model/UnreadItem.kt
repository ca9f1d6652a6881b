/*
 * Wraps a notice and its unread flag in data-binding observables, so bound views refresh when
 * setUnread changes the flag.
 */
package app.nba.model

import androidx.databinding.ObservableField
import app.model.NoticeResponse

class UnreadItem(
    isUnread: Boolean,
    data: NoticeResponse.Notice
) {
    val unread = ObservableField<Boolean>()
    val data = ObservableField<NoticeResponse.Notice>()

    init {
        this.unread.set(isUnread)
        this.data.set(data)
    }

    fun setUnread(isUnread: Boolean) = this.unread.set(isUnread)
}
