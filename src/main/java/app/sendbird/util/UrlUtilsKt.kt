/*
 * Helpers for building request text: gzip decoding, query strings, a socket URL fallback, and
 * UTF-8 URL encoding that turns failures into null.
 */
package app.sendbird.util

import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

internal fun StringBuilder.appendIfNotNull(argument: Any?, fullText: (Any) -> String) {
    if(argument != null)
        append(fullText(argument))
}

/**
 * Any failure, such as input that is not gzip data, gives null instead of throwing.
 */
internal fun ByteArray.gunzipToString(): String? {
    return try {
        GZIPInputStream(ByteArrayInputStream(this)).bufferedReader().use {
            it.readText()
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * True when at least one element is also a key of FileUtils.knownKeyMap(); an empty list gives
 * false.
 */
internal fun List<String>.containsKnownKey() = intersect(FileUtils.knownKeyMap().keys).isNotEmpty()

/**
 * Joins pairs as given, without encoding, in map order: a=1 and b=2 give "a=1&b=2", and an empty
 * map gives an empty string.
 */
internal fun Map<String, String>.toQueryString(): String {
    return entries.joinToString("&") { "${it.key}=${it.value}" }
}

internal fun String?.orDefaultSocketUrl(appId: String) = this ?: FileUtils.defaultWsHost(appId)

internal fun String?.urlEncode() = this?.let {
    try {
        URLEncoder.encode(it, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        null
    }
}

/** URL-encodes [value] (UTF-8); a value that can't be encoded stays as it is. */
@JvmName("urlEncodeValue")
internal fun urlEncode(value: String): String = value.urlEncode() ?: value

/** URL-encodes [value]; null stays null. */
@JvmName("urlEncodeNullable")
internal fun urlEncode(value: String?): String? = value.urlEncode()

/**
 * Null input gives null; elements that fail to encode are dropped before the comma join.
 */
internal fun Collection<String>?.urlEncodeAndJoin() = this?.mapNotNull { it.urlEncode() }?.joinToString(",")
