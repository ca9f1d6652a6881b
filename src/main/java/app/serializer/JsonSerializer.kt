package app.serializer

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Turns instances into JSON and bytes and back; subclasses say how for one type. */
abstract class JsonSerializer<T> {
    abstract fun serialize(instance: T): JsonObject

    abstract fun deserialize(jsonObject: JsonObject): T?

    /** The instance's JSON as UTF-8 bytes. */
    fun toBytes(instance: T): ByteArray = serialize(instance).toString().toByteArray(Charsets.UTF_8)

    /** The instance [data] holds; null for null or unreadable data. */
    fun fromBytes(data: ByteArray?): T? {
        data ?: return null
        val obj = runCatching { JsonParser.parseString(String(data, Charsets.UTF_8)).asJsonObject }.getOrNull() ?: return null
        return deserialize(obj)
    }
}
