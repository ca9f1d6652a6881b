/*
 * Shows a team's games in a list backed by a view model scoped to this fragment. The host passes
 * game ids to reloadGames, which sets them and then starts loading. Loaded games reach
 * TeamGamesAdapter through the games observer, and Error states go to the host BaseActivity's
 * event handler. The team id goes from newInstance through the arguments into the adapter, which
 * uses it to decide for each row whether notifications are on.
 */
package jp.co.valvilio.nba.screen.team

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.databinding.BaseItemBinding
import app.databinding.RefreshListBinding12
import app.model.LiveGameResponse
import app.team.GameListViewModel
import app.team.TeamInfoViewModel
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.game.GameDetailActivity

/**
 * This Fragment displays the list of games of a Team in a recyclerView.
 */
internal class TeamGamesFragment : BaseFragment()
{
    companion object
    {
        // The key must match the one read in onViewCreated, or the adapter gets the default id.
        fun newInstance(teamId: Int) =
            TeamGamesFragment().apply {

                arguments = Bundle().apply {
                    putInt("ARGS_KEY_TEAM_ID", teamId)
                }
            }
    }

    private var _binding: RefreshListBinding12? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    /**
     * Uses this fragment's own store, so each instance has its own GameListViewModel that outlives
     * configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(viewModelStore, GameListViewModel.GameListViewModelFactory())[GameListViewModel::class.java] }

    /**
     * The ids are set before loadGames is called, and the results reach the list only through the
     * games observer.
     */
    fun reloadGames(gameIds: List<Int>)
    {
        viewModel.setGameIds(gameIds)
        viewModel.loadGames()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        _binding = RefreshListBinding12.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView()
    {
        // The adapter is detached while the binding is still valid, so this must come before
        // _binding is cleared.
        binding.list.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        binding.list.layoutManager = RecyclerLayoutManager(requireContext())
        binding.list.adapter = TeamGamesAdapter(context, requireArguments().getInt("ARGS_KEY_TEAM_ID"))

        viewModel.state.observe(viewLifecycleOwner) {
            if (it is GameListViewModel.GameListState.Error)
            {
                (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(it.errorAction)
            }
        }

        // Each emitted list replaces the adapter's items. The safe cast skips the update if a
        // different adapter is attached.
        viewModel.games.observe(viewLifecycleOwner) {
            (binding.list.adapter as? TeamGamesAdapter)?.setItems(it)
        }
    }

    private class TeamGamesAdapter(
        private val context: Context?,
        private val teamId: Int
    ) : BindingRecyclerAdapter<BaseItemBinding, LiveGameResponse.LiveGame>(context)
    {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseItemBinding = BaseItemBinding.inflate(inflater, parent, false)

        /**
         * Binds nothing when the context is null. The row background uses the 1-based index:
         * position 0 becomes 1 and gets the odd drawable, and position 1 becomes 2 and gets the
         * even drawable.
         */
        override fun bindItem(binding: BaseItemBinding, item: LiveGameResponse.LiveGame, position: Int) {
            val safeContext = context ?: return
            // Notifications are enabled on the item itself only when this team is the home team.
            item.setNotificationEnabled(item.homeTeamId == teamId)
            binding.stats = item
            // Alternating row background
            binding.icon = ResourcesCompat.getDrawable(safeContext.resources, if (position.plus(1).isEven()) R.drawable.bg_item_game_list_even else R.drawable.bg_item_game_list_odd, null)
            binding.label = object : TeamInfoViewModel.Listener
            {
                override fun openGameDetail(id: Int)
                {
                    safeContext.startActivity(GameDetailActivity.createIntent(safeContext, id))
                }
            }
        }
    }
}
