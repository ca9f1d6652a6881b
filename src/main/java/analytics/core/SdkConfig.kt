/*
 * Builds the settings from a manifest meta-data bundle; the single flag defaults to true when the
 * key is absent and can be changed at run time.
 */
package analytics.core

import android.content.Context
import android.os.Bundle

/**
 * The SDK's settings, from the manifest meta-data, changeable at run time.
 */
class SdkConfig private constructor(private val config: Settings) {

    class Settings(metaData: Bundle) {
        /**
         * Volatile, so a change made through setRatCookiesGlobal is seen by readers on other
         * threads.
         */
        @Volatile
        var isRatCookiesGlobal: Boolean =
            metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true)
            private set

        fun setRatCookiesGlobal(enabled: Boolean) {
            isRatCookiesGlobal = enabled
        }
    }

    fun config(): Settings = config

    companion object {
        fun create(context: Context, metaData: Bundle): SdkConfig = SdkConfig(Settings(metaData))
    }
}
