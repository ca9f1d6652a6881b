package jp.co.valvilio.nba.screen.event

import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.sendControlBroadcast
import app.dialog.AlertMessageDialog
import jp.co.valvilio.nba.R
import network.NetworkMonitor

/**
 * Handler for login click actions in live content.
 * In picture-in-picture mode the request is broadcast, otherwise a login message is shown.
 */
class EventLoginClickHandler(
    private val fragment: EventDetailFragment
) : NetworkMonitor.ChangeListener {
    
    override fun onChange() {
        if (fragment.isInPipMode) {
            fragment.sendControlBroadcast()
        } else {
            // The fragment manager is null when the fragment has no context or its context is not
            // a BaseActivity; the dialog receives that null unchanged.
            AlertMessageDialog.show(
                fm = fragment.context?.let { (it as? BaseActivity)?.supportFragmentManager },
                message = getStringFromResource(R.string.login_from_animation_message),
                positiveResId = R.string.ok_lowercase
            )
        }
    }
}
