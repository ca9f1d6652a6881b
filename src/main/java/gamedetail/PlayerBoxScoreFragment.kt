/*
 * Shows one team's player box score as a vertical list of sections: a starters header and rows, a
 * bench header and rows, then a team total footer. When the parent fragment's GameViewModel
 * reports success, the side stored in the arguments picks home or away stats. Players are sorted
 * by sortOrder and split by whether startingPosition is empty, and five items are built for
 * BoxScoreSectionAdapter. Each section row pairs a name column with a horizontally scrolled stats
 * column, and every such scroll view plus the top one is registered with a StickyHeaderController
 * through one shared listener. The binding and controller live only between view creation and
 * onDestroyView.
 */
package gamedetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.isEven
import app.databinding.BannerLayoutBinding
import app.databinding.CheckableRowBinding
import app.databinding.FilterListBinding
import app.databinding.ListScrollBinding
import app.databinding.ScrollContentBinding
import app.databinding.TextBinding
import app.favorite.ItemClickListener
import app.model.BoxScorePlayer
import app.model.PlayerStats
import app.model.TeamBoxScore
import app.ranking.StickyHeaderDecoration
import gamedetail.GameViewModel.TeamSide
import gamedetail.GameViewModel.ViewState
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView
import jp.co.valvilio.nba.screen.view.FlexibleListView

/**
 * Single list for player box score
 *
 */
class PlayerBoxScoreFragment : BaseFragment() {

