/*
 * Shows every team in one list, with favorites grouped first under section headers. The view
 * model's team LiveData drives updateTeamList. That method builds a header decoration from the
 * favorites subset and passes the sorted list to one reused adapter. The view model's error state
 * is forwarded to the host activity's event handler. Both observers are attached before refresh is
 * called, and the binding exists only between onCreateView and onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu.team

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.binding.getStringFromResource
import app.binding.isEven
import app.binding.isZero
import app.binding.setSafeClickListener
import app.binding.toInt
import app.databinding.ImageTileBinding
import app.databinding.MessageTextBinding
import app.databinding.TeamListBinding
import app.item.ItemViewModel
import app.view.binding.SectionHeaderDecoration
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

class TeamFragment : BaseFragment() {

    private var binding: TeamListBinding? = null
    private val requireBinding: TeamListBinding
        get() = checkNotNull(binding)

    /**
     * Scoped to this fragment's own viewModelStore, so the view model outlives view recreation but
     * not the fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, TeamViewModel.Factory())[TeamViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.TeamList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding still exists, since requireBinding throws once
        // it is nulled below.
        requireBinding.teamRecycler.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.lifecycleOwner = this
        requireBinding.team = viewModel
        requireBinding.teamRecycler.layoutManager = RecyclerLayoutManager(requireContext())

        viewModel.state.observe(viewLifecycleOwner) {
            // Errors are only forwarded when the host is a BaseActivity and its handler reference
            // still resolves. Otherwise they are dropped.
            if (it is TeamViewModel.ViewState.Error) {
                (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(it.errorAction)
            }
        }

        viewModel.getTeams().observe(viewLifecycleOwner) {
            updateTeamList(it)
        }

        // Called after both observers are registered, so the first results reach updateTeamList.
        viewModel.refresh()
    }

    private fun updateTeamList(teams: List<ItemViewModel>?) {
        val context = context ?: return
        // A null or empty result leaves whatever list is already shown untouched.
        if (teams.isNullOrEmpty()) return

        val favorites = teams.filter { it.teamDetail.isFavorite }
        // The decoration captures this update's favorites count. Any earlier decoration is removed
        // and a fresh one is added on each update.
        val rec = SectionHeaderDecoration(
            R.layout.message_text, resources.getDimensionPixelSize(R.dimen.element_margin),
            TeamListDelegate(favorites)
        )
        for (i in 0 until requireBinding.teamRecycler.itemDecorationCount) {
            requireBinding.teamRecycler.removeItemDecorationAt(i)
        }
        requireBinding.teamRecycler.addItemDecoration(rec)

        // The adapter is created on the first update only and reused afterwards.
        val adapter = requireBinding.teamRecycler.adapter as? TeamAdapter
            ?: TeamAdapter(context).also {
                requireBinding.teamRecycler.adapter = it
            }
        // Favorites first, then by the team's sort key
        adapter.setItems(teams.sortedWith(compareBy({ !it.teamDetail.isFavorite }, { it.teamDetail.teamKey })))
        // Header positions depend on the new favorites count, so the decorations must be laid out
        // again.
        requireBinding.teamRecycler.invalidateItemDecorations()
    }

    inner class TeamAdapter(context: Context) : BindingRecyclerAdapter<ImageTileBinding,
            ItemViewModel>(context) {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup):
                ImageTileBinding {
            return ImageTileBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: ImageTileBinding, item: ItemViewModel, position: Int) {
            binding.item = item
            // Alternates by position: row 0 gets true, row 1 gets false, and so on.
            binding.flag = position.isEven()

            binding.rootLayout.setSafeClickListener {
                val activity = activity
                // The activity is read at click time. A host that is not a BaseActivity passes
                // null.
                item.onClick(if (activity is BaseActivity) activity.eventHandlerRef else null)
            }
        }
    }

    class TeamListDelegate(private val list: List<ItemViewModel>) :
        SectionHeaderDecoration.SectionMapper<MessageTextBinding> {
        override fun bindHeader(binding: MessageTextBinding, position: Int) {
            // Example with 3 favorites: the header at position 0 gets the favorites title, and the
            // header at position 3 gets the all-teams title.
            binding.messageText.text = getStringFromResource(
                if (position < list.size)
                    R.string.team_favorites_title
                else R.string.team_all_title
            )
        }

        /**
         * With no favorites, list.size is 0, so only position 0 is a header, and it shows the
         * all-teams title.
         */
        override fun isHeaderPosition(position: Int) = position.isZero() || position == list.size

        /**
         * Uses the same favorites-count boundary to separate favorite rows from the rest.
         */
        override fun getItemViewType(position: Int) = (position < list.size).toInt()
    }

    companion object TeamFragmentFactory {
        fun create() = TeamFragment()
    }
}
