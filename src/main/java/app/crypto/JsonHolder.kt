/*
 * Holds the Json used by the decode helpers; it writes default values and ignores unknown keys.
 */
package app.crypto

import kotlinx.serialization.json.Json

internal object JsonHolder {
    val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }
}
