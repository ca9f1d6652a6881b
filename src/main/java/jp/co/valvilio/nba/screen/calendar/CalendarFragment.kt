/*
 * Shows a vertical list of month grids and reports a tapped day to the hosting activity; each grid
 * is made of week rows with seven day cells that show game counts and event marks. The fragment
 * reads year, month and day from its arguments to build CalendarViewModel, then starts
 * loadSchedule. Each time scheduleData emits, it rebuilds MonthAdapter and scrolls to the selected
 * month. MonthAdapter gets each position's month by adding months to
 * viewModel.selectableMinCalendar, filters the schedule to that month, and fills the grid through
 * bindMonth, bindWeek and bindDayCell in turn. Load errors show a dialog that either retries or
 * closes the activity.
 */
package jp.co.valvilio.nba.screen.calendar

import app.analytics.Analytics
import app.analytics.ScreenName
import app.favorite.AppUtil
import app.base.BaseFragment
import app.dialog.AlertDialogFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import cast.player.CastHelper
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.databinding.CalendarBinding
import app.databinding.GameStatsBinding
import app.databinding.MultiItemBinding as StatItemBinding
import app.binding.getDayOfMonth
import app.binding.getMonthNumber
import app.binding.getYear
import app.binding.isNonZero
import app.binding.isZero

class CalendarFragment : BaseFragment() {

    private var _binding: CalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Replaced on every scheduleData emission; while it is null, scrollToMonth falls back to
     * position 0.
     */
    private var adapter: MonthAdapter? = null

    /**
     * requireArguments throws if the fragment was created without a bundle, so build it through
     * newInstance; a missing key reads as 0. The ViewModel lives in this fragment's own store, so
     * the factory values only apply when no instance exists yet, such as on first creation rather
     * than after a configuration change.
     */
    private val viewModel by lazy {
        val selectedYear = requireArguments().getInt(ARGS_YEAR, 0)
        val selectedMonth = requireArguments().getInt(ARGS_MONTH, 0)
        val selectedDay = requireArguments().getInt(ARGS_DAY, 0)
        ViewModelProvider(
                viewModelStore,
                CalendarViewModel.ViewModelFactory(selectedYear, selectedMonth, selectedDay)
        ).get(CalendarViewModel::class.java)
    }

