package jp.co.valvilio.nba.screen.top

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.calendar.GameFragment
import app.databinding.MainLayoutBinding
import app.favorite.AppPreferences
import app.favorite.BackPressHandler
import app.favorite.VisibilityListener
import app.pages.VideoTabsFragment
import app.ranking.RankingFragment
import app.remoteconfig.RemoteConfigHelper
import cast.player.CastHelper
import app.home.HomeFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.banner.MobileBannerFragment
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.nbatv.NbaTvFragment
import jp.co.valvilio.nba.screen.search.SearchActivity
import jp.co.valvilio.nba.screen.search.SearchType
import news.NewsTabsFragment

/**
 * The app's main screen: five tabs (Home, Game, News, Video, Data) in a bottom navigation, the
 * sponsor banner of the tabs that Remote Config names, and the way into the menu and the search.
 * It opens on the tab of its intent, else on the start tab the user chose in the menu.
 */
class TopActivity : BaseActivity(), TopTabListener, VisibilityListener {

    /** The tabs; the ordinal is what the start-tab preference stores (Home 0, Game 1). */
    enum class TabType(val menuId: Int, val configKey: String) {
        Home(R.id.radio_button_top_home, "home"),
        Game(R.id.radio_button_top_game, "game"),
        News(R.id.radio_button_top_news, "news"),
        Video(R.id.radio_button_top_video, "video"),
        Data(R.id.radio_button_top_data, "data");

        companion object {
            /** An unknown value, such as the preference's -1 before any choice, gives Home. */
            fun fromValue(value: Int): TabType = values().getOrNull(value) ?: Home
        }
    }

    private lateinit var binding: MainLayoutBinding

    private val viewModel: TopViewModel by lazy {
        ViewModelProvider(this, TopViewModel.TopViewModelFactory()).get(TopViewModel::class.java)
    }

    var currentTab: TabType = TabType.Home
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { currentTab = TabType.fromValue(it.getInt(STATE_CURRENT_TAB, 0)) }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top)
        binding.lifecycleOwner = this
        CastHelper.setUpCastButton(applicationContext, binding.appbarBinding.castButton)
        binding.appbarBinding.backButton.visibility = View.GONE // the top screen is the first; its bar has no way back
        binding.imageStart.setOnClickListener { startActivity(MenuActivity.createIntent(this)) }
        binding.imageEnd.setOnClickListener { startActivity(SearchActivity.createIntent(this, SearchType.VIDEO)) }
        binding.bottomNavigation.inflateMenu(R.menu.top_navigation)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val tab = TabType.values().firstOrNull { it.menuId == item.itemId } ?: return@setOnItemSelectedListener false
            showTab(tab, 0)
            true
        }
        viewModel.available.observe(this) { available ->
            binding.container.visibility = if (available) android.view.View.VISIBLE else android.view.View.GONE
        }
        // The shown page that takes Back (the TV channel's, in landscape on a phone) may consume it first; otherwise
        // Back goes on as before.
        onBackPressedDispatcher.addCallback(this) {
            val shown = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
                .firstOrNull { it.isResumed && it is BackPressHandler } as? BackPressHandler
            if (shown?.consumeBackPress() == true) return@addCallback
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, MobileBannerFragment())
                .commitNow()
            openFromIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURRENT_TAB, currentTab.ordinal)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openFromIntent(intent)
    }

    private fun openFromIntent(intent: Intent?) {
        val tabValue = intent?.getIntExtra(EXTRA_TAB_TYPE, -1) ?: -1
        val tab = if (tabValue >= 0) TabType.fromValue(tabValue) else TabType.fromValue(AppPreferences(this).launchScreenType)
        onTabSelected(tab, intent?.getIntExtra(EXTRA_TAB_ID, 0))
    }

    /** Selects the tab of the given bottom-navigation item, as a tap on it would. */
    fun setSelectedTab(menuId: Int) {
        binding.bottomNavigation.selectedItemId = menuId
    }

    override fun onTabSelected(tabType: TabType, tabId: Int?) {
        // Moving the selection without the listener, so the tab id reaches the new tab.
        binding.bottomNavigation.menu.findItem(tabType.menuId)?.isChecked = true
        showTab(tabType, tabId ?: 0)
    }

    /** The TV channel's full screen hides the top bar and the tab bar (false) and shows them again on leaving it. */
    override fun onVisibilityChanged(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.contentLayout.visibility = visibility
        binding.bottomNavigation.visibility = visibility
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // On leaving the app, the TV channel page is marked so that its pause may enter picture-in-picture.
        supportFragmentManager.fragments.filterIsInstance<VideoTabsFragment>().forEach { tabs ->
            tabs.childFragmentManager.fragments.filterIsInstance<NbaTvFragment>().forEach { it.markRestorePending() }
        }
    }

    /** Leaves picture-in-picture by starting the screen afresh, full size, on the tab it showed. */
    fun restartFromPip(context: Context) {
        finish()
        context.startActivity(createIntent(context, currentTab, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun showTab(tabType: TabType, tabId: Int) {
        currentTab = tabType
        val fragment: Fragment = when (tabType) {
            TabType.Home -> HomeFragment.create()
            TabType.Game -> GameFragment.create()
            TabType.News -> NewsTabsFragment.newInstance(NewsTabsFragment.NewsTab.fromTypeInt(tabId))
            TabType.Video -> VideoTabsFragment.newInstance(tabId)
            TabType.Data -> RankingFragment.newInstance()
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentFrame.id, fragment)
            .commit()
        viewModel.updateAvailability(tabType, RemoteConfigHelper.load(RemoteConfigHelper.ConfigEntry.SponsorAdEntry))
    }

    companion object {
        private const val EXTRA_TAB_TYPE = "extra_tab_type"
        private const val EXTRA_TAB_ID = "extra_tab_id"
        private const val STATE_CURRENT_TAB = "state_current_tab"

        fun createIntent(context: Context, tabType: TabType, tabId: Int): Intent =
            Intent(context, TopActivity::class.java)
                .putExtra(EXTRA_TAB_TYPE, tabType.ordinal)
                .putExtra(EXTRA_TAB_ID, tabId)
    }
}
