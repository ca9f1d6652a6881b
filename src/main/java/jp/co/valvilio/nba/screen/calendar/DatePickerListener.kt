package jp.co.valvilio.nba.screen.calendar

/**
 * Implemented by the host of CalendarFragment (CalendarActivity) to receive the day the user taps
 * in the month calendar.
 */
interface DatePickerListener {
    /**
     * [y] is the year, [m] the month as CalendarFragment converts it (zero-based, like
     * Calendar.MONTH) and [d] the day of the month.
     */
    fun onDateSelected(y: Int, m: Int, d: Int)
}
