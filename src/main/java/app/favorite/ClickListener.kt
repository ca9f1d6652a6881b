package app.favorite

import android.view.View

/**
 * Fragment あるいは RecyclerView 専用の click イベント委譲リスナ
 */
interface ClickListener {

    fun onTabClick(toolbar: View, position: Int)

    fun trackEvent(screen: String)

    fun onRefresh()

    fun onIconClick(image: View, currentTeamId: Int)

    /**
     * position defaults to null, so callers may omit it.
     */
    fun onCommunityClick(image: View, position: Int? = null)

    fun onCommunityTap(mainView: View)

    /**
     * Overloads the two-argument onTabClick; this form passes no position.
     */
    fun onTabClick(mainView: View)

    fun onPlayClick(image: View, position: Int)

    fun onCardClick(mainView: View, topicUrl: Int)

    fun onMenuClick(mainView: View, position: Int)

    fun onBannerClick(mainView: View, position: Int)

    fun openLink(url: String?, title: String?)

    /**
     * A home block has been bound with data and shown.
     */
    fun onViewClick(view: View)
}
