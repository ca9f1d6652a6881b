/*
 * Debug screen for editing the in-app review thresholds by hand. Two text fields show the stored
 * viewing time and viewing count from AppPreferences, and matching buttons write them back. A
 * third button clears the ReviewManager cache, and the image view closes the screen.
 */
package jp.co.valvilio.nba.screen.menu.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.launchSafely
import app.binding.setSafeClickListener
import app.databinding.FormBinding
import app.favorite.AppPreferences
import app.favorite.ReviewManager
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.R

class DebugActivity : AppCompatActivity() {

    companion object

    private fun setupControls(binding: FormBinding) {
        val appPreferences = AppPreferences(this)
        // The stored value is in milliseconds but is shown in whole minutes, and toMinutes
        // truncates, so 150000 ms shows as 2.
        binding.emailInput.setText(
            TimeUnit.MILLISECONDS.toMinutes(appPreferences.debugInAppReviewGameViewingMinute).toString()
        )
        binding.secondaryButton.setSafeClickListener {
            // The input is read as minutes and saved as milliseconds, so 5 becomes 300000; blank
            // or non-numeric text returns early and leaves the stored value unchanged.
            appPreferences.debugInAppReviewGameViewingMinute =
                TimeUnit.MINUTES.toMillis(binding.emailInput.text.toString().toLongOrNull() ?: return@setSafeClickListener)
        }
        binding.nameInput.setText(appPreferences.debugInAppReviewGameViewingCount.toString())
        binding.primaryButton.setSafeClickListener {
            // The count is saved only when the text parses as an Int; otherwise the lambda returns
            // and the old count stays.
            appPreferences.debugInAppReviewGameViewingCount =
                binding.nameInput.text.toString().toIntOrNull() ?: return@setSafeClickListener
        }
        binding.tertiaryButton.setSafeClickListener {
            // ReviewManager.clearCache runs through launchSafely on this activity's lifecycleScope
            // rather than directly in the click handler.
            this@DebugActivity.lifecycleScope.launchSafely {
                ReviewManager.clearCache()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: FormBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug)
        binding.imageView.setSafeClickListener {
            finish()
        }

        // Controls can only be wired after setContentView has produced the binding.
        setupControls(binding)
    }
}
