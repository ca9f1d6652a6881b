package legacy

import android.content.Context
import one.auth.LegacyCredential

/**
 * The credential the old sign-in left in its preference files, or null when there is none on this
 * device (or no context is given).
 */
fun LegacyCredential.Companion.findLegacyCredential(context: Context?): LegacyCredential? {
    context ?: return null
    val loginState = context.getSharedPreferences(LegacyCredential.LOGIN_STATE_PREFERENCES, Context.MODE_PRIVATE)
    val legacy = context.getSharedPreferences(LegacyCredential.LEGACY_PREFERENCES, Context.MODE_PRIVATE)
    val credential = LegacyCredential(
        userId = loginState.getString(LegacyCredential.KEY_USER_ID, null)
            ?: legacy.getString(LegacyCredential.KEY_USER_ID, null),
        token = legacy.getString(LegacyCredential.KEY_TOKEN, null)
            ?: loginState.getString(LegacyCredential.KEY_TOKEN, null),
    )
    return credential.takeIf { it.isPresent() }
}
