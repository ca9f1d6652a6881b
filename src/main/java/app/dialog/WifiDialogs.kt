package app.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import jp.co.valvilio.nba.R

/**
 * The warning shown before playback starts without Wi-Fi (when the user keeps the Wi-Fi alert
 * setting on): playback goes ahead only from its confirm button.
 */
object WifiDialogs {
    fun show(fragmentManager: FragmentManager?, context: Context, onConfirm: () -> Unit) {
        AlertDialogFragment.showConfirmation(
            fragmentManager,
            context.getString(R.string.wifi_dialog_title),
            context.getString(R.string.wifi_dialog_message),
            onConfirm,
            {},
            true
        )
    }
}
