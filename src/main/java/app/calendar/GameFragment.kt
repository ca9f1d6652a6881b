/*
 * Shows a paged list of game dates: a ViewPager2 with one GameChildFragment per entry of the view
 * model's calendarDates, kept in step with a horizontal date strip and a favorites strip. The
 * first selectedDate value builds the strip adapter, the pager adapter and a page callback, and
 * later values only refresh the registered child. Page changes, strip taps, the calendar screen's
 * result and the view model's date callback all move the pager and strip to an index looked up in
 * calendarDates. Pull-to-refresh is enabled only while the app bar is fully expanded and the pager
 * is idle, two flags written by different listeners.
 */
package app.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Calendar
import kotlin.math.abs
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.calendar.CalendarActivity
import jp.co.valvilio.nba.screen.menu.team.TeamActivity
import jp.co.valvilio.nba.screen.top.TopViewModel
import app.analytics.Analytics
import app.analytics.CdmDiagnostics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.binding.getDayOfMonth
import app.binding.getMonthNumber
import app.binding.getYear2
import app.binding.isZero
import app.binding.setSafeClickListener
import app.binding.showErrorDialog
import app.databinding.DatePickerBinding
import app.databinding.ImageCardBinding2
import app.databinding.PagerScreenBinding
import api.ErrorResponse

internal class GameFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {
  companion object {
    fun create() = GameFragment()
  }
  private var binding: PagerScreenBinding? = null
  /**
   * Throws if read outside the window between onCreateView and the end of onDestroyView, when
   * binding is null.
   */
  private val requireBinding: PagerScreenBinding get() = binding!!
  /**
   * The child registers itself through setChildFragment; a weak reference means refresh is simply
   * skipped when no child is set or it has been collected.
   */
  private var childFragmentRef: WeakReference<GameChildFragment>? = null
  private val childFragment get() = childFragmentRef?.get()
  private val viewModel by lazy {
    ViewModelProvider(viewModelStore, ScheduleViewModel.ViewModelFactory())
      .get(ScheduleViewModel::class.java)
  }
  private var appBarExpanded = true
  /**
   * Starts false, so refresh stays disabled until the pager first reports an idle scroll state.
   */
  private var pageIdle = false
  private var pageCallback: PageChangeListener? = null
  /**
   * Last position reported by the date strip, reapplied after a configuration change.
   */
  private var selectedPosition = 0
  lateinit var activityResult: ActivityResultLauncher<Intent>

  fun setChildFragment(fragment: GameChildFragment) {
    childFragmentRef = WeakReference(fragment)
  }

