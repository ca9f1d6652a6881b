package app.card

import android.view.View
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.search.SearchResult
import jp.co.valvilio.nba.screen.search.SearchType
import jp.co.valvilio.nba.screen.search.SearchViewModel
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import java.util.Calendar

/**
 * One card of the keyword search results (the viewModel of CardItemBinding4): the result, and the
 * server time of the search (JST), read from the search view model, against which the card's
 * published time is shown. A click opens the news article or the video.
 */
class CardViewModel(
    private val viewModel: SearchViewModel,
    val item: SearchResult
) {
    val date: Calendar?
        get() = viewModel.date

    fun onClick(view: View) {
        val context = view.context
        context.startActivity(
            when (item.type) {
                SearchType.NEWS -> NewsDetailActivity.createIntent(context, item.id)
                else -> VideoDetailActivity.createIntent(context, item.id)
            }
        )
    }
}
