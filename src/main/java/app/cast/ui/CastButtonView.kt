/*
 * Wraps an inflated image button in a layout and binds its click to a caller action, which
 * receives false when it runs directly and true when it runs only after a caution dialog.
 */
package app.cast.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.binding.setSafeClickListener
import app.databinding.ImageButtonBinding
import app.dialog.AlertMessageDialog
import app.favorite.AppPreferences
import network.NetworkMonitor

class CastButtonView(context: Context): ConstraintLayout(context) {
    private val binding = ImageButtonBinding.inflate(LayoutInflater.from(context), this, false)
    init {
        addView(binding.root)
    }

    fun bindClickAction(fragmentManager: FragmentManager, action: (Boolean) -> Unit) {
        binding.imageButton.setSafeClickListener {
            // The dialog is skipped when the network monitor reports online or the wifi alert
            // preference is off; otherwise the action waits for the dialog's callback.
            if (NetworkMonitor.isOnline() || !AppPreferences(context).isWifiAlert) {
                action(false)
            } else {
                AlertMessageDialog.showCautionDialog(fragmentManager, context) {
                    action(true)
                }
            }
        }
    }
}