  override fun onResumeChecked() {
    super.onResumeChecked()
    Analytics.trackScreen(ScreenName.GameList)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Returns the pager to the page last recorded by the callback, then the strip to its own last
    // position.
    pageCallback?.restorePosition()
    requireBinding.horizontalList.scrollToPosition(selectedPosition)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate because a launcher must exist before the fragment starts; the back
    // button launches it and the result goes to onCalendarResult.
    activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      onCalendarResult(result)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = PagerScreenBinding.inflate(inflater, container, false)
    .also { binding = it }
    .root

  override fun onDestroyView() {
    // Listeners are detached while the binding still exists; binding is cleared last because these
    // steps read it.
    pageCallback?.also { requireBinding.viewPager.unregisterOnPageChangeCallback(it) }
    pageCallback = null
    requireBinding.viewPager.adapter = null
    requireBinding.appBar.removeOnOffsetChangedListener(this)
    requireBinding.refreshLayout.setOnRefreshListener(null)
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    requireBinding.lifecycleOwner = viewLifecycleOwner
    requireBinding.viewModel = viewModel
    requireBinding.appBar.addOnOffsetChangedListener(this)
    // Opens the calendar screen on the year, month and day of startDate, which onPageTransformed
    // keeps set to the current page.
    requireBinding.backButton.setSafeClickListener {
      activityResult.launch(
        CalendarActivity.createIntent(
          requireActivity(),
          viewModel.startDate.getYear2(),
          viewModel.startDate.getMonthNumber(),
          viewModel.startDate.getDayOfMonth()
        )
      )
    }
    // The transformer ignores the view and offset and only records the current page's date as
    // startDate on every transform call.
    requireBinding.viewPager.setPageTransformer { view, pageOffset -> onPageTransformed(view, pageOffset) }
    requireBinding.horizontalList.setOnPositionChangeListener { position ->
      selectedPosition = position
      requireBinding.firstTab.text = viewModel.getDateTitle(position)
    }
    viewModel.selectedDate.observe(viewLifecycleOwner) { date -> onCurrentTimeChanged(date) }
    requireBinding.thirdTab.setOnClickListener { onTeamButtonClick(it) }
    requireBinding.listView.layoutManager =
      RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
    viewModel.scheduleItems.observe(viewLifecycleOwner) { items -> onFavoritesChanged(items) }
    viewModel.setOnDateSelected { date ->
      requireBinding.viewPager.setCurrentItem(
        viewModel.calendarDates.indexOf(date.timeInMillis), false
      )
    }
    viewModel.uiState.observe(viewLifecycleOwner) { state -> onUiEvent(state) }
    // Each emission of the activity-scoped refreshing value expands the app bar, which brings the
    // offset back to zero and lets onOffsetChanged re-enable refresh.
    ViewModelProvider(requireActivity())
      .get(TopViewModel::class.java)
      .refreshing
      .observe(viewLifecycleOwner) {
        requireBinding.appBar.setExpanded(true, true)
      }
    // Moves the title, strip and pager together to the chosen date.
    viewModel.setOnDateSelected { date -> scrollToDate(date) }
    viewModel.fetchData()
  }

  private fun scrollToDate(date: Calendar) {
    // The lookup uses exact millisecond equality, so the date must match an entry of calendarDates
    // to the millisecond.
    val position = viewModel.calendarDates.indexOf(date.timeInMillis)
    requireBinding.firstTab.text = viewModel.getDateTitle(position)
    requireBinding.horizontalList.scrollToPosition(position)
    requireBinding.viewPager.setCurrentItem(position, false)
  }

  private fun onCalendarResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      result.data?.also {
        Calendar.getInstance()
          .apply {
            // clear() zeroes every field first, so the result is midnight of the chosen day;
            // missing extras read as 0, and MONTH is zero-based, so args_month 0 means January.
            clear()
            set(Calendar.YEAR,
              it.getIntExtra("args_year", 0)
            )
            set(Calendar.MONTH,
              it.getIntExtra("args_month", 0)
            )
            set(Calendar.DAY_OF_MONTH,
              it.getIntExtra("args_day", 0)
            )
          }
          .also { scrollToDate(it) }
      }
    }
  }
  private fun onFavoritesChanged(items: List<GameTopFavoriteTeamViewModel>?) {
    // Null lists are ignored; each non-null list replaces the favorites adapter outright.
    items ?: return
    val c = context ?: return
    requireBinding.listView.adapter = FavoriteAdapter(c, items)
  }
  private fun onUiEvent(state: ScheduleViewModel.ViewState) {
    // Nothing is shown once the fragment has no context; only Error states open a dialog, passing
    // the state's retry action.
    val c = context ?: return
    when (state) {
      is ScheduleViewModel.ViewState.Error ->
        showErrorDialog(
          ErrorResponse.fromThrowable(c, state.error),
          state.retryAction
        )
      else -> Unit
    }
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // Only an offset of 0 counts as expanded; any collapse, for example -12, disables refresh.
    appBarExpanded = abs(verticalOffset).isZero()
    requireBinding.refreshLayout.isEnabled = appBarExpanded && pageIdle
  }

  private fun onPageTransformed(
    view: View,
    pageOffset: Float
  ) {
    viewModel.startDate = (
      Calendar.getInstance()
        .apply {
          // Requires calendarDates to hold an entry at the pager's current index.
          timeInMillis = viewModel.calendarDates[requireBinding.viewPager.currentItem]
        }
    )
  }

  // Sets up the date list and pager on the first update, afterwards only refreshes the shown page.
  private fun onCurrentTimeChanged(time: Long) {
    // A non-null adapter means the setup branch below has already run for this view.
    if (requireBinding.viewPager.adapter != null) {
      childFragment?.refresh()
    } else {
      try {
        val c = context ?: return
        // The strip adapter gets the selected time as a fixed calendar and the pager itself, so
        // rows can read and set the current page.
        val calendarTime = ScheduleAdapter(
          c, Calendar.getInstance().apply { timeInMillis = time },
          requireBinding.viewPager,
          viewModel.calendarDates
        )
        requireBinding.horizontalList.adapter = calendarTime
        childFragmentManager.also { fm ->
          requireBinding.viewPager.adapter =
            PagerAdapter(fm, viewLifecycleOwner.lifecycle)
        }
        pageCallback =
          PageChangeListener(
            requireBinding,
            calendarTime
          )
          .also {
            requireBinding.viewPager.registerOnPageChangeCallback(it)
          }
        // Selects the page whose entry equals the emitted time exactly, without animation.
        requireBinding.viewPager.setCurrentItem(viewModel.calendarDates.indexOf(time), false)
      } catch (e: ParseException) {
        // Only ParseException is caught here, and it is logged.
        CdmDiagnostics.e(e)
      }
    }
  }

  private fun onTeamButtonClick(ignore: View) {
    val c = context ?: return
    startActivity(TeamActivity.createIntent(c))
  }

  private inner class PageChangeListener(
    private val binding: PagerScreenBinding,
    private val scheduleAdapter: ScheduleAdapter
  ) : ViewPager2.OnPageChangeCallback() {
    /**
     * Captured when the callback is built, before the initial setCurrentItem, so the first
     * onPageSelected rebinds that earlier row.
     */
    private var currentPosition = binding.viewPager.currentItem

    fun restorePosition() {
      binding.viewPager.setCurrentItem(currentPosition, false)
    }

    override fun onPageSelected(position: Int) {
      binding.horizontalList.scrollToPosition(position)
      // Both the previous and the new strip rows are rebound so the highlight computed in bindItem
      // moves from one to the other.
      scheduleAdapter.notifyItemChanged(currentPosition)
      scheduleAdapter.notifyItemChanged(position)
      currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
      super.onPageScrollStateChanged(state)
      // State 0 is ViewPager2's idle state; any drag or settle disables refresh.
      pageIdle = state == 0
      binding.refreshLayout.isEnabled = appBarExpanded && pageIdle
    }
  }

  @SuppressLint("WrongConstant")
  private inner class PagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    /**
     * Each page is built from its date's millis, and the page count follows calendarDates' size.
     */
    override fun createFragment(position: Int) = GameChildFragment.newInstance(
      viewModel.calendarDates[position]
    )

    override fun getItemCount() = viewModel.calendarDates.size
  }

  private inner class FavoriteAdapter(context: Context, favoriteList: List<GameTopFavoriteTeamViewModel>) :
    BindingRecyclerAdapter<ImageCardBinding2, GameTopFavoriteTeamViewModel>(context, favoriteList.toMutableList()) {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
      ImageCardBinding2.inflate(inflater, parent, false)

    override fun bindItem(binding: ImageCardBinding2, item: GameTopFavoriteTeamViewModel, position: Int) {
      binding.imageModel = item
      binding.container.setSafeClickListener {
        // The event handler passed is null when the host activity is not a BaseActivity.
        item.openTeamInfo((activity as? BaseActivity)?.eventHandlerRef)
      }
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<ImageCardBinding2>) {
      super.onViewAttachedToWindow(holder)
      // Bound views observe with the fragment's lifecycle, set each time a row is attached.
      holder.binding.lifecycleOwner = this@GameFragment
    }
  }

  private inner class ScheduleAdapter(
    context: Context,
    private val calendar: Calendar,
    private val pager: ViewPager2,
    selectedDatetimeList: List<Long>
  ) :
    BindingRecyclerAdapter<DatePickerBinding, Long>(context, selectedDatetimeList.toMutableList()) {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
      DatePickerBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: DatePickerBinding, item: Long, position: Int) {
      // endDate is the fixed selected calendar for every row, while startDate is the row's own
      // date.
      binding.endDate = calendar
      binding.startDate = Calendar.getInstance()
        .apply { timeInMillis = item }
      // True only for the row at the pager's current page, which is why page changes notify both
      // old and new rows.
      binding.enabledFlag = pager.currentItem == position
      // Setting currentItem fires onPageSelected, which scrolls the strip and moves the highlight.
      binding.root.setOnClickListener { pager.currentItem = position }
    }
  }
}
