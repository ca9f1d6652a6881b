package app.favorite

import android.content.Context
import app.api.NoticeService
import app.binding.isNonZeroFlag
import app.binding.launchSafely
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object FavoriteSyncHelper {

    fun syncFavorites(context: Context, coroutineScope: CoroutineScope, completion: (() -> Unit)? = null) {
        val preferences = AppPreferences(context)
        coroutineScope.launchSafely {
            withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    val newsList = NoticeService().fetchNotices(1, 1)
                    if (AppUtil.isLoggedIn()) {
                        preferences.setExistsUnreadNews(
                            newsList.data.isUnread.isNonZeroFlag())
                    } else {
                        // Without stored read ids, everything counts as unread
                        val storedIds = preferences.readNewsIds
                        preferences.setExistsUnreadNews(storedIds?.let { ids ->
                            ids.isEmpty() || !ids.containsAll(newsList.data.publishedNoticeIds)
                        } ?: true)
                    }
                }
            }
            completion?.invoke()
        }
    }

    fun syncFavoritesIfEnabled(context: Context, coroutineScope: CoroutineScope) {
        if (AppUtil.isLoggedIn()) {
            coroutineScope.launchSafely {
                withContext(Dispatchers.IO) {
                    runCatching {
                        AppPreferences(context).readNewsIds?.map { id ->
                            async { NoticeService().markNoticeRead(id) }
                        }?.awaitAll()?.forEach { item ->
                            AppPreferences(context).removeReadNewsId(item.data.noticeId)
                        }
                    }
                }
            }
        }
    }
}
