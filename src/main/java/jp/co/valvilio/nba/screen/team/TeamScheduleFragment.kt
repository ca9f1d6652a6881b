/*
 * Shows a team's game schedule as a horizontal pager with one page per month. A ScheduleViewModel
 * built for the team id supplies the month list, which feeds a FragmentStateAdapter whose pages
 * are TeamGamesFragment instances. When the page changes, selectDate is called on the view model,
 * and selectedDate in turn moves the pager. Each scheduleData update sets the title and passes
 * game ids to the matching page, either at once if that page exists or when it is created. The
 * arrow icons step one month at a time and are hidden at either end.
 */
package jp.co.valvilio.nba.screen.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getMonthNumber
import app.binding.parseDate
import app.binding.getYear2
import app.favorite.AppUtil
import app.databinding.ViewPagerLayoutBinding
import jp.co.valvilio.nba.R
import app.team.ScheduleViewModel
import app.team.ScheduleViewModel.ScheduleData
import app.team.ScheduleViewModel.ScheduleState
import app.team.ScheduleViewModel.ScheduleViewModelFactory
import app.team.TeamViewModel
import java.util.Calendar

class TeamScheduleFragment : BaseFragment() {

    companion object Factory {
        /**
         * Stores the team id under the same key that teamIdArg reads back, so both strings must
         * match.
         */
        fun newInstance(teamId: Int) = TeamScheduleFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_KEY_TEAM_ID", teamId)
            }
        }
    }

    /**
     * Read lazily, so the arguments must already be set, as newInstance does, or requireArguments
     * throws.
     */
    private val teamIdArg by lazy { requireArguments().getInt("ARGS_KEY_TEAM_ID") }
    /**
     * Shares the TeamViewModel of the enclosing fragment, so this fragment must be nested in a
     * parent fragment or the cast fails.
     */
    private val parentViewModel by lazy { ViewModelProvider(parentFragment as ViewModelStoreOwner)[TeamViewModel::class.java] }
    private val scheduleViewModel by lazy {
        // Scoped to this fragment's own store, with the factory building the view model for this
        // team.
        ViewModelProvider(viewModelStore, ScheduleViewModelFactory(teamIdArg)).get(
            ScheduleViewModel::class.java
        )
    }

    private var binding: ViewPagerLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since binding is null outside that span.
     */
    private fun requireBinding() = binding!!

    override fun onResumeChecked() {
        super.onResumeChecked()
        // The screen is tracked only if the parent's threadListLiveData already holds a value;
        // otherwise nothing is logged on this resume.
        parentViewModel.threadListLiveData.value?.let {
            Analytics.trackScreen(
                ScreenName.TeamDetailSchedule,
                params = mapOf(
                    "team_id" to it.teamId.toString(),
                    "team_name" to it.teamShortNameJp
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ViewPagerLayoutBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding still exists, because binding is set to null
        // right after and requireBinding would then throw.
        requireBinding().pager.adapter = null
        super.onDestroyView()
        binding = null
    }

    /**
     * Starts at -1 so the first onPageSelected, even for page 0, always reaches selectDate.
     */
    private var selectedPosition = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().leftIcon.setOnClickListener(this::onPrevClick)
        requireBinding().rightIcon.setOnClickListener(this::onNextClick)

        // Only Error states are handled: the error action goes to the hosting BaseActivity's event
        // handler if there is one, and is dropped otherwise.
        scheduleViewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ScheduleState.Error -> {
                    (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(it.errorAction)
                }
                else -> {
                }
            }
        })

        // Earliest month the pager can show
        val minDate = Calendar.getInstance().apply { time = "2019-09-01 00:00:00".parseDate()!! }
        scheduleViewModel.selectedDate.observe(viewLifecycleOwner) {
            // Page index is the month count from minDate minus one. onPageSelected calls
            // selectDate only when the position changes, which keeps this observer from
            // re-selecting the same month. It jumps there: a smooth scroll across the months made and scrapped
            // their pages mid-layout, and the month's page lost its list's layout request.
            requireBinding().pager.setCurrentItem(AppUtil.monthsBetweenCalendars(minDate, it) - 1, false)
        }

        val adapter = MonthPagerAdapter(
            childFragmentManager, lifecycle,
            teamIdArg, scheduleViewModel.months
        )
        requireBinding().pager.adapter = adapter
        requireBinding().pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (selectedPosition != position) {
                    scheduleViewModel.selectDate(position)
                    selectedPosition = position
                }
                // Page 0 hides the left arrow and the last index hides the right one; with 12
                // months, position 11 hides the right arrow.
                requireBinding().leftIcon.visibility =
                    if (position == 0) View.INVISIBLE else View.VISIBLE
                requireBinding().rightIcon.visibility =
                    if (position == scheduleViewModel.months.size - 1) View.INVISIBLE else View.VISIBLE
            }
        })


        // Returns early when data.position falls outside months. The title uses the zero-game
        // string when gameIds is null, the singular string for one id, and the plural string with
        // the count otherwise, including an empty list.
        fun ViewPagerLayoutBinding.applyScheduleUpdate(
            adapter: MonthPagerAdapter,
            data: ScheduleData,
        ) {
            val currentMonth = scheduleViewModel.months.getOrNull(data.position) ?: return
            titleView.text = if (data.gameIds == null) {
                getString(R.string.text_month_game_0, currentMonth.getYear2(), currentMonth.getMonthNumber())
            } else {
                getString(
                    if (data.gameIds.size == 1) R.string.text_month_game else R.string.text_month_games,
                    currentMonth.getYear2(), currentMonth.getMonthNumber(), data.gameIds.size
                )
            }
            // A page that already exists is reloaded; one created later gets its games in createFragment.
            data.gameIds?.let { ids ->
                adapter.getMonthFragment(data.position)?.reloadGames(ids)
            }
        }

        scheduleViewModel.scheduleData.observe(viewLifecycleOwner) {
            requireBinding().applyScheduleUpdate(adapter, it)
        }

        // Called last so that the observers and the adapter are in place before any schedule data
        // arrives.
        scheduleViewModel.loadSchedule()
    }

    private inner class MonthPagerAdapter(
        private val fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val teamId: Int,
        private val monthList: List<Calendar>,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * The page count follows the months list the adapter was given.
         */
        override fun getItemCount() = monthList.size
        // A page created after its month's schedule arrived shows that month's games once it is created.
        override fun createFragment(position: Int): Fragment = TeamGamesFragment.newInstance(teamId).also { page ->
            scheduleViewModel.scheduleData.value?.takeIf { it.position == position }?.gameIds?.let { ids ->
                page.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    // Only a page whose position matches the latest scheduleData value gets this
                    // observer; other pages receive ids only from a later update through
                    // applyScheduleUpdate.
                    override fun onCreate(owner: LifecycleOwner) = page.reloadGames(ids)
                })
            }
        }

        // FragmentStateAdapter tags its pages "f" + item id
        fun getMonthFragment(position: Int): TeamGamesFragment? =
            fragmentManager.findFragmentByTag("f$position") as? TeamGamesFragment
    }

    private fun onNextClick(view: View) {
        val pager = requireBinding().pager
        // The right arrow is invisible on the last page, and ViewPager2 clamps the index to the
        // adapter's range in any case.
        pager.currentItem = pager.currentItem + 1
    }

    private fun onPrevClick(view: View) {
        val pager = requireBinding().pager
        // Mirrors onNextClick: the left arrow is hidden on page 0, and a negative index is clamped
        // to 0.
        pager.currentItem = pager.currentItem - 1
    }
}
