/*
 * Associates each device category with a drawable icon resource.
 */
package app.nba.model

import androidx.annotation.DrawableRes
import jp.co.valvilio.nba.R

/**
 * The constant names are lowercase, so name-based lookups such as valueOf need lowercase strings.
 */
enum class DeviceType(@DrawableRes val iconResId: Int) {
    mobile(R.drawable.ic_phone_iphone_black_24dp),
    pc(R.drawable.ic_laptop_black_24dp),
    tv(R.drawable.ic_tv_black_24dp),
    game(R.drawable.ic_gamepad_black_24dp),
    unknown(R.drawable.ic_devices_other_black_24dp)
}
