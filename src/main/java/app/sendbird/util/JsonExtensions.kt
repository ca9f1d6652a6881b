/*
 * Converts Kotlin values to Gson trees and back to text. addValue is the central dispatcher, and
 * the collection and map converters feed into it. Lists become arrays, maps become objects
 * (recursively, through addValue), and scalars become properties. Values of unsupported types are
 * dropped without error. The serializing helpers log the JSON at debug level.
 */
package app.sendbird.util

import common.GsonHolder
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Serializes with the Gson instance from GsonHolder and tags the body with jsonMediaType(). The
 * full body is written to the debug log.
 */
fun JsonElement.toRequestBody(): RequestBody {
    Logger.debug("Request body: $this")
    return GsonHolder.get().toJson(this).toRequestBody(jsonMediaType())
}

fun JsonElement.toJsonString(): String {
    Logger.debug("toJson: $this")
    return GsonHolder.get().toJson(this)
}

/**
 * Any parse error, or a top-level value that is not an object, such as an array or empty input,
 * yields null.
 */
fun String.parseJsonObjectOrNull(): JsonObject? {
    return try {
        JsonParser.parseString(this).asJsonObject
    } catch (ignored: Exception) {
        null
    }
}

/**
 * Nested collections, maps, nulls and other types are skipped, not recursed into. So listOf(1,
 * null, listOf(2)) becomes [1].
 */
fun Collection<*>.toJsonArray(): JsonArray {
    val result = JsonArray()
    this.forEach {
        when (it) {
            is Char -> result.add(it)
            is String -> result.add(it)
            is Number -> result.add(it)
            is Boolean -> result.add(it)
            is JsonElement -> result.add(it)
            else -> {
            }
        }
    }

    return result
}

/**
 * A null or empty value leaves the key out entirely instead of writing an empty array.
 */
fun JsonObject.addCollectionIfNotEmpty(key: String, value: Collection<*>?) {
    if (!value.isNullOrEmpty()) {
        addValue(key, value)
    }
}

fun JsonObject.addStringIfNotEmpty(key: String, value: String?) {
    if (!value.isNullOrEmpty()) {
        addValue(key, value)
    }
}

fun JsonObject.addMapIfNotEmpty(key: String, value: Map<*, *>?) {
    if (!value.isNullOrEmpty()) {
        addValue(key, value)
    }
}

/**
 * A null or unsupported value adds nothing, so the key is absent rather than JsonNull. Maps
 * recurse through toJsonObject.
 */
fun JsonObject.addValue(key: String, value: Any?) {
    when (value) {
        is Number -> addProperty(key, value)
        is String -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is Char -> addProperty(key, value)
        is Collection<*> -> add(key, value.toJsonArray())
        is Map<*, *> -> add(key, value.toJsonObject())
        is JsonElement -> add(key, value)
        else -> { }
    }
}

/**
 * Keys are stringified with toString, so a null key becomes "null". Keys 1 and "1" collide, and
 * the later entry wins.
 */
fun Map<*, *>.toJsonObject(): JsonObject {
    val jsonObject = JsonObject()
    this.forEach {
        jsonObject.addValue(it.key.toString(), it.value)
    }

    return jsonObject
}

fun typeMismatchMessage(type: String, key: String, jsonObject: JsonObject): String {
    return buildExpectedMessage(type, key, jsonObject)
}

private fun buildExpectedMessage(type: String, key: String, jsonObject: JsonObject): String {
    return "Expected $type value with key=$key in $jsonObject."
}