    /**
     * Set only when the attached context implements DatePickerListener; otherwise day taps are
     * dropped.
     */
    private var listener: DatePickerListener? = null

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.GameListCalendar)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DatePickerListener) {
            listener = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = CalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is torn down keeps the RecyclerView from holding
        // the adapter and its bound views past this point.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.calendar = viewModel

        CastHelper.setUpCastButton(
                requireActivity().applicationContext, binding.mediaRouteButton
        )

        binding.dateText.setOnClickListener(this::onTodayClicked)
        binding.icon.setOnClickListener(this::onBackClicked)
        binding.recyclerView.layoutManager = RecyclerLayoutManager(
                NbaApplication.appContext
        )
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled = false

        // Only the Error state is handled here; other states are ignored by this observer.
        viewModel.state.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is CalendarViewModel.UiState.Error -> {
                    // The fragment may already be detached when the error arrives, and in that
                    // case no dialog is shown.
                    val context = context ?: return@observe
                    val errorResponse = ErrorResponse.fromThrowable(context, uiState.error)
                    // The negative button retries the load and the positive button closes the
                    // whole activity.
                    AlertDialogFragment.showWithDismissAction(
                            parentFragmentManager,
                            errorResponse.title,
                            errorResponse.message,
                            negativeAction = { viewModel.loadSchedule() },
                            positiveAction = { activity?.finish() }
                    )
                }
                else -> Unit
            }
        }

        // Each emission builds a fresh adapter rather than updating the old one, which also resets
        // the scroll to the selected month.
        viewModel.scheduleData.observe(viewLifecycleOwner) { data ->
            bindAdapter(data.scheduleList, data.recyclerItemCount)
        }

        // Runs on every view creation, so returning from the back stack reloads the schedule.
        viewModel.loadSchedule()
    }

    companion object {
        private const val ARGS_YEAR = "ARGS_YEAR"
        private const val ARGS_MONTH = "ARGS_MONTH"
        private const val ARGS_DAY = "ARGS_DAY"

        @JvmStatic
        fun newInstance(selectedYear: Int, selectedMonth: Int, selectedDay: Int) =
                CalendarFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARGS_YEAR, selectedYear)
                        putInt(ARGS_MONTH, selectedMonth)
                        putInt(ARGS_DAY, selectedDay)
                    }
                }

    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTodayClicked(view: View) {
        // Scrolls to the month of viewModel.selectedCalendar, which is also the date bindWeek
        // marks as isCurrent.
        scrollToMonth(
                viewModel.selectedCalendar.getYear(),
                viewModel.selectedCalendar.getMonthNumber()
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun scrollToMonth(year: Int, month: Int) {
        // If the computed position lies outside 0 until recyclerItemCount, RecyclerView has no
        // such item to scroll to.
        binding.recyclerView.scrollToPosition(adapter?.getMonthPosition(year, month) ?: 0)
    }

    private fun bindAdapter(
            scheduleList: List<CalendarViewModel.CalendarData>, recyclerItemCount: Int
    ) {
        // The adapter captures the listener that is current now; a later onDetach clears the
        // fragment's field but not the adapter's copy.
        adapter = MonthAdapter(
                context = NbaApplication.appContext,
                selectedYear = viewModel.selectedYear,
                selectedMonth = viewModel.selectedMonth,
                selectedDay = viewModel.selectedDay,
                scheduleList,
                recyclerItemCount,
                listener = listener
        )
        binding.recyclerView.adapter = adapter
        scrollToMonth(viewModel.selectedYear, viewModel.selectedMonth)
    }

    /**
     * Shows one month per position, with the count fixed by recyclerItemCount. Position 0 is the
     * month of selectableMinCalendar, so a minimum of January 2023 puts March 2024 at position 14.
     */
    private inner class MonthAdapter(
            private val context: Context, private val selectedYear: Int,
            private val selectedMonth: Int,
            private val selectedDay: Int,
            private val scheduleList: List<CalendarViewModel.CalendarData>,
            private val recyclerItemCount: Int,
            private val listener: DatePickerListener?
    ) : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {

        inner class MonthViewHolder(val binding: GameStatsBinding) :
                RecyclerView.ViewHolder(binding.root) {
        }

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * View holders are recycled, so every cell is reset first. The week row becomes GONE until
         * a day lands in it, and each day cell becomes INVISIBLE so that unused weekdays still
         * keep their column width.
         */
        private fun hideAllDays(binding: StatItemBinding) {
            binding.root.visibility = View.GONE

            arrayOf(
                    binding.row1,
                    binding.row2,
                    binding.row3,
                    binding.row4,
                    binding.row5,
                    binding.row6,
                    binding.row7
            ).forEach { row -> row.visibility = View.INVISIBLE }
        }

        /**
         * Converts a 1-based month to 0-based, e.g. 3 becomes 2.
         */
        private fun Int.toZeroBasedMonth(): Int {
            return this - 1
        }

        private fun bindWeek(
                cal: Calendar,
                binding: StatItemBinding,
                data: CalendarViewModel.CalendarData
        ) {
            binding.root.visibility = View.VISIBLE

            val year = cal.getYear()
            val month = cal.getMonthNumber()
            val day = cal.getDayOfMonth()

            // isCurrent compares against viewModel.selectedCalendar and isSelected compares
            // against the adapter's constructor values; each drives a different highlight in
            // bindDayCell.
            val isCurrent =
                    year == viewModel.selectedCalendar.getYear() && month == viewModel.selectedCalendar.getMonthNumber() && day == viewModel.selectedCalendar.getDayOfMonth()
            val isSelected = year == selectedYear && month == selectedMonth && day == selectedDay
            // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the cell columns go
            // Sunday first through Saturday last.
            when (cal.get(Calendar.DAY_OF_WEEK)) {
                1 -> bindDayCell(
                        binding.label1,
                        binding.label2,
                        binding.label3,
                        binding.icon1,
                        binding.row1,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )

                2 -> bindDayCell(
                        binding.label4,
                        binding.label5,
                        binding.label6,
                        binding.icon2,
                        binding.row2,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )


                3 -> bindDayCell(
                        binding.label7,
                        binding.label8,
                        binding.label9,
                        binding.icon3,
                        binding.row3,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )

                4 -> bindDayCell(
                        binding.label10,
                        binding.label11,
                        binding.label12,
                        binding.icon4,
                        binding.row4,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )

                5 -> bindDayCell(
                        binding.label13,
                        binding.label14,
                        binding.label15,
                        binding.icon5,
                        binding.row5,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )

                6 -> bindDayCell(
                        binding.label16,
                        binding.label17,
                        binding.label18,
                        binding.icon6,
                        binding.row6,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )


                7 -> bindDayCell(
                        binding.label19,
                        binding.label20,
                        binding.label21,
                        binding.icon7,
                        binding.row7,
                        isCurrent,
                        isSelected,
                        data,
                        year,
                        month,
                        day
                )
            }
        }

        private fun bindMonth(
                cal: Calendar, binding: GameStatsBinding,
                data: List<CalendarViewModel.CalendarData>
        ) {
            // All six week rows are hidden before binding, so a month that needs only four or five
            // rows leaves the rest GONE.
            arrayOf(
                    binding.firstStat,
                    binding.secondStat,
                    binding.thirdStat,
                    binding.fourthStat,
                    binding.fifthStat,
                    binding.sixthStat
            ).forEach { stats -> hideAllDays(stats) }

            val month = cal.getMonthNumber()
            // Zero-based weekday, with Sunday as 0, of the date cal holds on entry; the thresholds
            // below treat it as the column of day 1.
            val monthFirstWeekday = cal.get(Calendar.DAY_OF_WEEK) - 1
            var dayInMonth = 1
            while (true) {
                // Calendar is lenient by default, so setting day 32 of a 31-day month rolls over
                // into the next month. That month change is what ends the loop, and it leaves cal
                // moved forward.
                cal.set(Calendar.DAY_OF_MONTH, dayInMonth)
                if (month != cal.getMonthNumber()) {
                    break
                }

                // first throws when no entry has this day, so data must hold an entry for every
                // day of the month.
                val day = data.first { it.day == dayInMonth }
                // The week row is chosen from the day's offset to the month's first weekday
                when {
                    // With an offset of 3, days 1 to 4 fill the first row, days 5 to 11 the
                    // second, and so on. With an offset of 6, day 1 is alone in the first row, and
                    // days 30 and 31 fall through to the sixth row.
                    dayInMonth <= 7 - monthFirstWeekday -> bindWeek(cal, binding.firstStat, day)
                    dayInMonth <= 14 - monthFirstWeekday -> bindWeek(cal, binding.secondStat, day)
                    dayInMonth <= 21 - monthFirstWeekday -> bindWeek(cal, binding.thirdStat, day)
                    dayInMonth <= 28 - monthFirstWeekday -> bindWeek(cal, binding.fourthStat, day)
                    dayInMonth <= 35 - monthFirstWeekday -> bindWeek(cal, binding.fifthStat, day)
                    else -> bindWeek(cal, binding.sixthStat, day)
                }

                dayInMonth++
            }
        }

        private fun bindDayCell(
                numTextView: TextView, dayTextView: TextView,
                gameTextView: TextView,
                eventMark: ImageView,
                root: View,
                isCurrent: Boolean,
                isSelected: Boolean,
                data: CalendarViewModel.CalendarData,
                year: Int,
                month: Int,
                day: Int
        ) {
            // Every branch sets both states explicitly so that a recycled cell does not keep the
            // previous month's highlight.
            root.setBackgroundResource(
                    if (isCurrent) R.color.todayBackground else android.R.color.white
            )

            dayTextView.setBackgroundResource(
                    if (isSelected) R.drawable.calendar_day_selected_background
                    else android.R.color.transparent
            )
            dayTextView.setTextColor(
                    ContextCompat.getColor(
                            context,
                            if (isSelected) android.R.color.white else R.color.genericText
                    )
            )

            // Replaces any listener left from an earlier bind of this recycled cell.
            root.setOnClickListener { view: View -> onDayClicked(data, view) }

            // Zero games leaves both texts empty; exactly one game uses the singular label and any
            // other count uses the plural.
            numTextView.text = if (data.gameCount.isZero()) "" else data.gameCount.toString()
            dayTextView.text = day.toString()
            gameTextView.text =
                    if (data.gameCount.isZero().not()) {
                        if (data.gameCount == 1) getString(R.string.label_game) else getString(R.string.label_games)
                    } else ""

            // Scans the full multi-month scheduleList rather than the month slice, and shows the
            // mark only when an entry for this exact date has a nonzero eventCount.
            scheduleList.filter { it.eventCount.isNonZero() }
                    .firstOrNull { it.year == year && it.month == month && it.day == day }
                    .let { eventMark.visibility = if (it == null) View.INVISIBLE else View.VISIBLE }
            // Reverses the INVISIBLE that hideAllDays set for this cell.
            root.visibility = View.VISIBLE
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onDayClicked(data: CalendarViewModel.CalendarData, view: View) {
            // The listener receives a zero-based month, e.g. data.month 12 is passed as 11.
            listener?.onDateSelected(data.year, data.month.toZeroBasedMonth(), data.day)
        }

        override fun getItemCount(): Int {
            return recyclerItemCount
        }

        /**
         * Subtracts one from the monthsBetween result to give the adapter position, which
         * onBindViewHolder counts in months from selectableMinCalendar.
         */
        fun getMonthPosition(year: Int, month: Int): Int {
            val minDate = viewModel.selectableMinCalendar
            return AppUtil.monthsBetween(
                    minDate.getYear(), minDate.getMonthNumber(), year, month
            ) - 1
        }

        override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
            // Clones the calendar because add and bindMonth's set calls change it, and
            // selectableMinCalendar is shared by every bind.
            val cal = viewModel.selectableMinCalendar.clone() as Calendar
            cal.add(Calendar.MONTH, position)
            val year = cal.getYear()
            val month = cal.getMonthNumber()

            holder.binding.titleView.text = getString(R.string.calendar_title_year_month, year, month)

            // Only this month's entries are passed, so bindMonth's lookup by day alone cannot
            // match a day from another month.
            bindMonth(cal, holder.binding, scheduleList
                    .filter { it.year == year && it.month == month }
            )
        }

        override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
        ): MonthViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            return MonthViewHolder(GameStatsBinding.inflate(inflater, parent, false))
        }
    }

}
