package app.sendbird.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.SecureRandom

/**
 * Key-value data kept with the time of its last change: a change older than what is held is
 * ignored, so events arriving out of order don't undo newer ones.
 */
class MetaDataCache<K, V> {
    private val values = LinkedHashMap<K, Pair<V?, Long>>()

    @Synchronized
    fun putAll(map: Map<K, V>, updatedAt: Long) {
        map.forEach { (k, v) ->
            val held = values[k]
            if (held == null || held.second <= updatedAt) values[k] = v to updatedAt
        }
    }

    /** Removes the keys (a removal is remembered with its time, so older puts stay removed). */
    @Synchronized
    fun removeAll(keys: Collection<K>, updatedAt: Long) {
        keys.forEach { k ->
            val held = values[k]
            if (held == null || held.second <= updatedAt) values[k] = null to updatedAt
        }
    }

    /** The current values (removed keys left out). */
    @Synchronized
    fun toMap(): Map<K, V> = values.mapNotNull { (k, p) -> p.first?.let { k to it } }.toMap()

    /** The time of the latest change; 0 when empty. */
    @Synchronized
    fun latestUpdatedAt(): Long = values.values.maxOfOrNull { it.second } ?: 0L

    override fun toString(): String = toMap().toString()
}

/** [HashUtils.hashOf] as a top-level function (the name the channels import). */
fun hashOf(vararg values: Any?): Int = HashUtils.hashOf(*values)

/** Runs [block] with [handler] on the main thread, if there is a handler. */
fun <T> invokeHandler(handler: T?, block: (T) -> Unit) = postToHandler(handler, block)

/** Puts [value] under [key] unless the value is null. */
fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) put(key, value)
}

/** The map as a JSON object (see [toJsonObject]). */
fun toJsonObject(map: Map<*, *>): JsonObject = map.toJsonObject()

fun JsonObject.getStringOrNull(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asString }.getOrNull() }

fun JsonObject.getLongOrNull(key: String): Long? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }

fun JsonObject.getJsonArrayOrNull(key: String): JsonArray? = get(key)?.takeIf { it.isJsonArray }?.asJsonArray

fun JsonElement.toJsonObjectOrNull(): JsonObject? = takeIf { it.isJsonObject }?.asJsonObject

/** Random identifiers. */
object RandomString {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    @JvmStatic
    @JvmOverloads
    fun generate(length: Int = 16): String = buildString { repeat(length) { append(CHARS[random.nextInt(CHARS.length)]) } }
}

/** Stores a set of strings as one string (comma-separated) and reads it back. */
object StringSetSerializer {
    @JvmStatic
    fun serialize(set: Collection<String>): String = set.joinToString(",")

    @JvmStatic
    fun deserialize(text: String?): Set<String> =
        text?.takeIf { it.isNotEmpty() }?.split(",")?.toSet() ?: emptySet()
}
