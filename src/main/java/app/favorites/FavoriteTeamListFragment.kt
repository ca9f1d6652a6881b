/*
 * Shows two lists backed by one view model scoped to the activity: a horizontal strip of favorite
 * teams and a three-column grid of the other teams. Tapping a strip item asks the view model to
 * remove that team from favorites, and tapping a grid card asks it to add the team. Both lists are
 * filled by observing the view model's favorites and teams LiveData. The grid leaves out every
 * team whose favoriteFlg is a nonzero flag. A state observer shows or hides progress and, on
 * error, shows a dialog whose retry calls refresh again.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BindingFragment
import app.base.BindingListAdapter
import app.binding.isNonZeroFlag
import app.binding.setSafeClickListener
import app.binding.showErrorDialog
import app.databinding.CardItemBinding2
import app.databinding.ImageCaptionBinding
import app.databinding.SwipeListBinding
import app.model.TeamDetailResponse
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

class FavoriteTeamListFragment : BindingFragment() {
    companion object {
        fun newInstance(): FavoriteTeamListFragment {
            return FavoriteTeamListFragment()
        }
    }

    /**
     * Throws if read before createContent or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private var _binding: SwipeListBinding? = null

    /**
     * Scoped to the activity, so fragments of the same activity that use this factory get the same
     * instance and share its data.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), TeamFavoritesViewModel.ViewModelFactory())
            .get(TeamFavoritesViewModel::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.FavoriteTeamList)
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwipeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Both adapters are detached before the view is torn down, which fires
        // onDetachedFromRecyclerView and clears the RecyclerView that TeamListAdapter keeps.
        binding.secondList.adapter = null
        binding.firstList.adapter = null
        super.onDestroyView()
        // Nulled only after super so the binding is still readable during the teardown above.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-binding expressions that read LiveData update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.swipeModel = viewModel
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is TeamFavoritesViewModel.UiState.Idle -> hideProgress()
                is TeamFavoritesViewModel.UiState.Loading -> showProgress()
                is TeamFavoritesViewModel.UiState.Error -> {
                    hideProgress()

                    // The retry callback calls refresh again, so the observed state can go back to
                    // Loading.
                    showErrorDialog(state.error) {
                        viewModel.refresh()
                    }
                }
            }
        })

        // Favorite list
        binding.firstList.addItemDecoration(SpaceItemDecoration.createStandard())
        binding.firstList.layoutManager =
            RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = TeamListAdapter()
        binding.firstList.adapter = adapter

        viewModel.favorites.observe(viewLifecycleOwner, Observer { favorites ->
            adapter.submitList(favorites)
        })

        // Team list
        binding.secondList.addItemDecoration(SpaceItemDecoration.createUniform())
        binding.secondList.layoutManager =
            GridLayoutManager(context, 3)
        val teamAdapter = TeamGridAdapter()
        binding.secondList.adapter = teamAdapter

        // For three teams where isNonZeroFlag is true only for the second team's favoriteFlg, the
        // grid gets the first and third teams. The new list is built on every emission before it
        // is submitted.
        viewModel.teams.observe(viewLifecycleOwner, Observer { teams ->
            val filteredTeams = mutableListOf<TeamDetailResponse.TeamDetail>()
            teams.forEach {
                if (!it.favoriteFlg.isNonZeroFlag()) {
                    filteredTeams.add(it)
                }
            }

            teamAdapter.submitList(filteredTeams)
        })

        // Runs after every observer is registered, so the loaded data reaches both adapters.
        viewModel.refresh()
    }

    private inner class TeamListAdapter :
        BindingListAdapter<ImageCaptionBinding, TeamDetailResponse.TeamDetail>() {

        /**
         * Held only while the adapter is attached, so onCurrentListChanged has a view to scroll.
         */
        private var recyclerView: RecyclerView? = null

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ImageCaptionBinding {
            return ImageCaptionBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: ImageCaptionBinding,
            item: TeamDetailResponse.TeamDetail,
            position: Int
        ) {
            binding.itemModel = item
            binding.imageModel = viewModel

            binding.root.setSafeClickListener {
                // The event handler passed is null when the host activity is not a BaseActivity.
                viewModel.removeFavorite(item, (activity as? BaseActivity)?.eventHandlerRef)
            }
        }

        override fun onViewAttachedToWindow(holder: BindingViewHolder<ImageCaptionBinding>) {
            super.onViewAttachedToWindow(holder)
            // Set on each attach so the item's data-binding expressions follow the fragment's
            // lifecycle.
            holder.binding.lifecycleOwner = this@FavoriteTeamListFragment
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onCurrentListChanged(
            previousList: MutableList<TeamDetailResponse.TeamDetail>,
            currentList: MutableList<TeamDetailResponse.TeamDetail>
        ) {
            super.onCurrentListChanged(previousList, currentList)

            // Scrolls back to the first item only when the list grew, for example from 3 favorites
            // to 4. A removal or an equal size leaves the scroll position as it is.
            if (previousList.size < currentList.size) {
                recyclerView?.smoothScrollToPosition(0)
            }
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            this.recyclerView = null
        }
    }

    private inner class TeamGridAdapter :
        BindingListAdapter<CardItemBinding2, TeamDetailResponse.TeamDetail>() {

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CardItemBinding2 {
            return CardItemBinding2.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: CardItemBinding2,
            item: TeamDetailResponse.TeamDetail,
            position: Int
        ) {
            binding.itemModel = item
            binding.listModel = viewModel

            binding.root.setSafeClickListener {
                // Adding a team changes its favorite flag, and the teams filter above then drops
                // the card from the grid once the view model emits the updated list.
                viewModel.addFavorite(item, (activity as? BaseActivity)?.eventHandlerRef)
            }
        }

        override fun onViewAttachedToWindow(holder: BindingViewHolder<CardItemBinding2>) {
            super.onViewAttachedToWindow(holder)
            holder.binding.lifecycleOwner = this@FavoriteTeamListFragment
        }
    }
}
