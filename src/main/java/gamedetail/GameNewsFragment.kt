/*
 * Shows a paged list of news cards for one game inside a tab hosted by a parent fragment, and
 * turns load errors, card taps and share taps into events sent to the hosting BaseActivity. The
 * view model is built from the parent's GameViewModel, and its pagingData LiveData feeds an inner
 * paging adapter whose load states are watched for failures. Pull-to-refresh asks the adapter to
 * reload and hides the spinner at once. The binding exists only between onCreateView and
 * onDestroyView, so all view access must stay within that window.
 */
package gamedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.analytics.Analytics
import app.analytics.ScreenName
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.setSafeClickListener
import app.databinding.DateCardBinding
import app.databinding.RefreshListBinding6
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.game.GameViewModel
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GameNewsFragment : BaseFragment() {

    private var _binding: RefreshListBinding6? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding
        get() = _binding!!

    /**
     * Created lazily so requireParentFragment runs only after attachment; the parent's
     * GameViewModel goes through the factory, while the result is scoped to this fragment's own
     * store.
     */
    private val viewModel: GameScheduleViewModel by lazy {
        val parentViewModel = ViewModelProvider(requireParentFragment())[GameViewModel::class.java]
        ViewModelProvider(viewModelStore, GameScheduleViewModel.Factory(parentViewModel))[GameScheduleViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        // Track screen visit on this tab.
        val gameData = viewModel.sharedViewModel.gameStateLive.value?.gameModel

        // Nothing is tracked if the shared game state has not loaded yet.
        gameData?.let { data ->
            Analytics.trackScreen(
                ScreenName.GameDetailBeforeNews,
                params = mapOf(
                    "game_id" to data.gameId.toString(),
                    "matchteam_ids" to data.teamShortNames,
                    "game_name" to data.title
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RefreshListBinding6.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still valid, because the binding becomes
        // unreachable right after.
        binding.list.adapter = null
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@GameNewsFragment.viewModel)
        }

        binding.list.layoutManager = RecyclerLayoutManager(requireContext())

        // A freshly inflated list has no adapter, so this branch runs on each view creation; tying
        // observers to viewLifecycleOwner stops them with the view.
        if (binding.list.adapter == null) {
            binding.list.setItemViewCacheSize(20)
            val adapter = NewsPagingAdapter(viewModel)
            viewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
                adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }
            binding.list.adapter = adapter
        }

        binding.refreshLayout.setOnRefreshListener { refreshNews() }

        // observes data paging status
        viewLifecycleOwner.lifecycleScope.launch {
            // The adapter is read once when the coroutine starts; it was set just above, so the
            // cast finds it.
            val flow = (binding.list.adapter as? NewsPagingAdapter)?.loadStateFlow
            flow?.collectLatest {
                // Refresh and append failures are checked separately, so one emission with both in
                // error sends two messages; nothing is sent if the activity is not a BaseActivity
                // or its handler reference is cleared.
                if (it.refresh is LoadState.Error) {
                    val activity = activity as? BaseActivity
                    val listener = activity?.getEventHandlerRef()?.get()
                    listener?.invoke(BaseActivity.UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.nbaApplication, (it.refresh as LoadState.Error).error)))
                }
                if (it.append is LoadState.Error) {
                    val activity = activity as? BaseActivity
                    val listener = activity?.getEventHandlerRef()?.get()
                    listener?.invoke(BaseActivity.UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.nbaApplication, (it.append as LoadState.Error).error)))
                }
            }
        }
    }

    private fun refreshNews() {
        val adapter = binding.list.adapter as? NewsPagingAdapter
        // refresh reloads from the first page; the spinner is cleared immediately rather than when
        // the load state finishes.
        adapter?.refresh()
        // Reset refresh state
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Inner so click handlers can reach the fragment's context and activity.
     */
    private inner class NewsPagingAdapter(private val viewModel: GameScheduleViewModel) :
        BindingPagingAdapter<DateCardBinding, GameNewsItem>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): DateCardBinding {
            val binding = DateCardBinding.inflate(inflater, parent, false)

            return binding
        }

        override fun bindItem(binding: DateCardBinding, item: GameNewsItem?, position: Int) {
            // The item may be null, and it is passed to the binding as is.
            binding.setSelectedDate(viewModel.calendar)
            binding.setDateSelection(item)

            // The item's LiveData is read at tap time, so tapping a card whose news has not
            // arrived does nothing.
            binding.card.setSafeClickListener {
                val context = context ?: return@setSafeClickListener
                val news = item?.newsData?.value ?: return@setSafeClickListener
                val activity = activity as? BaseActivity
                val listener = activity?.getEventHandlerRef()?.get() ?: return@setSafeClickListener
                listener.invoke(BaseActivity.UiEvent.StartActivity(NewsDetailActivity.createIntent(context, news.newsId)))
            }

            binding.statusIcon.setSafeClickListener {
                val news = item?.newsData?.value ?: return@setSafeClickListener
                val activity = activity as? BaseActivity
                val listener = activity?.getEventHandlerRef()?.get() ?: return@setSafeClickListener
                // Shares the title and share URL through the activity's event handler.
                listener.invoke(BaseActivity.UiEvent.Share(news.title, news.shareUrl))
            }
        }

    }

    companion object {
        fun newInstance(type: Int) = GameNewsFragment().apply {
            arguments = Bundle().apply {
                // Stores the given Int under the "args_game_id" argument key.
                putInt("args_game_id", type)
            }
        }
    }
}