    companion object Factory {

        private const val ARGS_LOCATION = "args_location"

        @JvmStatic
        fun newInstance(location: TeamSide): PlayerBoxScoreFragment {
            // Puts the chosen side into the arguments; onViewCreated reads them with
            // requireArguments, so an instance made without this factory throws there.
            return PlayerBoxScoreFragment()
                .apply {
                    arguments = Bundle().apply {
                        // Stored as the enum ordinal and read back through TeamSide.fromOrdinal, so
                        // TeamSide's entry order must stay the same for saved arguments to map to
                        // the same side.
                        putInt(ARGS_LOCATION, location.ordinal)
                    }
                }
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView sets it back to null.
     */
    private var binding: ScrollContentBinding? = null

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView, for
     * example from a late callback.
     */
    private fun requireBinding(): ScrollContentBinding {
        return binding!!
    }

    /**
     * Null until the first Success state, so calls made through it before then are skipped;
     * replaced on each Success and released in onDestroyView.
     */
    private var stickyHelper: StickyHeaderController? = null


    /**
     * Keyed on requireParentFragment, so this fragment must sit inside another fragment, and
     * siblings under that parent get the same GameViewModel instance.
     */
    private val viewModel: GameViewModel by lazy {
        ViewModelProvider(requireParentFragment())[GameViewModel::class.java]
    }

    // Keeps the sticky header columns in sync with the horizontally scrolled rows
    private val scrollListener = object : CustomHorizontalScrollView.OnScrollListener {
        // Every registered scroll view reports to this one listener; only the new horizontal
        // offset x is passed on, and y and the old values are dropped.
        override fun onScrolled(x: Int, y: Int, oldX: Int, oldY: Int) {
            stickyHelper?.setHeaderScrollX(x)
        }
    }

    /**
     * One row of the section list; category is set only for Header items, and data is an empty
     * TeamBoxScore for headers, the starters or bench split for Item rows, and the full roster for
     * the Footer.
     */
    data class Item(val type: ItemType, val category: RosterGroup?, var data: TeamBoxScore) {
        enum class ItemType {
            Header,
            Item,
            Footer
        }
    }

    /**
     * Renders the section items and answers StickyHeaderDecoration's callbacks; being inner lets
     * it reach the fragment's binding, stickyHelper and scrollListener.
     */
    inner class BoxScoreSectionAdapter(context: Context, private val items: MutableList<Item>) :
        FlexibleListView.FlexibleAdapter<Item>(context, items), StickyHeaderDecoration.HeaderCallbacks {

        private val inflater = LayoutInflater.from(context)
        private val clickListener = PlayerClickListener()

        /**
         * With the list built in onViewCreated this is true only at positions 0 and 2.
         */
        override fun isHeader(itemPosition: Int): Boolean {
            return items[itemPosition].type == Item.ItemType.Header
        }

        /**
         * Clears the container first so only one pinned header is shown at a time.
         */
        override fun stickHeader(header: View) {
            requireBinding().frameContainer.removeAllViews()
            requireBinding().frameContainer.addView(header)
        }

        /**
         * Inflates a new header without attaching it to frameContainer; a null category gives null
         * text.
         */
        override fun getHeaderView(headerPosition: Int): View {
            return TextBinding.inflate(inflater, requireBinding().frameContainer, false)
                .also { headerBinding ->
                    headerBinding.setText(items[headerPosition].category?.let { category ->
                        getStringFromResource(category.titleResId)
                    })
                }.root
        }

        /**
         * Moves the whole container, so the offset applies to whichever header stickHeader placed
         * there last.
         */
        override fun setHeaderOffset(position: Float) {
            //Translate title header
            requireBinding().frameContainer.translationY = position
        }

        /**
         * A non-null convertView is reused through its existing binding; otherwise a new layout is
         * inflated into parent without attaching it.
         */
        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            return items[position].let {
                when (it.type) {
                    Item.ItemType.Header -> {
                        //Binding dataBinding header view
                        (convertView?.let { view -> DataBindingUtil.getBinding<TextBinding>(view) } ?: TextBinding.inflate(
                            inflater,
                            parent,
                            false
                        )).also { headerBinding ->
                            val titleName = it.category?.let { category ->
                                getStringFromResource(category.titleResId)
                            }
                            // Registration runs on every bind, so a reused header view is reported
                            // again with its current position.
                            headerBinding.setText(titleName)
                            //register binding into helper class
                            stickyHelper?.registerHeader(headerBinding.root, position)
                        }.root
                    }
                    // secondList gets the name rows and firstList the stats rows from the same
                    // player list, so both columns have one row per player in the same order.
                    Item.ItemType.Item -> {
                        //Binding data view
                        (convertView?.let { view -> DataBindingUtil.getBinding<ListScrollBinding>(view) } ?: ListScrollBinding.inflate(
                            inflater,
                            parent,
                            false
                        )).apply {
                            // New column adapters are created on every bind of the row.
                            secondList.setAdapter(PlayerNameAdapter(
                                context,
                                it.data.boxScoreList,
                                clickListener
                            ))
                            firstList.setAdapter(StatsAdapter(
                                context, it.data.boxScoreList
                            ))

                            // Registered on each bind and given the shared listener, so scrolling
                            // this row is reported through setHeaderScrollX like the top scroll
                            // view.
                            stickyHelper?.addHeaderView(scrollView)
                            scrollView.setOnScrollListener(scrollListener)
                        }.root
                    }
                    else -> {
                        //Binding data view
                        (convertView?.let { view -> DataBindingUtil.getBinding<ListScrollBinding>(view) } ?: ListScrollBinding.inflate(
                            inflater,
                            parent,
                            false
                        )).apply {
                            // Footer: both columns get a one-entry list holding the team total, a
                            // banner row on one side and the totals beside it.
                            secondList.setAdapter(EmptyRowAdapter(
                                context, mutableListOf(it.data.total)
                            ))
                            firstList.setAdapter(BoxScoreAdapter(
                                context,
                                mutableListOf(it.data.total),
                                it.data.boxScoreList,
                            ))

                            stickyHelper?.addHeaderView(scrollView)
                            scrollView.setOnScrollListener(scrollListener)
                        }.root
                    }
                }
            }
        }
    }

    /**
     * Stats column for player rows; setLoading is fed position.isEven() rather than any load
     * state, and setEmpty is always false here.
     */
    private inner class StatsAdapter(
        context: Context,
        list: List<BoxScorePlayer>
    ) : FlexibleListView.FlexibleAdapter<BoxScorePlayer>(context, list) {

        private val inflater = LayoutInflater.from(context)

        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {

            val bindingView = convertView?.let { DataBindingUtil.getBinding<FilterListBinding>(it) }
                ?: FilterListBinding.inflate(inflater, parent, false)

            getItem(position)?.let {
                bindingView.setLoading(position.isEven())
                bindingView.setFilter(it)
                bindingView.setEmpty(false)
            }
            return bindingView.root
        }

    }

    /**
     * Used only by the footer: its list holds just the team total, each row also receives the
     * whole player list, and setEmpty is true, unlike player stats rows.
     */
    private inner class BoxScoreAdapter(
        context: Context,
        list: MutableList<PlayerStats>,
        private val boxScores: List<BoxScorePlayer>,
    ) : FlexibleListView.FlexibleAdapter<PlayerStats>(context, list) {

        private val inflater = LayoutInflater.from(context)

        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {

            val bindingView = convertView?.let { DataBindingUtil.getBinding<FilterListBinding>(it) }
                ?: FilterListBinding.inflate(inflater, parent, false)

            getItem(position)?.let {
                bindingView.setFilter(it)
                bindingView.setEmpty(true)
                bindingView.setItems(boxScores)
            }
            return bindingView.root
        }

    }

    /**
     * Name column rows; setEnabled follows position.isEven(), and every row gets the same
     * PlayerClickListener through setDetail.
     */
    private inner class PlayerNameAdapter(
        context: Context,
        list: List<BoxScorePlayer>,
        private val clickListener: ItemClickListener
    ) : FlexibleListView.FlexibleAdapter<BoxScorePlayer>(context, list) {

        private val inflater = LayoutInflater.from(context)

        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {

            val bindingView = convertView?.let { DataBindingUtil.getBinding<CheckableRowBinding>(it) }
                ?: CheckableRowBinding.inflate(inflater, parent, false)

            getItem(position)?.let {
                bindingView.setEnabled(position.isEven())
                bindingView.setItem(it)
                bindingView.setDetail(clickListener)
            }
            return bindingView.root
        }
    }

    /**
     * Returns a banner layout per entry without binding any of the entry's data, giving a
     * placeholder row beside the footer totals.
     */
    private inner class EmptyRowAdapter(
        context: Context,
        list: MutableList<PlayerStats>,
    ) : FlexibleListView.FlexibleAdapter<PlayerStats>(context, list) {

        private val inflater = LayoutInflater.from(context)

        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            return (convertView?.let { DataBindingUtil.getBinding<BannerLayoutBinding>(it) }
                ?: BannerLayoutBinding.inflate(inflater, parent, false)).run {
                root
            }
        }
    }

