/*
 * Android Uri helpers: add a query parameter only when the value is non-null, set or extend a
 * path, and join a string map into a URL-encoded query string.
 */
package app.crypto

import android.net.Uri

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

fun Uri.Builder.appendQueryParam(paramName: String, value: Any?): Uri.Builder {
    value?.toString()?.let { this.appendQueryParameter(paramName, it) }
    return this
}

fun Uri.appendPath(path: String): Uri {
    if (path.isEmpty()) {
        return this
    }
    // A leading slash replaces the whole path; otherwise the filtered segments are appended, so
    // "a//../b" adds just "a" and "b".
    return if (path.startsWith('/')) {
        this.buildUpon().path(path).build()
    } else {
        this.buildUpon().also { builder ->
            path
                .splitSafePath()
                .forEach(builder::appendPath)
        }.build()
    }
}

// Drops empty segments and segments starting with "..".
private fun String.splitSafePath() = split('/').filter { it.isNotEmpty() && !it.startsWith("..") }

fun Map<String, String>.toQueryString(): String {
    // Keys go in unchanged and only values are URL-encoded, so {"q" to "a b"} gives "q=a+b".
    return map { (key, value) ->
        "$key=${value.encodeUtf8()}"
    }.joinToString(separator = "&")
}

private fun String.encodeUtf8(): String {
    return try {
        URLEncoder.encode(this, "utf-8")
    } catch (e: UnsupportedEncodingException) {
        error("Unable to encode using UTF-8")
    }
}

fun String.parseUri(): Uri {
    return Uri.parse(this)
}
