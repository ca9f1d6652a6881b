/*
 * Hosts the open-source license list. onCreate inflates the layout, makes its logo image act as
 * the back button, and places an OpenSourceLicensesFragment in the fragment container.
 */
package jp.co.valvilio.nba.screen.menu.etc

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import app.base.BaseActivity
import app.binding.replaceTopFragment
import app.databinding.AppBarBinding4

import jp.co.valvilio.nba.R

class LicenseActivity : BaseActivity() {
    /** クラスのシングルトンファクトリ関数. */
    companion object Launcher {
        /**
         * ファクトリ関数.
         * @param activity [Activity]
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LicenseActivity::class.java)
        }
    }

    /**
     * onCreate.
     * @param savedInstanceState [Bundle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<AppBarBinding4>(
            this,
            R.layout.activity_license
        ).logoImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        replaceTopFragment(R.id.fragment_container, OpenSourceLicensesFragment.create())
    }
}
