package jp.co.valvilio.nba.screen.menu.community

import app.base.BaseFragment

/**
 * Base of the tabs of CommunityFragment (top, favourites, posted): a list that the host can reload,
 * that tells the host while it is loading (the host then stops swiping between tabs) and while the
 * user drags it.
 */
abstract class BaseListFragment : BaseFragment() {

    private var loadingListener: ((Boolean) -> Unit)? = null

    /**
     * Called with true when the user starts dragging the list and false when the drag ends.
     */
    var scrollCallback: ((Boolean) -> Unit)? = null

    fun setLoadingListener(listener: (isLoading: Boolean) -> Unit) {
        loadingListener = listener
    }

    /**
     * Tells the host that the list started (true) or stopped (false) loading.
     */
    protected fun notifyLoading(isLoading: Boolean) {
        loadingListener?.invoke(isLoading)
    }

    /**
     * Reloads the list; does nothing while the fragment has no view.
     */
    fun reload() {
        if (view != null) refreshList()
    }

    open fun refreshList() {
    }

    /**
     * Called each time the tab becomes the one shown (the pager resumes only the current tab).
     */
    open fun onScreenShown() {
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        onScreenShown()
    }
}
