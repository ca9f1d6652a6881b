/*
 * Reads a MediaDrm string property and returns an empty string when the read throws.
 */
package app.analytics

import android.media.MediaDrm

fun MediaDrm.getDrmProperty(property: String) = try {
    getPropertyString(property)
} catch (e: Exception) {
    ""
}
