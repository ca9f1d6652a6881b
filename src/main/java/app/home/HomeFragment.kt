/*
 * Shows the home screen as a fragment that binds its layout to a HomeViewModel shared across the
 * host activity, and acts as the click and share listener for every home block view. Clicks become
 * intents to detail screens. Favorite toggles from the game, video and community blocks go through
 * viewModel.toggleFavorite, and a failed toggle puts the checkbox back. Community screens open
 * through a result launcher registered in onCreate, and an OK result reloads the content. The
 * binding exists only between onCreateView and onDestroyView, and requireBinding throws outside
 * that window.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.setSafeClickListener
import app.binding.share
import app.binding.startCreateAnimationDelayed
import app.block.ContentFavorite
import app.databinding.TopHomeBinding
import app.dialog.AlertMessageDialog
import app.favorite.AppPreferences
import app.favorite.ClickListener
import app.favorite.ShareListener
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.menu.community.MenuCommunityActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.top.TopTabListener
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.screen.webview.WebViewActivity

class HomeFragment : BaseFragment(), ClickListener, ShareListener {

    /**
     * Cleared in onDestroyView so the fragment holds no views while it sits on the back stack
     * without a view.
     */
    private var binding: TopHomeBinding? = null
    /**
     * Set only when the host implements TopTabListener, and cleared in onDetach, so calls through
     * it are skipped silently when it is absent.
     */
    private var topListener: TopTabListener? = null

    /**
     * Scoped to the activity, so fragments of the same activity that use this provider share one
     * instance. Being lazy, it must first be read while attached, because requireActivity throws
     * otherwise.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity(), HomeViewModel.ViewModelFactory()).get(HomeViewModel::class.java)
    }

    /**
     * Resolved once, on first use, and then kept for the fragment's life. It is null when the host
     * is not a BaseActivity.
     */
    private val hostCallbackRef: WeakReference<(BaseActivity.UiEvent) -> Unit>? by lazy {
        (activity as? BaseActivity)?.getEventHandlerRef()
    }

    // region CommunityView

    override fun onCommunityTap(view: View) {
        // Switches the host to the Video tab, and does nothing if no TopTabListener is attached.
        topListener?.onTabSelected(TopActivity.TabType.Video, 9999)
    }

    override fun onCommunityClick(view: View, id: Int?) {
        val intent = if (id == null) {
            // we navigate to menu-community screen if the clicked view not contain thread id
            MenuCommunityActivity.createIntent(requireActivity())
        } else {
            ThreadDetailActivity.createIntent(requireContext(), id)
        }
        // Both screens use the same launcher, so RESULT_OK from either one triggers the reload in
        // onThreadResult.
        threadDetailResult.launch(intent)
    }

    private fun onThreadResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Fails fast if the view has already been destroyed
            requireBinding()
            // The empty callback reloads without replaying the refresh layout's create animation
            // that the first load starts.
            viewModel.load { }
        }
    }

    /**
     * Must be assigned in onCreate before any launch, because reading an unset lateinit throws.
     */
    private lateinit var threadDetailResult: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TopTabListener) topListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX requires result launchers to be registered before the fragment is started,
        // which is why this is done in onCreate and not in a click handler.
        threadDetailResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onThreadResult(it)
        }
    }

    // endregion

    // region OnActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view lifecycle owner makes data-binding observers stop when the view is destroyed,
        // not when the fragment is.
        binding = TopHomeBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@HomeFragment.viewModel
            this.lifecycleOwner = viewLifecycleOwner
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        topListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checkbox has already changed state when this runs, so a failure reverts it. For
        // example, a tap checks the box (true), the toggle fails, and isChecked goes back to
        // false. The callback runs in both cases.
        val toggleCheckUi = { checkBox: BounceCheckbox, success: Boolean, callback: () -> Unit ->
            if (!success) {
                checkBox.isChecked = !checkBox.isChecked
            }
            callback()
        }

        requireBinding().apply {
            // The fragment is passed as both listeners, and each toggle is forwarded with the Game
            // content type, the root view and the host event handler reference.
            gameView.bind(this@HomeFragment, this@HomeFragment) { status, id, checkBox, callback ->
                this@HomeFragment.viewModel.toggleFavorite(
                    status,
                    id,
                    ContentFavorite.ContentType.Game,
                    requireBinding().root,
                    hostCallbackRef
                ) { success ->
                    toggleCheckUi(checkBox, success, callback)
                }
            }
            favoriteView.setListener(this@HomeFragment)

            newestCommentView.setListener(this@HomeFragment)
            heroBlockView.setListener(this@HomeFragment)
            newsView.setListeners(this@HomeFragment, this@HomeFragment)

            // Same toggle wiring as gameView, but saved as Video content.
            videoView.bindListeners(
                this@HomeFragment,
                this@HomeFragment
            ) { status, id, checkBox, callback ->
                this@HomeFragment.viewModel.toggleFavorite(
                    status,
                    id,
                    ContentFavorite.ContentType.Video,
                    requireBinding().root,
                    hostCallbackRef
                ) { success -> toggleCheckUi(checkBox, success, callback) }
            }

            // Same toggle wiring, saved as Thread content; click results come back through
            // onCommunityClick.
            communityView.bindListeners(this@HomeFragment) { status, id, checkBox, callback ->
                this@HomeFragment.viewModel.toggleFavorite(
                    status,
                    id,
                    ContentFavorite.ContentType.Thread,
                    requireBinding().root,
                    hostCallbackRef
                ) { success -> toggleCheckUi(checkBox, success, callback) }
            }

            rankingView.setListener(this@HomeFragment)

            // Both leader views share this fragment as listener and differ only in the boolean
            // mode flag.
            leagueLeaderView.setDayMode(true, this@HomeFragment)
            secondLeagueLeaderView.setDayMode(false, this@HomeFragment)

            // Does nothing when detached or when the content has no playoff bracket URL. With the
            // spoiler preference on, the page opens in a dialog; otherwise it opens as a full
            // WebViewActivity.
            footer.root.setSafeClickListener {
                val context = activity ?: return@setSafeClickListener
                val playoffBracket =
                    this@HomeFragment.viewModel.content.value?.textPlayoffBracket?.urlHomeBracket
                        ?: return@setSafeClickListener
                if (AppPreferences(context).isSpoiler) {
                    AlertMessageDialog.showWebViewDialog(
                        parentFragmentManager,
                        context,
                        playoffBracket,
                        R.string.web_view_title_playoffs
                    )
                } else {
                    startActivity(
                        WebViewActivity.buildIntent(
                            context,
                            playoffBracket,
                            context.getString(R.string.web_view_title_playoffs)
                        )
                    )
                }
            }

            // Same flow as the footer, but it uses the in-season tournament bracket URL and the
            // cup title.
            header.root.setSafeClickListener {
                val context = activity ?: return@setSafeClickListener
                val winnerFIBA =
                    this@HomeFragment.viewModel.content.value?.inSeasonTournamentBracket?.homeBracketUrl
                        ?: return@setSafeClickListener
                if (AppPreferences(context).isSpoiler) {
                    AlertMessageDialog.showWebViewDialog(
                        parentFragmentManager,
                        context,
                        winnerFIBA,
                        R.string.web_view_title_nba_cup
                    )
                } else {
                    startActivity(
                        WebViewActivity.buildIntent(
                            context,
                            winnerFIBA,
                            context.getString(R.string.web_view_title_nba_cup)
                        )
                    )
                }
            }
        }

        // The error action goes to the host's event handler, which is looked up again on each
        // error. If the host is not a BaseActivity or the handler is gone, it is dropped. A failed
        // load also stops the pull-to-refresh spinner, which only its success action clears.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is HomeViewModel.ViewState.Error) {
                requireBinding().refreshLayout.isRefreshing = false
                (activity as? BaseActivity)?.getEventHandlerRef()?.get()
                    ?.invoke(state.errorAction)
            }
        }
        // Runs on each view creation, so a fragment that returns from the back stack loads again.
        // The callback starts the refresh layout's delayed create animation.
        viewModel.load {
            requireBinding().refreshLayout.startCreateAnimationDelayed()
        }
    }

    // endregion

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Tracks the Home screen each time the base class reports a checked resume.
        Analytics.trackScreen(ScreenName.Home)
    }

    override fun onRefresh() {
        // Errors from the refresh reach the state observer, which stops the spinner.
        viewModel.refresh()
    }


    /**
     * Opens team info for the given id.
     */
    override fun onPlayClick(view: View, id: Int) {
        startActivity(TeamInfoActivity.createIntent(requireActivity(), id))
    }

    override fun onIconClick(view: View, id: Int) {
        // Opens game detail for the given id.
        startActivity(GameDetailActivity.createIntent(requireActivity(), id))
    }

    override fun onViewClick(view: View) {
        activity?.let {
            // Only enabled while attached; a detached tap is ignored.
            Analytics.enableInAppMessages(it)
        }
    }

    override fun onCardClick(view: View, id: Int) {
        // Opens event detail for the given id.
        startActivity(EventDetailActivity.newIntent(requireActivity(), id))
    }

    override fun onMenuClick(view: View, id: Int) {
        // Opens player info for the given id.
        startActivity(PlayerInfoActivity.createIntent(requireActivity(), id))
    }

    override fun onTabClick(view: View, id: Int) {
        // Opens news detail for the given id.
        startActivity(NewsDetailActivity.createIntent(requireActivity(), id))
    }

    // No home block calls the one-argument form.
    override fun onTabClick(view: View) = Unit

    override fun onBannerClick(view: View, id: Int) {
        // Opens video detail for the given id.
        startActivity(VideoDetailActivity.createIntent(requireActivity(), id))
    }

    override fun trackEvent(type: String) {
        // Only "news" and "video" switch the host tab, and other types are ignored. Both branches
        // require the host to be a TopActivity.
        if (type == "news") {
            (activity as TopActivity).setSelectedTab(R.id.radio_button_top_news)
        } else if (type == "video") {
            (activity as TopActivity).setSelectedTab(R.id.radio_button_top_video)
        }
    }

    override fun onShare(shareText: String, shareUrl: String) {
        share(shareText, shareUrl)
    }

    override fun openLink(url: String?, title: String?) {
        // A null URL or title is passed as an empty string.
        val intent = WebViewActivity.buildIntent(requireActivity(), url.orEmpty(), title.orEmpty())
        startActivity(intent)
    }

    private fun requireBinding(): TopHomeBinding {
        // Throws NullPointerException when called before onCreateView or after onDestroyView,
        // including from callbacks that arrive late.
        return binding!!
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing in its arguments bundle.
         */
        fun create(): HomeFragment = HomeFragment()
    }
}
