/*
 * Shows the teams from InitialFavoriteTeamViewModel as a three-column grid where the user toggles
 * favorites, and saves them when the action button is pressed. Selection lives in the view model's
 * selectedTeamIds LiveData, and each grid item reads and changes it through the view model it is
 * wrapped with. The save result comes back through uiState. Idle sets the first-favorites flag and
 * notifies the activity-scoped ActionViewModel, and Error shows a dialog with retry and refresh
 * actions. The fragment-scoped view model is built from the shared one, so both need an attached
 * activity.
 */
package app.screen.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.base.ScreenTitle
import app.binding.addIfAbsent
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.removeFromList
import app.databinding.ImageTextBinding6
import app.databinding.RecyclerListBinding2
import app.dialog.AlertDialogFragment
import app.favorite.AppPreferences
import app.favoriteteam.ActionViewModel
import app.favoriteteam.InitialFavoriteTeamItem
import app.favoriteteam.InitialFavoriteTeamViewModel
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

@ScreenTitle(titleResId = R.string.initial_team_title)
class FavoriteTeamFragment : BaseFragment() {

  companion object {
    @JvmStatic
    fun newInstance() = FavoriteTeamFragment()
  }

  /**
   * Scoped to the hosting activity, so every fragment of that activity that asks for
   * ActionViewModel gets this same instance; requireActivity throws if first read before attach.
   */
  private val sharedViewModel: ActionViewModel by lazy {
    ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
  }
  /**
   * Scoped to this fragment but built by a factory that takes the shared view model, so the first
   * read of this property also creates sharedViewModel.
   */
  private val viewModel: InitialFavoriteTeamViewModel by lazy {
    InitialFavoriteTeamViewModel.Factory(sharedViewModel)
      .let { ViewModelProvider(this, it) }
      .get(InitialFavoriteTeamViewModel::class.java)
  }
  /**
   * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
   * window.
   */
  private var binding: RecyclerListBinding2? = null
  private val requireBinding: RecyclerListBinding2
    get() = binding!!

  override fun onResumeChecked() {
    super.onResumeChecked()
    Analytics.trackScreen(ScreenName.InitialFavoriteTeamSelection)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = RecyclerListBinding2.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    // Detaches the adapter while the binding still exists, because requireBinding would throw once
    // binding is set to null below.
    requireBinding.recyclerView.adapter = null
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireBinding.lifecycleOwner = viewLifecycleOwner
    requireBinding.setViewModel(viewModel)

    // The save result is not returned here; it arrives later as a uiState emission.
    requireBinding.actionButton.setOnClickListener { viewModel.saveSelectedTeams() }

    viewModel.loadTeams()
    // An empty list leaves the current adapter alone. Every non-empty emission builds a fresh
    // adapter and layout manager that replace the old ones.
    viewModel.teams.observe(viewLifecycleOwner) { teams ->
      if (teams.isNotEmpty()) {
        val adapter =
          FavoriteTeamAdapter(requireContext(), teams.map {
            // Each team is paired with the view model so that item clicks can change
            // selectedTeamIds directly.
            InitialFavoriteTeamItem(viewModel, it)
          }.toMutableList())
        requireBinding.recyclerView.adapter = adapter
        requireBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
      }
    }

    viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
      when (uiState) {
        is InitialFavoriteTeamViewModel.UiState.Idle -> {
          // Idle is treated as finished setup: the flag is set on a new AppPreferences instance
          // before the shared view model is notified.
          AppPreferences(NbaApplication.appContext)
            .apply {
              isDidSetFirstFavoriteTeams = true
            }
          sharedViewModel.notifySetupComplete()
        }
        is InitialFavoriteTeamViewModel.UiState.Error -> context?.let {
          val errorData = ErrorResponse.fromThrowable(it, uiState.error)
          // The first callback reruns the failed step through uiState.retryCallback; the second
          // asks the shared view model to refresh.
          AlertDialogFragment.showWithDismissAction(
            parentFragmentManager, errorData.title, errorData.message,
            { uiState.retryCallback() }, { sharedViewModel.refresh() })
        }
        else -> {}
      }
    }
  }

  /**
   * An inner class, so its click handler can use the fragment's parentFragmentManager.
   */
  private inner class FavoriteTeamAdapter(
    context: Context,
    itemList: MutableList<InitialFavoriteTeamItem>
  ) : BindingRecyclerAdapter<ImageTextBinding6, InitialFavoriteTeamItem>(context, itemList) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ImageTextBinding6 {
      return ImageTextBinding6.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ImageTextBinding6, item: InitialFavoriteTeamItem, position: Int) {
      binding.setState(item)
      // setLoading marks selection: true if the team id is in the list, false if not, and null
      // when selectedTeamIds holds no value yet.
      binding.setLoading(item.viewModel.selectedTeamIds.value?.contains(item.team.teamId))
      binding.root.setOnClickListener {
        // selectedTeamIds is read again at click time, so the toggle uses the current selection,
        // not the one seen at bind time. Selected means remove, unselected with room left means
        // add, and anything else shows the limit dialog.
        if (item.viewModel.selectedTeamIds.value?.contains(item.team.teamId) == true) {
          item.viewModel.selectedTeamIds.removeFromList(item.team.teamId)
          binding.setLoading(false)
        } else if (item.viewModel.canSelectMoreTeams()) {
          item.viewModel.selectedTeamIds.addIfAbsent(item.team.teamId)
          binding.setLoading(true)
        } else {
          // The limit message is built by filling the max-selection string with the favorite-team
          // label.
          AlertDialogFragment.showInfo(
            parentFragmentManager,
            R.string.alert_title_default.getStringFromResource(),
            R.string.alert_max_selection_message.getFormattedString(
              R.string.favorite_team_label.getStringFromResource()
            )
          )
        }
      }
    }
  }
}
