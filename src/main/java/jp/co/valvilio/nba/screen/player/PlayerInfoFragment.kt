/*
 * Shows one player's collapsing header and a three-tab pager, driven by a PlayerInfoViewModel2
 * built for the player id from the fragment arguments. The view model's state LiveData shows a
 * loading dialog, dismisses it, or shows an error dialog offering retry or finish. Its playerData
 * LiveData builds the pager adapter on the first emission and flushes any deferred screen
 * tracking. Screen tracking needs loaded player info, so onResumeChecked either sends it at once
 * or sets pendingReload for the next data emission. Login status emissions reload the player
 * through an Rx subscription held in disposables.
 */
package jp.co.valvilio.nba.screen.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.dismissDialogs
import app.binding.getStringFromResource
import app.binding.setClickListenerOnce
import app.binding.showConfirmDialog
import app.binding.showErrorDialog
import app.favorite.LoginStatusHolder
import io.reactivex.rxjava3.kotlin.addTo
import app.items.PlayerInfoViewModel2
import cast.player.CastHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import api.ErrorResponse
import app.databinding.CollapsingHeaderBinding as FragmentPlayerInfoBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import kotlin.math.abs

class PlayerInfoFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so the lazy viewModel sees the real id rather than the
        // default 0; missing arguments leave it at 0.
        arguments?.let { args -> playerId = args.getInt(ARGS_ID, 0) }
    }

    private var binding: FragmentPlayerInfoBinding? = null

    /**
     * Built on first access in onViewCreated, with a factory bound to the current playerId and
     * kept in this fragment's own viewModelStore.
     */
    private val viewModel: PlayerInfoViewModel2 by lazy {
        ViewModelProvider(viewModelStore, PlayerInfoViewModel2.PlayerInfoViewModelFactory(playerId))
            .get(PlayerInfoViewModel2::class.java)
    }

    private var playerId = 0

    /**
     * Set when tracking is requested before player info exists; cleared by the playerData observer
     * after it sends the tracking.
     */
    private var pendingReload = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clearing the adapter detaches the FragmentStateAdapter from the pager before the view is
        // torn down.
        binding!!.pager.adapter = null
        super.onDestroyView()
        binding!!.appBar.removeOnOffsetChangedListener(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
        binding!!.lifecycleOwner = this
        binding!!.viewModel = viewModel

        binding!!.image.setOnClickListener { onNavigationClick(it) }
        context?.let {
            CastHelper.setUpCastButton(it, binding!!.routeButton)
        }
        binding!!.appBar.addOnOffsetChangedListener(this)
        // The click reaches the view model only when the host is a BaseActivity with a non-null
        // eventHandlerRef; otherwise nothing is forwarded and callback is not invoked.
        binding!!.checkbox.setClickListenerOnce { view: BounceCheckbox, callback: () -> Unit ->
            (activity as? BaseActivity)?.eventHandlerRef?.let {
                viewModel.onCheckboxClick(view, it, callback)
            }
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlayerInfoViewModel2.PlayerInfoState.LoadingState -> {
                    showConfirmDialog()
                }
                is PlayerInfoViewModel2.PlayerInfoState.LoadedState -> {
                    dismissDialogs()
                }
                is PlayerInfoViewModel2.PlayerInfoState.ErrorState -> {
                    dismissDialogs()
                    // Without a context no error dialog is shown; retry calls loadPlayer, and the
                    // other action finishes the host activity.
                    context?.let { context ->
                        showErrorDialog(ErrorResponse.fromThrowable(context, state.error),
                            { viewModel.loadPlayer() },
                            { activity?.finish() }
                        )
                    }
                }
            }
        }
        viewModel.playerData.observe(viewLifecycleOwner) { data ->
            if (binding!!.pager.adapter !is TabPagerAdapter) {
                binding!!.pager.let { viewPager ->
                    viewPager.adapter = TabPagerAdapter(playerId, data.playerInfo.playerKey, childFragmentManager, lifecycle)
                    // A limit equal to the tab count keeps every tab's page alive offscreen.
                    viewPager.offscreenPageLimit = PlayerTab.values().size
                    TabLayoutMediator(binding!!.tabs, viewPager) { tab, position ->
                        val playerTab = PlayerTab.fromPosition(position)
                        tab.text = getStringFromResource(playerTab.titleResId)
                    }.attach()
                }
            }

            // runPendingReload sends the tracking now that info is present, but it does not clear
            // the flag itself, hence the reset here.
            if (pendingReload) {
                runPendingReload()
                pendingReload = false
            }
        }

        // Every login status emission reloads the player; the subscription lasts until disposables
        // is cleared.
        LoginStatusHolder.loginStatus
            .subscribe { viewModel.loadPlayer() }
            .addTo(disposables)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        runPendingReload()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Example: with totalScrollRange 200, an offset of -200 gives 0 so expanded is true, while
        // an offset of 0 gives 200 and false.
        val expanded = abs(verticalOffset) - appBarLayout.totalScrollRange
        binding!!.expanded = expanded == 0
    }

    private fun runPendingReload() {
        val info = viewModel.playerData.value?.playerInfo
        if (info != null) {
            Analytics.trackScreen(
                ScreenName.PlayerDetail, params = mapOf(
                    "player_id" to info.playerId.toString(),
                    "player_name_jp" to info.getFullNameJp()
                )
            )
        } else {
            //PlayerDetail画面はapiを読み込み後にスクリーン計測を送信しているので、読み込み完了後に送信します。
            pendingReload = true
        }
    }

    private fun onNavigationClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    enum class PlayerTab(val titleResId: Int) {
        Information(R.string.content_player_tab_information),
        Video(R.string.content_player_tab_video),
        News(R.string.content_player_tab_news);

        companion object {
            /**
             * Maps a pager position to a tab by declaration order, so 0 is Information and 2 is
             * News; a position outside 0..2 throws ArrayIndexOutOfBoundsException.
             */
            fun fromPosition(position: Int) = values()[position]
        }
    }

    /**
     * This constructor's playerId shadows the outer field. Information pages get the numeric id,
     * while Video and News pages get the player key.
     */
    private inner class TabPagerAdapter(
        private val playerId: Int,
        private val key: String,
        fm: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount() = PlayerTab.values().size

        override fun createFragment(position: Int): Fragment {
            return when (PlayerTab.fromPosition(position)) {
                PlayerTab.Information -> PlayerFragment.newInstance(playerId)
                PlayerTab.Video -> PlayerVideoListFragment.newInstance(key)
                PlayerTab.News -> PlayerDetailFragment.newInstance(key)
            }
        }
    }

    companion object {
        private const val ARGS_ID = "args_id"

        /**
         * Stores the id under ARGS_ID, which onCreate reads back.
         */
        fun newInstance(playerId: Int) = PlayerInfoFragment().apply {
            arguments = Bundle().apply { putInt(ARGS_ID, playerId) }
        }
    }
}
