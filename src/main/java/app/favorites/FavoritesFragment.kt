package app.favorites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BindingFragment
import app.base.BindingListAdapter
import app.base.BindingRecyclerAdapter
import app.binding.isNonZeroFlag
import app.binding.setSafeClickListener
import app.binding.showErrorDialog
import app.databinding.ImageTextBinding
import app.databinding.MenuCardBinding
import app.databinding.RecyclerRefreshBinding
import app.databinding.SelectableListBinding
import app.model.PlayerProfileResponse.PlayerProfile
import app.model.TeamDetailResponse.TeamDetail
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

class FavoritesFragment : BindingFragment() {

    /**
     * Non-null view of binding2, valid only between createContent and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = binding2!!

    /**
     * Set in createContent and cleared at the end of onDestroyView, so the fragment keeps no view
     * binding once its view is gone.
     */
    private var binding2: RecyclerRefreshBinding? = null

    private val viewModel get() = viewModelLazy.value

    companion object {
        fun newInstance() = FavoritesFragment()
    }

    /**
     * Built on first access, which must come after attachment because requireActivity throws
     * otherwise. The team model is scoped to the activity, so it is shared with any other screen
     * using the same factory, and that team model is then handed to the player model's factory.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(requireActivity(), TeamFavoritesViewModel.ViewModelFactory())
            .get(TeamFavoritesViewModel::class.java)
            .run {
                ViewModelProvider(viewModelStore, FavoritePlayerViewModel.FavoritePlayerViewModelFactory(this))
                        .get(FavoritePlayerViewModel::class.java)
            }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Runs on every checked resume, so each return to the screen is tracked again.
        Analytics.trackScreen(ScreenName.FavoritePlayerList)
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding2 = RecyclerRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The three adapters are detached before the view is destroyed, and binding2 is cleared
        // last because these lines still read binding.
        binding.firstList.adapter = null
        binding.thirdList.adapter = null
        binding.secondList.adapter = null
        super.onDestroyView()
        binding2 = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the layout's expressions observe LiveData from the view model for as long as this
        // fragment is alive.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FavoritePlayerViewModel.ViewState.Idle -> hideProgress()
                is FavoritePlayerViewModel.ViewState.Loading -> showProgress()
                is FavoritePlayerViewModel.ViewState.Error -> {
                    hideProgress()
                    // The dialog's retry action calls loadPlayers again, which drives the state
                    // back through Loading.
                    showErrorDialog(state.errorResponse, { viewModel.loadPlayers() })
                }
            }
        }
        // The top horizontal row shows favorite players and scrolls back to its start when the
        // list grows.
        PlayerListAdapter(viewModel).let { adapter ->
            binding.thirdList.layoutManager = RecyclerLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.thirdList.addItemDecoration(SpaceItemDecoration())
            binding.thirdList.adapter = adapter
            viewModel.players.observe(viewLifecycleOwner) {
                adapter.submitList(it)
            }
        }
        TeamAdapter(requireContext(), viewModel).let { adapter ->
            binding.firstList.layoutManager = RecyclerLayoutManager(activity, RecyclerView.VERTICAL, false)
            binding.firstList.adapter = adapter
            viewModel.teamViewModel.favorites.observe(viewLifecycleOwner) {
                // firstList keeps only the teams whose favoriteFlg is non-zero.
                adapter.setItems(it.filter { i -> i.favoriteFlg.isNonZeroFlag })
            }
        }
        TeamAdapter(requireContext(), viewModel).let { adapter ->
            binding.secondList.layoutManager = RecyclerLayoutManager(activity, RecyclerView.VERTICAL, false)
            binding.secondList.adapter = adapter
            viewModel.teamViewModel.teams.observe(viewLifecycleOwner) {
                // secondList takes the complementary rows from a different LiveData, teams,
                // keeping only flags that are zero, so a team can appear in both lists if the two
                // sources disagree.
                adapter.setItems(it.filter { f -> !f.favoriteFlg.isNonZeroFlag })
            }
        }
        // Called after every observer is registered, so the Loading, Idle or Error states it
        // produces reach the observer above.
        viewModel.loadPlayers()
    }

    /**
     * Tapping a favorite player removes it. The activity's eventHandlerRef is passed, or null when
     * the host activity is not a BaseActivity.
     */
    private inner class PlayerListAdapter(private val viewModel: FavoritePlayerViewModel)
        : BindingListAdapter<ImageTextBinding, PlayerProfile>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ImageTextBinding =
                ImageTextBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: ImageTextBinding, item: PlayerProfile, position: Int) {
            // Each item binding follows the fragment's view lifecycle, so expressions bound to
            // state update only while the view exists.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.item = item
            binding.state = viewModel
            binding.root.setSafeClickListener {
                viewModel.removeFavorite(item, ((activity as? BaseActivity)?.eventHandlerRef))
            }
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // Cleared on detach so the adapter never scrolls a RecyclerView it no longer serves.
            this.recyclerView = null
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onCurrentListChanged(previousList: MutableList<PlayerProfile>, currentList: MutableList<PlayerProfile>) {
            super.onCurrentListChanged(previousList, currentList)
            // Scrolls only when the list grows. For example, going from 3 to 4 players jumps to
            // position 0, while 4 to 3 keeps the current scroll.
            if (previousList.size < currentList.size) recyclerView?.smoothScrollToPosition(0)
        }

        /**
         * Non-null only while attached; when it is null, onCurrentListChanged does nothing.
         */
        private var recyclerView: RecyclerView? = null
    }

    /**
     * Cards for one team's players; tapping a card adds that player to favorites.
     */
    private inner class PlayerDetailAdapter(private val viewModel: FavoritePlayerViewModel)
        : BindingListAdapter<MenuCardBinding, PlayerProfile>(object : DiffUtil.ItemCallback<PlayerProfile>() {
            /**
             * Both callbacks use the same hashCode-plus-flag test, so any change in favoriteFlg is
             * diffed as a removal and an insertion rather than an in-place update.
             */
            override fun areContentsTheSame(oldItem: PlayerProfile, newItem: PlayerProfile): Boolean =
                    oldItem.hashCode() == newItem.hashCode() && oldItem.favoriteFlg == newItem.favoriteFlg

            override fun areItemsTheSame(oldItem: PlayerProfile, newItem: PlayerProfile): Boolean =
                    oldItem.hashCode() == newItem.hashCode() && oldItem.favoriteFlg == newItem.favoriteFlg
        }) {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): MenuCardBinding =
                MenuCardBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: MenuCardBinding, item: PlayerProfile, position: Int) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.card = item
            binding.state = viewModel
            binding.root.setSafeClickListener {
                viewModel.addFavorite(item, ((activity as? BaseActivity)?.eventHandlerRef))
            }
        }
    }

    /**
     * Expandable team rows, each hosting its own nested horizontal PlayerDetailAdapter.
     */
    private inner class TeamAdapter(
            private val context: Context,
            private val viewModel: FavoritePlayerViewModel
    ) : BindingRecyclerAdapter<SelectableListBinding, TeamDetail>(context) {

        // Team ids whose player list is currently expanded
        private val expandedIds = mutableListOf<Int>()

        // Player observer currently registered for each row binding
        private val playerObservers = mutableMapOf<SelectableListBinding, Observer<List<PlayerProfile>>>()

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SelectableListBinding =
                SelectableListBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: SelectableListBinding, item: TeamDetail, position: Int) {
            binding.item = item
            // Recycled bindings keep their decorations, so one is added only the first time.
            if (binding.listView.itemDecorationCount == 0)
                binding.listView.addItemDecoration(SpaceItemDecoration())
            binding.listView.layoutManager = RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A fresh adapter for every bind, so a recycled row never shows the previous team's
            // cards.
            val adapter = PlayerDetailAdapter(viewModel)
            binding.listView.adapter = adapter
            // Drops the observer this binding registered for its previous team before adding a new
            // one. Without this, the row would also receive lists filtered for the old team.
            playerObservers.remove(binding)?.let { viewModel.favoritePlayers.removeObserver(it) }
            val observer = Observer<List<PlayerProfile>> {
                // For teamId 5, only players with teamId 5 and a favoriteFlg of zero are shown;
                // once favorited, a player leaves this list and appears in the top row.
                adapter.submitList(it.filter { i -> i.teamId == item.teamId && !i.favoriteFlg.isNonZeroFlag })
            }
            playerObservers[binding] = observer
            viewModel.favoritePlayers.observe(viewLifecycleOwner, observer)
            val click = { isExpand: Boolean ->
                binding.listView.visibility = if (isExpand) View.VISIBLE else View.GONE
                binding.selectCheckBox.isChecked = isExpand
            }
            // Applies the stored state for this team, not the state left over from the binding's
            // last item.
            click(expandedIds.contains(item.teamId))
            binding.root.setOnClickListener {
                // Animates the nested list appearing or collapsing.
                TransitionManager.beginDelayedTransition(binding.listView)
                // The checkbox holds the row's current expansion, so the new state is its inverse.
                val flag = !binding.selectCheckBox.isChecked
                click(flag)
                // Records the change so it is restored when the row is rebound after scrolling.
                if (flag) expandedIds.add(item.teamId) else expandedIds.remove(item.teamId)
            }
        }
    }
}
