/*
 * Encodes and decodes bytes as URL-safe Base64 with no padding and no line breaks, using Android's
 * Base64.
 */
package util.encoding

import android.util.Base64

object UrlSafeBase64 {
    fun encode(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }

    /**
     * Decoding uses the same flags as encode, so strings from encode round-trip to the original
     * bytes.
     */
    fun decode(string: String): ByteArray {
        return Base64.decode(string, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
