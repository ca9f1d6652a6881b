/*
 * Persists one access token in EncryptedSharedPreferences. The init block builds an AES256-GCM
 * master key, then opens a file named after the package, with keys encrypted by AES256-SIV and
 * values by AES256-GCM.
 */
package app.favorite

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class TokenStore(private val context: Context) {

    private var masterKey: MasterKey
    private var preferences: SharedPreferences

    init {
        masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Needs masterKey to be built first, because the file is opened with it.
        preferences = EncryptedSharedPreferences.create(
            context,
            "${context.packageName}_preference",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Reads an empty string when no token is stored. Writes use apply, which updates memory at
     * once and saves to disk asynchronously.
     */
    var accessToken: String
        get() = preferences.getString(ACCESS_TOKEN_KEY, "") ?: ""
        set(value) = preferences.edit().putString(ACCESS_TOKEN_KEY, value).apply()

    companion object {
        private const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN"
    }
}
