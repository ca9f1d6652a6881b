/*
 * Provides shared JSON and date helpers. It keeps one UTC date formatter per thread, because
 * SimpleDateFormat keeps mutable state while it parses and formats. It also wraps decoding through
 * JsonHolder's Json and offers two ways to turn failed lookups into null.
 */
package app.crypto

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Date フォーマッタ
 */
private val dateFormatHolder = object : ThreadLocal<DateFormat>() {
    // Uses a second-precision pattern with a literal Z; the UTC zone set below makes that Z match
    // the printed time.
    override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("en-US-x-lvariant-POSIX")).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

internal val dateFormat: ThreadLocal<DateFormat>
    get() {
        return dateFormatHolder
    }

/**
 * Turns only NoSuchElementException and NullPointerException into null; every other exception from
 * block is rethrown.
 */
internal fun <T> JsonObject.parseOrNull(block: (JsonObject) -> T): T? = try {
    block(this)
} catch (e: Exception) {
    when (e) {
        is NoSuchElementException,
        is NullPointerException -> null
        else -> throw e
    }
}

internal inline fun <reified T> DeserializationStrategy<T>.decodeFromJsonElement(jsonElement: JsonElement) = JsonHolder.json.decodeFromJsonElement(this, jsonElement)

internal inline fun <reified T> DeserializationStrategy<T>.decodeFromString(string: String) = JsonHolder.json.decodeFromString(this, string)

/**
 * Runs [block] with the shared Json on a JSON object: a missing entry (NoSuchElementException) gives
 * null instead of an error.
 */
internal inline fun <T> JsonObject.catchingNotFound(block: kotlinx.serialization.json.Json.() -> T): T? = try {
    // Catches only NoSuchElementException, which is narrower than parseOrNull. The receiver object
    // is not passed to block.
    JsonHolder.json.block()
} catch (e: NoSuchElementException) {
    null
}
