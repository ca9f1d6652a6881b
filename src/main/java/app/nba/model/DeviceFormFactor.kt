/*
 * Chooses between phone and tablet and carries the lowercase key sent to the API for that form
 * factor.
 */
package app.nba.model

import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

enum class DeviceFormFactor(val apiKey: String) {
    Phone("phone"),
    Tablet("tablet");

    companion object {
        /**
         * Reads the is_tablet_device boolean resource through the application context, so the
         * result follows whatever value the loaded resources hold.
         */
        fun detect(): DeviceFormFactor {
            val resources = NbaApplication.appContext.resources
            val isTabletDevice = resources.getBoolean(R.bool.is_tablet_device)
            return if (isTabletDevice) {
                Tablet
            } else {
                Phone
            }
        }
    }
}
