/*
 * Reacts to a network monitor change. In picture-in-picture mode it sends a control broadcast, and
 * otherwise it shows an alert dialog.
 */
package jp.co.valvilio.nba.screen.game

import network.NetworkMonitor.ChangeListener
import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.sendControlBroadcast
import app.dialog.AlertMessageDialog

class PlaybackAccessCallback(
    private val fragment: GameDetailFragment
) : ChangeListener {
    override fun onChange() {
        if (fragment.isInPipMode) {
            fragment.sendControlBroadcast()
        } else {
            // The fragment manager comes from the fragment's context, so it is null unless that
            // context is a BaseActivity.
            AlertMessageDialog.show(
                (fragment.context as? BaseActivity)?.supportFragmentManager,
                message = getStringFromResource(2131953083),
                positiveResId = 2131951676
            )
        }
    }
}
