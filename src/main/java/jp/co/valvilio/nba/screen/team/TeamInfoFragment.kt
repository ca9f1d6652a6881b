/*
 * Shows one team's detail screen: a collapsing app bar with back, cast and favorite controls above
 * a five-tab pager. Each tab page is built from either the team id or the team key. The team id
 * comes from the fragment arguments and feeds a fragment-scoped TeamViewModel. The first
 * threadListLiveData value creates the pager and its tabs, and each value also completes any
 * deferred screen tracking. Error states open a dialog that either reloads or closes the activity,
 * and each login status change reloads the team detail.
 */
package jp.co.valvilio.nba.screen.team

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.setClickListenerOnce
import app.databinding.ToolbarPagerBinding
import app.dialog.AlertDialogFragment
import app.favorite.ItemClickListener
import app.favorite.LoginStatusHolder
import app.team.TeamViewModel
import api.ErrorResponse
import cast.player.CastHelper
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import io.reactivex.rxjava3.kotlin.addTo
import kotlin.math.abs

class TeamInfoFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener, ItemClickListener {

    /**
     * The ViewModel is scoped to this fragment's own store, and its factory receives the team id.
     * requireArguments throws if the fragment was not created with arguments, as newInstance does.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, TeamViewModel.TeamViewModelFactory(requireArguments().getInt(ARGS_KEY_TEAM_ID))).get(TeamViewModel::class.java)
    }

    private var binding: ToolbarPagerBinding? = null
    private val requireBinding get() = binding!!

    private var pendingLoad = false // Whether team screen tracking has been deferred until team data arrives

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToolbarPagerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still set, so the pager lets go of it
        // before the view is gone. The binding is nulled only after this.
        requireBinding.pager.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The offset listener is registered only while resumed; it pairs with the add in onResume.
        requireBinding.appBar.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        requireBinding.appBar.addOnOffsetChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val teamId = requireArguments().getInt(ARGS_KEY_TEAM_ID)
        (activity as? AppCompatActivity)?.setSupportActionBar(requireBinding.toolbar)
        requireBinding.lifecycleOwner = this
        requireBinding.viewModel = viewModel
        requireBinding.icon.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        CastHelper.setUpCastButton(requireActivity().applicationContext, requireBinding.castButton)
        requireBinding.favoriteCheckbox.setClickListenerOnce { checkbox, callback ->
            viewModel.onCheckboxToggled(checkbox, (activity as? BaseActivity)?.getEventHandlerRef(), callback)
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::handleNavigation)
        viewModel.threadListLiveData.observe(viewLifecycleOwner) {
            // The LiveData can emit again, for example after a login-triggered reload. The adapter
            // and tab mediator are built only once, so the team key from the first value is the
            // one the pages keep.
            if (requireBinding.pager.adapter !is TeamPagerAdapter) {
                requireBinding.pager.adapter = TeamPagerAdapter(teamId, it.teamKey, childFragmentManager, lifecycle)
                // The offscreen limit equals the tab count, so all five pages stay alive once
                // created.
                requireBinding.pager.offscreenPageLimit = TeamTab.values().size
                TabLayoutMediator(requireBinding.tabsInclude.tabLayout, requireBinding.pager) { tab, position ->
                    tab.setText(TeamTab.fromPosition(position).titleResId.getStringFromResource())
                }.attach()
            }
            // If onResumeChecked ran before any team data existed, tracking is sent here on the
            // first value.
            if (pendingLoad) {
                trackTeamScreen()
                pendingLoad = false
            }
        }
        LoginStatusHolder.loginStatus.subscribe { viewModel.loadTeamDetail() }.addTo(disposables)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        trackTeamScreen()
    }

    /**
     * The clicked id is used as a player id. Nothing happens if the fragment is detached.
     */
    override fun onItemClick(view: View, id: Int) {
        val activity = activity ?: return
        startActivity(PlayerInfoActivity.createIntent(activity, id))
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The result is true only when the bar is fully collapsed. With totalScrollRange 300, an
        // offset of -300 gives 300 - 300 = 0, so true; an offset of -120 gives false.
        requireBinding.setLoading(abs(verticalOffset) - appBarLayout.totalScrollRange == 0)
    }

    private fun handleNavigation(state: TeamViewModel.State?) {
        when (state) {
            is TeamViewModel.State.Error -> {
                val context = context ?: return
                val errResponse = ErrorResponse.fromThrowable(context, state.error)
                AlertDialogFragment.showWithDismissAction(
                    parentFragmentManager,
                    errResponse.title,
                    errResponse.message,
                    { viewModel.loadTeamDetail() },
                    { activity?.finish() })
            }
            else -> {

            }
        }
    }

    /**
     * teamId and teamShortNameJp are read from the loaded LiveData value, not from the arguments.
     * With no value yet, tracking is deferred through pendingLoad.
     */
    private fun trackTeamScreen() {
        viewModel.threadListLiveData.value?.apply {
            Analytics.trackScreen(
                ScreenName.TeamDetail,
                params = mapOf(
                    "team_id" to teamId.toString(),
                    "team_name" to teamShortNameJp))
        } ?: run {
            pendingLoad = true
        }
    }

    @SuppressLint("WrongConstant")
    private inner class TeamPagerAdapter(private val teamId: Int, private val teamKey: String, fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount() = TeamTab.values().size
        /**
         * Info, Schedule and Players take the numeric team id, while Video and News take the team
         * key. The when is exhaustive, so adding a tab requires a branch here.
         */
        override fun createFragment(position: Int) = when (TeamTab.fromPosition(position)) {
            TeamTab.Info -> TeamInfoTabFragment.newInstance(teamId)
            TeamTab.Schedule -> TeamScheduleFragment.newInstance(teamId)
            TeamTab.Video -> TeamFragment.newInstance(teamKey)
            TeamTab.News -> TeamDetailFragment.newInstance(teamKey)
            TeamTab.Players -> TeamRosterFragment.newInstance(teamId)
        }
    }

    /**
     * Declaration order sets the tab position. The numbers in the title resource names do not
     * follow that order.
     */
    enum class TeamTab(@StringRes val titleResId: Int) {
        Info(R.string.team_tab_title_0),
        Schedule(R.string.team_tab_title_3),
        Video(R.string.team_tab_title_4),
        News(R.string.team_tab_title_1),
        Players(R.string.team_tab_title_2);

        companion object {
            /**
             * Positions outside 0 to 4 throw an index exception.
             */
            fun fromPosition(position: Int) = values()[position]
        }
    }

    companion object {
        private const val ARGS_KEY_TEAM_ID = "ARGS_KEY_TEAM_ID"

        /**
         * The team id stored in the arguments is later read by both the ViewModel factory and
         * onViewCreated.
         */
        fun newInstance(teamId: Int) = TeamInfoFragment().apply {
            arguments = Bundle().apply { putInt(ARGS_KEY_TEAM_ID, teamId) }
        }
    }
}