    /**
     * Orders players by ascending sortOrder; compareValues puts a null player or null sortOrder
     * before any non-null value, and sortWith keeps equal players in their existing order.
     */
    private class PlayerComparator : Comparator<BoxScorePlayer> {

        override fun compare(o1: BoxScorePlayer?, o2: BoxScorePlayer?): Int {
            return compareValues(o1?.sortOrder, o2?.sortOrder)
        }
    }

    /**
     * Only inflates; list setup waits for the view model state in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollContentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets layout expressions that observe LiveData on the selector update with, and stop
        // with, this view's lifecycle.
        requireBinding().lifecycleOwner = viewLifecycleOwner
        requireBinding().setSelector(viewModel)
        // Each Success emission rebuilds the items, adapter and controller from scratch;
        // context?.run skips emissions while the fragment has no context.
        viewModel.state.observe(viewLifecycleOwner) {
            context?.run {
                when (it) {
                    is ViewState.Success -> {
                        val listPlayer = mutableListOf<Item>()

                        // Read again on every emission, so the side stays fixed for the fragment's
                        // life.
                        val location =
                            TeamSide.fromOrdinal(requireArguments().getInt(ARGS_LOCATION))
                        val targetBoxScore =
                            if (location == TeamSide.Home) it.responseData.homeStats else it.responseData.awayStats

                        val listStarter = mutableListOf<BoxScorePlayer>()
                        val listBench = mutableListOf<BoxScorePlayer>()

                        // The sort mutates the response's own list when it is a MutableList, so
                        // the footer's full list below is in sortOrder too; a read-only list keeps
                        // its given order.
                        targetBoxScore.boxScoreList.let { values ->
                            if (values.size > 1) {
                                (values as? MutableList<BoxScorePlayer>)?.sortWith(PlayerComparator())
                            }
                            // Example: sorted players with startingPosition "F", null and "" go to
                            // starters, bench and bench, keeping their sorted order inside each
                            // list.
                            for (boxScore in targetBoxScore.boxScoreList) {
                                if (boxScore.startingPosition.isNullOrEmpty()) listBench.add(boxScore) else listStarter.add(
                                    boxScore
                                )
                            }
                        }

                        // Fixed layout: Starters header at 0, starters at 1, Bench header at 2,
                        // bench at 3, footer at 4; both sections appear even when a split list is
                        // empty.
                        listPlayer.apply {
                            add(Item(Item.ItemType.Header, RosterGroup.Starters, TeamBoxScore()))
                            add(
                                Item(
                                    Item.ItemType.Item,
                                    null,
                                    TeamBoxScore(targetBoxScore.teamId, listStarter, targetBoxScore.total)
                                )
                            )
                            add(Item(Item.ItemType.Header, RosterGroup.Bench, TeamBoxScore()))
                            add(
                                Item(
                                    Item.ItemType.Item,
                                    null,
                                    TeamBoxScore(targetBoxScore.teamId, listBench, targetBoxScore.total)
                                )
                            )
                            add(
                                Item(
                                    Item.ItemType.Footer,
                                    null,
                                    TeamBoxScore(targetBoxScore.teamId, targetBoxScore.boxScoreList, targetBoxScore.total)
                                )
                            )
                        }

                        // this is the Context supplied by context?.run.
                        val boxScoreSectionAdapter = BoxScoreSectionAdapter(this, listPlayer)
                        stickyHelper = StickyHeaderController(
                            requireBinding().scrollView,
                            listPlayer,
                            boxScoreSectionAdapter
                        )
                        // The top scroll view is registered like the row scroll views and shares
                        // their listener.
                        stickyHelper?.addHeaderView(requireBinding().horizontalScroll)
                        requireBinding().horizontalScroll.setOnScrollListener(scrollListener)
                        (requireBinding().listView as FlexibleListView<Item>).setAdapter(boxScoreSectionAdapter)
                    }
                    is ViewState.Error -> {
                        (activity as BaseActivity).getEventHandlerRef().get()?.invoke(it.errorAction)
                    }
                }
            }
        }
    }

    /**
     * The adapter is detached while binding is still non-null; binding is cleared last because the
     * earlier steps go through requireBinding.
     */
    override fun onDestroyView() {
        (requireBinding().listView as FlexibleListView<Item>).setAdapter(null)
        super.onDestroyView()
        // Removes the observer explicitly so a later Success cannot rebuild the list against a
        // null binding.
        viewModel.state.removeObservers(viewLifecycleOwner)
        stickyHelper?.release()
        stickyHelper = null
        binding = null
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    private fun openPlayerInfo(id: Int) {
        activity?.run {
            startActivity(PlayerInfoActivity.createIntent(this, id))
        }
    }

    private inner class PlayerClickListener : ItemClickListener {
        /**
         * Passes the id reported by the clicked row straight to openPlayerInfo.
         */
        override fun onItemClick(view: View, id: Int) {
            openPlayerInfo(id)
        }
    }

}
