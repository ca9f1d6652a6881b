/*
 * Holds one news item and the server time fetched with its page, for binding to a list card, and
 * turns card taps into UI events. Both actions go through a weak reference to the activity's event
 * handler, so nothing happens when the reference, its target or the handler is gone.
 */
package news

import app.base.BaseActivity
import app.model.DatetimeResponse
import app.model.NewsDetailResponse
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.news.NewsDetailActivity

data class NewsChildItemViewModel(
    private val sharedNewsDetailViewModel: NewsViewModel,
    val newsData: NewsDetailResponse.NewsDetail,
    val serverTime: DatetimeResponse?
) {
    fun openDetail(
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?
    ) {
        // The detail screen gets only the news id, and its intent is built with the application
        // context rather than an activity.
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                NewsDetailActivity.createIntent(
                    NbaApplication.appContext,
                    newsData.newsId
                )
            )
        )
    }

    /**
     * The share text is the news title and the shared link is shareUrl.
     */
    fun openShare(
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?
    ) {
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.Share(
                shareText = newsData.title, shareUrl = newsData.shareUrl
            )
        )
    }
}
