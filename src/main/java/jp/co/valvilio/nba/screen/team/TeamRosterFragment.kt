/*
 * Shows a team's players in a list through a TeamScheduleViewModel. That view model is built from
 * the team id in the arguments and from the parent fragment's TeamViewModel. onViewCreated sets up
 * the binding and sends Error states to the host activity's event handler. It also builds a new
 * adapter on each items emission and then calls loadSchedule. Each checked resume tracks a screen
 * view with the team's id and short name from the shared view model. Tapping a row passes the
 * activity's event handler to the item so it can open player info.
 */
package jp.co.valvilio.nba.screen.team

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.binding.setSafeClickListener
import app.databinding.ItemHeaderBinding3
import app.databinding.RefreshListBinding10
import app.team.PlayerInfoNavigator
import app.team.TeamScheduleViewModel
import app.team.TeamViewModel
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

/**
 * This Fragment displays list view of Players associated with a Team.
 */
class TeamRosterFragment : BaseFragment() {
    companion object {
        fun newInstance(teamId: Int) = TeamRosterFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_KEY_TEAM_ID", teamId)
            }
        }
    }

    /**
     * Needs arguments and a parent fragment that is a ViewModelStoreOwner. With a null or
     * different parent the cast throws on first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            TeamScheduleViewModel.TeamScheduleViewModelFactory(
                requireArguments().getInt("ARGS_KEY_TEAM_ID"),
                ViewModelProvider(parentFragment as ViewModelStoreOwner)[TeamViewModel::class.java]
            )
        )[TeamScheduleViewModel::class.java]
    }

    private var _binding: RefreshListBinding10? = null
    private val binding get() = _binding!!

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Returns without tracking while the shared team data is still null, so a resume before
        // loading logs nothing.
        val teamDetail = viewModel.sharedViewModel.threadListLiveData.value ?: return
        Analytics.trackScreen(
            screenName = ScreenName.TeamDetailPlayerList,
            params =  mapOf(
                "team_id" to teamDetail.teamId.toString(),
                "team_name" to teamDetail.teamShortNameJp
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RefreshListBinding10.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before _binding is set to null, because the binding getter throws afterwards.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())

        viewModel.state.observe(viewLifecycleOwner) {
            if (it is TeamScheduleViewModel.TeamScheduleState.Error) (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(it.errorAction)
        }

        // Each emission builds a new PlayerAdapter with a mutable copy of the list instead of
        // updating the old adapter.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            binding.recyclerView.adapter = PlayerAdapter(context, items)
        }

        // Called on every view creation, so a view recreated from the back stack loads the
        // schedule again.
        viewModel.loadSchedule()
    }

    /**
     * An inner class, so it can use the enclosing fragment's viewLifecycleOwner and activity.
     */
    inner class PlayerAdapter(context: Context?, list: List<PlayerInfoNavigator>) :
        BindingRecyclerAdapter<ItemHeaderBinding3, PlayerInfoNavigator>(context, list.toMutableList()) {

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ItemHeaderBinding3 = ItemHeaderBinding3.inflate(inflater, parent, false)

        override fun bindItem(binding: ItemHeaderBinding3, item: PlayerInfoNavigator, position: Int) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.item = item
            // True at positions 0, 2 and 4, and false at 1, 3 and 5.
            binding.expanded = position.isEven()
            binding.root.setSafeClickListener {
                // Read at click time, not at bind time, so it uses whatever activity hosts the
                // fragment at that moment.
                val eventHandlerRef = (activity as? BaseActivity)?.eventHandlerRef
                item.openPlayerInfo(eventHandlerRef)
            }
        }

    }
}
