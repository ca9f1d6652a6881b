/*
 * Routes picture-in-picture control broadcasts to a callback. onReceive ignores null intents and
 * any action other than INTENT_ACTION, then maps the integer EXTRA_CONTROL_TYPE to one of four
 * ActionCallback methods.
 */
package pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PipActionReceiver(private val callback: ActionCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && INTENT_ACTION == intent.action) {
            // A missing extra reads as 0, which matches none of the control types, so no callback
            // runs; any other unknown value is ignored the same way.
            when (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)) {
                CONTROL_TYPE_PREVIOUS_AD -> {
                    callback.onPrevious()
                }

                CONTROL_TYPE_PAUSE -> {
                    callback.onPause()
                }

                CONTROL_TYPE_PLAY -> {
                    callback.onPlay()
                }

                CONTROL_TYPE_CLOSE_ACTION -> {
                    callback.onClose()
                }
            }
        }
    }

    interface ActionCallback {
        fun onPrevious()
        fun onPause()
        fun onPlay()
        fun onClose()
    }

    companion object {
        const val INTENT_ACTION = "INTENT_ACTION"
        const val EXTRA_CONTROL_TYPE = "EXTRA_CONTROL_TYPE"
        private const val CONTROL_TYPE_PREVIOUS_AD = 200
        const val CONTROL_TYPE_PAUSE = 100
        const val CONTROL_TYPE_PLAY = 101
        private const val CONTROL_TYPE_CLOSE_ACTION = 300
    }
}
