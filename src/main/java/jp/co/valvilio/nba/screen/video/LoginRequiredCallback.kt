/*
 * Reacts to a change notification by telling the user that login is required, and picks how to
 * tell them from the fragment's window mode.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.sendControlBroadcast
import app.dialog.AlertMessageDialog
import jp.co.valvilio.nba.R
import network.NetworkMonitor

class LoginRequiredCallback(private val fragment: VideoDetailFragment) : NetworkMonitor.ChangeListener {

    override fun onChange() {
        // In picture-in-picture mode no dialog is shown, and a control broadcast goes out instead.
        if (fragment.isInPictureInPictureMode()) {
            fragment.sendControlBroadcast()
        } else {
            AlertMessageDialog.show(
                fm = (fragment.context as? BaseActivity)?.supportFragmentManager,
                message = getStringFromResource(R.string.title_login_required),
                positiveResId = R.string.btn_login
            )
        }
    }
}
