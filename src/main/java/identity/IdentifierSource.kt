package identity

import android.content.Context
import java.util.UUID

/**
 * The device identifier the in-house analytics reports: a random id created once per install and
 * kept in the SDK's preferences ([initialize]); until then, an id for this process only.
 */
object IdentifierSource {

    class Identifier(private val value: String?) {
        fun value(): String? = value
    }

    private const val PREFERENCES_NAME = "analytics_identity"
    private const val KEY_ID = "device_id"

    @Volatile
    private var identifier = Identifier(UUID.randomUUID().toString())

    fun initialize(context: Context) {
        val prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_ID, it).apply()
        }
        identifier = Identifier(stored)
    }

    fun identifier(): Identifier = identifier
}
