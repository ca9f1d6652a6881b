/*
 * Shows one pager page's play-by-play list for the period given by its position argument. It reads
 * the PlayByPlayViewModel owned by its parent pager fragment. On each Success state it filters the
 * shared data to its period and swaps in a new adapter; Error states go to the host activity's
 * event handler, and any other state is ignored. The adapter draws section items as text headers
 * and event items as labels whose subtitle and badge mark the first and last event of each
 * section.
 */
package gamedetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.isZero
import app.nba.model.GameInfoModel
import app.databinding.AutofitLabelBinding
import app.databinding.ListRefreshBinding
import app.databinding.MessageTextBinding2
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.base.BaseActivity
import app.base.BaseFragment
import kotlin.math.min

class PlayByPlayFragment : BaseFragment() {

    private var _binding: ListRefreshBinding? = null

    private val binding: ListRefreshBinding
        get() = _binding!!

    /**
     * Resolved from the parent so that all pages share one instance; this needs the fragment to be
     * added as a child of the pager fragment.
     */
    private val viewModel: PlayByPlayViewModel by lazy {
        ViewModelProvider(requireParentFragment())[PlayByPlayViewModel::class.java]
    }

    companion object {

        /**
         * position is the pager index, and 0 selects the all page.
         */
        fun newInstance(gameId: Int, position: Int) = PlayByPlayFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_KEY_GAME_ID", gameId)
                putInt("ARGS_KEY_POSITION", position)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData used by the layout's bindings follow the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setModel(viewModel)

        binding.recyclerView.layoutManager =
            RecyclerLayoutManager(requireContext())

        viewModel.uiState.observe(viewLifecycleOwner) { playByPlayState ->
            when (playByPlayState) {
                is PlayByPlayViewModel.PlayByPlayState.Success -> {
                    // Each guard drops the update without effect if the fragment is detached or
                    // the shared game state or model is not loaded yet.
                    val context = context ?: return@observe
                    val gameState = viewModel.sharedViewModel.gameStateLive.value ?: return@observe
                    val game = gameState.gameModel ?: return@observe
                    // Missing arguments fall back to 0, the all page.
                    val position = arguments?.getInt("ARGS_KEY_POSITION") ?: 0
                    // The view cache is sized to hold every row of this period.
                    binding.recyclerView.setItemViewCacheSize(playByPlayState.data.filterByPeriod(position).size)
                    // A new adapter is built on every Success, replacing the whole list; isAll is
                    // true only for page 0.
                    binding.recyclerView.adapter = PlayByPlayAdapter(
                        context,
                        game,
                        playByPlayState.data.filterByPeriod(position),
                        position.isZero()
                    )
                }

                is PlayByPlayViewModel.PlayByPlayState.Error -> {
                    (activity as BaseActivity).getEventHandlerRef().get()
                        ?.invoke(playByPlayState.errorAction)
                }

                else -> {
                    // Any other state leaves the current list as it is.
                    return@observe
                }
            }
        }
    }

    /**
     * Receives items already filtered to one period; gameModel is handed to each event row's
     * binding.
     */
    private inner class PlayByPlayAdapter(
        context: Context,
        private val gameModel: GameInfoModel,
        private val items: List<PlayByPlayViewModel.PlayByPlayItem>,
        private val isAll: Boolean
    ) : RecyclerView.Adapter<PlayByPlayAdapter.PlayByPlayViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        override fun getItemViewType(position: Int): Int {
            // The view type is the item type's ordinal, which onCreateViewHolder compares against
            // Section.ordinal.
            return items[position].type.ordinal
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayByPlayViewHolder {
            // Section rows use the text binding, and every other type uses the label binding,
            // which onBindViewHolder casts to for event items.
            val binding: ViewDataBinding = if (viewType == PlayByPlayViewModel.ItemType.Section.ordinal) {
                MessageTextBinding2.inflate(inflater, parent, false)
            } else {
                AutofitLabelBinding.inflate(inflater, parent, false)
            }
            return PlayByPlayViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PlayByPlayViewHolder, position: Int) {
            // Items that are neither sections nor events are left unbound. For example, with items
            // [Section, Event, Event, Section, Event], index 1 shows only a subtitle, index 2 only
            // a badge, and index 4 both.
            items[position].let { item ->
                if (item is PlayByPlayViewModel.SectionItem) {
                    (holder.binding as MessageTextBinding2).setText(item.title)
                } else if (item is PlayByPlayViewModel.EventItem) {
                    (holder.binding as AutofitLabelBinding).apply {
                        // The icon is shown only on the all page.
                        setShowIcon(isAll)
                        // First event of a section
                        setShowSubtitle(position.isZero() || items[position - 1] is PlayByPlayViewModel.SectionItem)
                        // Last event of a section
                        setShowBadge(position == items.size - 1 ||
                            items[min(position + 1, items.size - 1)] is PlayByPlayViewModel.SectionItem)
                        setItem(item)
                        // The row binding also receives the game model along with its item.
                        setState(gameModel)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Holds the binding as ViewDataBinding so one holder type serves both layouts.
         */
        inner class PlayByPlayViewHolder(val binding: ViewDataBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
