/*
 * Builds the route controller dialog with a fixed theme resource and, each time it is shown, hides
 * the stop button, disables its clicks and applies a color filter to it. CastDialogFactory creates
 * this fragment when its flag is set.
 */
package cast.player

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

/**
 * Controller dialog fragment that hides the stop button once the dialog is shown.
 */
class CastControllerDialogFragment : MediaRouteControllerDialogFragment() {
    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): MediaRouteControllerDialog {
        val dialog = MediaRouteControllerDialog(
            context,
            2132017475
        )
        // If no stop button is found, the safe calls leave the dialog unchanged; INVISIBLE still
        // keeps the button's space in the layout.
        dialog.setOnShowListener {
            val stopButton = dialog.findViewById<ImageButton>(jp.co.valvilio.nba.R.id.mr_control_stop_button)
            stopButton?.visibility = View.INVISIBLE
            stopButton?.apply {
                isEnabled = false
                isClickable = false
                setColorFilter(2131230928, PorterDuff.Mode.CLEAR)
            }
        }
        return dialog
    }
}
