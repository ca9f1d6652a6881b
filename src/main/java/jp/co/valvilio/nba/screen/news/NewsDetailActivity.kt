/*
 * Hosts the news detail fragment for one news id and owns the toolbar, screen analytics and onward
 * navigation around it. onCreate reads the id from the intent, binds the lazily built view model,
 * puts the fragment in the container, then sets up the toolbar and observers. Other components
 * send UiEvent values through a weak reference to the listener, and the activity routes each one
 * to navigation, toolbar visibility or screen tracking. After any activity launched through the
 * result launcher returns, the fragment is told to refresh, but only for a logged-in user.
 */
package jp.co.valvilio.nba.screen.news

import app.analytics.Analytics
import app.analytics.ScreenName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.base.AppBarActivity
import app.favorite.AppUtil
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.NewsItemBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.tag.TagPageType
import jp.co.valvilio.nba.screen.tag.TaggedContentsListActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import java.lang.ref.WeakReference

class NewsDetailActivity : AppBarActivity() {
    companion object {
        fun createIntent(context: Context, newsId: Int): Intent {
            return Intent(context, NewsDetailActivity::class.java).apply {
                putExtra("NewsId", newsId)
            }
        }
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private val binding get() = _binding!!
    private var _binding: NewsItemBinding? = null
    /**
     * Stays -1 when the intent has no "NewsId" extra; it must hold the real id before the view
     * model is first read, because the factory captures it then.
     */
    private var newsId = -1
    private var newsTitle = ""

    /**
     * Built on first access. In onCreate that happens at binding.setItem, which runs after newsId
     * has been read from the intent.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            NewsCommentViewModel.NewsCommentViewModelFactory(newsId)
        )[NewsCommentViewModel::class.java]
    }

    /**
     * Kept in a field so the weak references handed out below point at an object that lives as
     * long as the activity.
     */
    private val uiEventListener: (UiEvent) -> Unit = { event ->
        when (event) {
            is UiEvent.MovePage -> navigateTo(event.type, event.category, event.id, event.key, event.title)
            is UiEvent.ToggleToolbar -> setToolbarVisible(event.isVisible, event.force, event.transitionExcludeTarget)
            is UiEvent.ScreenTracking -> trackNewsDetail(event.id, event.title)
        }
    }

    /**
     * Each call wraps the same lambda in a new WeakReference, so holders do not keep the activity
     * alive.
     */
    fun getUiEventListenerReference(): WeakReference<(UiEvent) -> Unit> {
        return WeakReference(uiEventListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail)
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The callback is weak and nullable, so nothing happens if no receiver is registered
            // or it has been collected.
            if (AppUtil.isLoggedIn()) {
                viewModel.navigationCallback?.get()?.invoke(
                    NewsDetailFragment.NewsDetailEvent.NewsDetailEventRefresh
                )
            }
        }
        newsId = intent.getIntExtra("NewsId", -1)
        binding.lifecycleOwner = this
        binding.setItem(viewModel)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, NewsDetailFragment.newInstance(newsId))
            .commit()

        setupToolbar()
        observeViewModel()
        CastHelper.setUpCastButton(applicationContext, appBarBinding.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onLoginChecked() {
        super.onLoginChecked()
        // A blank title means no news has been tracked yet, so there is nothing to resend after
        // the login check.
        if (newsTitle.isNotBlank()) {
            trackNewsDetail(newsId, newsTitle)
        }
    }

    override val appBarBinding: AppBarBinding5
        get() = binding.contentBinding

    private fun setupToolbar() {
        appBarBinding.root.outlineProvider = null
        appBarBinding.root.background = ResourcesCompat.getDrawable(resources, R.drawable.bottom_navigation_layout, null)
        appBarBinding.toolbar.background = ResourcesCompat.getDrawable(resources, R.drawable.bottom_navigation_layout, null)
        appBarBinding.backButton.visibility = View.VISIBLE
        appBarBinding.newsButton.visibility = View.INVISIBLE
        appBarBinding.subscriptionIcon.visibility = View.INVISIBLE
        appBarBinding.toolbarAction.visibility = View.GONE
        appBarBinding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun navigateTo(type: String, category: String, id: String, key: String?, title: String) {
        // Any other type string is ignored. "news" and "video" need a numeric id, because toInt
        // throws on anything else.
        when (type) {
            "tag" -> startActivity(
                TaggedContentsListActivity.createIntent(
                    this, TagPageType.NEWS.ordinal, id, key, category, title
                )
            )
            "news" -> startActivity(createIntent(this, id.toInt()))
            "video" -> startActivity(VideoDetailActivity.createIntent(this, id.toInt()))
        }
    }

    private fun observeViewModel() {
        viewModel.newsData.observe(this) { news ->
            setToolbarTitle(news.title)
            // The screen view is sent only once per view model
            if (!viewModel.pendingRefresh) {
                trackNewsDetail(news.newsId, news.title)
                // The flag lives in the view model, so a recreated activity that gets the same
                // view model does not send the screen view again.
                viewModel.pendingRefresh = true
            }
        }
        viewModel.scrollState.observe(this) { state ->
            setToolbarVisible(state.isVisible, state.force, state.transitionExcludeTarget)
        }
    }

    private fun trackNewsDetail(id: Int, title: String) {
        // Saved so that onLoginChecked can repeat the screen view with the same title.
        newsTitle = title
        Analytics.trackScreen(ScreenName.NewsDetail, params = mapOf(
            "news_id" to id.toString(),
            "news_name" to newsTitle
        ))
    }

    private fun setToolbarVisible(visible: Boolean, force: Boolean, transitionExcludeTarget: View?) {
        // With force set, no transition starts and the new visibility applies at once.
        if (!force) {
            val layout = binding.root as ViewGroup
            val transition = AutoTransition().apply {
                // The excluded view is left out of the animation while everything else in the root
                // layout animates.
                transitionExcludeTarget?.let {
                    excludeTarget(it, true)
                }
            }
            TransitionManager.beginDelayedTransition(layout, transition)
        }
        if (visible) {
            // Without force, the visibility is written only when it changes. For example,
            // visible=true on a bar that is already VISIBLE leaves it untouched.
            if (appBarBinding.appBarLayout.visibility != View.VISIBLE || force) {
                appBarBinding.appBarLayout.visibility = View.VISIBLE
            }
        } else if (appBarBinding.appBarLayout.visibility != View.GONE || force) {
            appBarBinding.appBarLayout.visibility = View.GONE
            }
    }

    /**
     * Messages sent into uiEventListener. Each subclass carries exactly the arguments of the
     * method it is routed to.
     */
    sealed class UiEvent {
        data class ScreenTracking(val id: Int, val title: String): UiEvent()
        data class ToggleToolbar(
            val isVisible: Boolean,
            val force: Boolean,
            val transitionExcludeTarget: View?
        ): UiEvent()

        data class MovePage(
            val type: String,
            val category: String,
            val id: String,
            val key: String?,
            val title: String
        ): UiEvent()
    }
}
