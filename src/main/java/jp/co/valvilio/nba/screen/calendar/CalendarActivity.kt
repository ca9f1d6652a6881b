/*
 * Shows a calendar for the date passed in the launch intent and hands the picked date back to the
 * caller. createIntent stores year, month and day under the Launcher keys, and onCreate reads them
 * back to build a CalendarFragment. onDateSelected sends the chosen values back under the same
 * keys with RESULT_OK, then closes the screen.
 */
package jp.co.valvilio.nba.screen.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.replaceTopFragment
import app.dialog.AlertDialogFragment
import jp.co.valvilio.nba.R

class CalendarActivity : BaseActivity(), DatePickerListener {

    /**
     * Called through DatePickerListener. The caller reads the result with the same Launcher keys
     * it used to launch this screen.
     */
    override fun onDateSelected(y: Int, m: Int, d: Int) {
        val intent = Intent()
        intent.putExtra(Launcher.ARGS_YEAR, y)
        intent.putExtra(Launcher.ARGS_MONTH, m)
        intent.putExtra(Launcher.ARGS_DAY, d)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity)
        intent.extras?.let {
            // A missing key falls back to 0, so an intent with only some of the extras still opens
            // the fragment.
            val year = it.getInt(Launcher.ARGS_YEAR, 0)
            val month = it.getInt(Launcher.ARGS_MONTH, 0)
            val day = it.getInt(Launcher.ARGS_DAY, 0)
            this.replaceTopFragment(R.id.container, CalendarFragment.newInstance(year, month, day))
        } ?: run {
            // Without launch arguments there is no date to show: report it and close.
            AlertDialogFragment.showWithResId(supportFragmentManager, R.string.error_cannot_be_displayed_date) { finish() }
        }
    }

    companion object Launcher {
        const val ARGS_YEAR = "args_year"
        const val ARGS_MONTH = "args_month"
        const val ARGS_DAY = "args_day"

        /**
         * Null arguments are still stored as extras, and onCreate then reads them as 0.
         */
        fun createIntent(activity: Activity, selectedYear: Int?, selectedMonth: Int?, selectedDay: Int?): Intent {
            val intent = Intent(activity, CalendarActivity::class.java)
            intent.putExtra(ARGS_YEAR, selectedYear)
            intent.putExtra(ARGS_MONTH, selectedMonth)
            intent.putExtra(ARGS_DAY, selectedDay)
            return intent
        }
    }
}
