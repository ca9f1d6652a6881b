/*
 * Wraps one news detail in live data and turns the user's actions on it into UI events. The events
 * go through a weakly held callback. Each action does nothing when the live data has no value or
 * the callback is null or already cleared.
 */
package app.items

import androidx.lifecycle.MediatorLiveData
import app.base.BaseActivity
import app.model.NewsDetailResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Actions on one News item.
 */
class NewsItemActions(
    private val sharedViewModel: PlayerListViewModel,
    val currentCal: Calendar,
    val data: MediatorLiveData<NewsDetailResponse.NewsDetail>,
) {
    /**
     * Post share action.
     */
    fun postItemAction(
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
    ) {
        // An empty live data means the item has no content to share, so the action stops here.
        val news = data.value ?: return

        if (basicAction != null) {
            basicAction.get()?.invoke(BaseActivity.UiEvent.Share(news.title, news.shareUrl))
        }
    }

    /**
     * news detail
     */
    fun openNewsDetail(
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
    ) {
        val news = data.value ?: return

        if (basicAction != null) {
            // The detail intent is built with the application context and only the news id, so the
            // detail screen receives nothing else.
            basicAction.get()?.invoke(BaseActivity.UiEvent.StartActivity(NewsDetailActivity.createIntent(NbaApplication.nbaApplication, news.newsId)))
        }
    }
}
