/*
 * Runs a screen where the user ticks teams to filter a player list. The current TEAM filter is
 * copied into selectedTeams, and each checkbox listener edits it. The team list is ordered so that
 * favourite teams (matched from filterCategories by contentId) come first, followed by all
 * remaining teams. GridItemDecoration and TeamFilterGridCallback then draw a header over each of
 * the two sections. The action button writes selectedTeams back to the activity-scoped view model
 * and pops the screen.
 */
package jp.co.valvilio.nba.screen.menu.player

import app.analytics.Analytics
import app.analytics.ScreenName
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.base.ScreenTitle
import app.binding.addIfAbsent
import app.databinding.BaseButtonListBinding
import app.databinding.ColorPickerItemBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.model.FavoriteItem
import app.model.TeamDetailResponse.TeamDetail
import app.favorite.AppUtil
import app.view.binding.GridItemDecoration

@SuppressLint("NonConstantResourceId")
@ScreenTitle(titleResId = R.string.menu_player_filter_team)
class PlayerTeamFilterFragment : BaseFragment() {

    /**
     * Non-null only while the view exists, between onCreateView and onDestroyView.
     */
    private var binding: BaseButtonListBinding? = null

    private var clickListener: View.OnClickListener? = null

    /**
     * Team ids ticked so far. The inner adapter reads this field, so the assignment in
     * onViewCreated is what the rows see.
     */
    private var selectedTeams = mutableListOf<Int>()

    /**
     * Shared with other fragments of the same activity, which is how the chosen filter reaches the
     * player list.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerMenuViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.PlayerListTeamFilter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is View.OnClickListener) {
            clickListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseButtonListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Releases the adapter before the view is destroyed, and only afterwards drops the
        // binding.
        binding!!.recyclerView.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        clickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the selection from the stored TEAM filter, or from an empty list. The stored
        // values must be Ints, or the cast throws.
        selectedTeams = viewModel.filters.value?.get(PlayerMenuViewModel.FilterType.TEAM)
            ?.map { it as Int }?.toMutableList() ?: mutableListOf()
        binding!!.actionButton.setOnClickListener { applyAndClose(it) }

        // ordered list (favorites first, then the remaining teams)
        val orderedTeams = mutableListOf<TeamDetail>()
        // favorite behind each placed favorite team, in the same order as orderedTeams
        val placedFavorites = mutableListOf<FavoriteItem>()
        // Favourite order decides the order of the first section. With favourites [B, A] and teams
        // [A, B, C], orderedTeams becomes [B, A, C] and placedFavorites becomes [favB, favA]. A
        // favourite that matches no team adds nothing. A favourite listed twice places its team
        // twice.
        viewModel.teams.let { allTeams ->
            viewModel.filterCategories.forEach { favorite ->
                allTeams.forEach {
                    if (it.teamId == favorite.contentId) {
                        orderedTeams.add(it)
                        placedFavorites.add(favorite)
                    }
                }
            }
            // 全チームもいれとく
            allTeams.forEach {
                // Adds each non-favourite team once, keeping the order of viewModel.teams after
                // the favourite block.
                if (!orderedTeams.contains(it)) {
                    orderedTeams.add(it)
                }
            }
        }

        // 形を設定
        val spacing = resources.getDimensionPixelSize(R.dimen.abc_key_line_1)
        // The section split is taken from the favorite teams actually placed, so headers line up
        // with orderedTeams.
        val gridRow: List<FavoriteItem> = placedFavorites
        // Only the count of placedFavorites matters to the callback, because it marks where the
        // favourite section ends.
        val callback = TeamFilterGridCallback(gridRow)
        val itemDecoration =
            GridItemDecoration(R.layout.item_star_team_header, spacing, callback)

        binding!!.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
        // The decoration takes the header layout, the key-line spacing and the callback that
        // decides section edges and header text.
        binding!!.recyclerView.addItemDecoration(itemDecoration)
        // The adapter gets the reordered list, so its positions match the section split in the
        // callback.
        binding!!.recyclerView.adapter = TeamAdapter(requireContext(), orderedTeams)
    }

    private fun applyAndClose(button: View) {
        // Commits the selection and leaves the screen. Backing out any other way keeps the earlier
        // filter.
        viewModel.updateFilter(PlayerMenuViewModel.FilterType.TEAM, selectedTeams)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private inner class TeamAdapter(
        context: Context,
        teamDetailList: MutableList<TeamDetail>
    ) : BindingRecyclerAdapter<ColorPickerItemBinding, TeamDetail>(
        context, teamDetailList
    ) {
        override fun createBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): ColorPickerItemBinding {
            return ColorPickerItemBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: ColorPickerItemBinding, item: TeamDetail, position: Int
        ) {
            binding.setSelectedColor(item.teamId)
            binding.labelB.text = item.getFullTeamName()
            // Row height comes from a dimension resource rather than a fixed dp value.
            binding.labelB.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.abc_key_line_3)
            binding.labelA.visibility = View.GONE
            binding.colorCircle.visibility = View.GONE
            binding.imageC.visibility = View.GONE
            // A tap on the row is routed through the checkbox, so the same checked-change listener
            // handles it.
            binding.container.setOnClickListener { binding.checkBox.performClick() }
            val patternMatch = selectedTeams.find {
                it == item.teamId
            }
            // A recycled row still carries the previous team's listener. Clearing it first stops
            // the isChecked assignment from adding or removing that other team's id.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = patternMatch != null
            // Ticking calls addIfAbsent with the team id, and unticking removes the first equal id
            // from selectedTeams.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedTeams.addIfAbsent(item.teamId)
                } else {
                    selectedTeams.remove(item.teamId)
                }
            }
            // Loads the team logo into imageA through AppUtil.loadImageOrPlaceholder.
            AppUtil.loadImageOrPlaceholder(item.teamLogoUrl, binding.imageA)
            binding.checkBox.visibility = View.VISIBLE
            // Even rows are white and odd rows light gray, counted over the whole ordered list.
            binding.root.setBackgroundResource(if (position % 2 == 0) android.R.color.white else R.color.lt_gray)
        }

        /**
         * Cancels any view animation still running on the row when it leaves the window, so it
         * does not carry on into the row's next use.
         */
        override fun onViewDetachedFromWindow(
            holder: BindingViewHolder<ColorPickerItemBinding>
        ) {
            super.onViewDetachedFromWindow(holder)
            val animator = ViewCompat.animate(holder.itemView)
            animator.cancel()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlayerTeamFilterFragment {
            return PlayerTeamFilterFragment()
        }
    }
}
