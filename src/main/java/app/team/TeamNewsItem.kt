/*
 * Holds one news entry's live data and turns clicks into UI events sent through a weakly
 * referenced callback. The events are a share event built from the title and share URL, or an
 * activity start for the news detail screen.
 */
package app.team

import androidx.lifecycle.MediatorLiveData
import app.base.BaseActivity
import app.model.NewsDetailResponse
import java.lang.ref.WeakReference
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.news.NewsDetailActivity

class TeamNewsItem(

    private val sharedViewModel: TeamPlayersViewModel,
    val calendar: Calendar,
    val data: MediatorLiveData<NewsDetailResponse.NewsDetail>,
) {

    fun onItemClicked(callback: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
        // Nothing happens while the live data has no value; a null or cleared callback also drops
        // the event.
        val data = data.value ?: return

        val event = BaseActivity.UiEvent.Share(data.title, data.shareUrl)
        callback?.get()?.let { it(event) }
    }

    fun onNewsClicked(callback: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
        // A missing value or null newsId stops here without building an intent.
        val newsId = data.value?.newsId ?: return
        val uiEvent = BaseActivity.UiEvent.StartActivity(NewsDetailActivity.createIntent(NbaApplication.appContext, newsId))
        callback?.get()?.let { it(uiEvent) }
    }
}
