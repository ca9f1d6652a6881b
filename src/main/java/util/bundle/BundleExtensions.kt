/*
 * Extensions that put a nullable value into a Bundle only when it is non-null, so a null leaves
 * the key absent instead of storing a default. Further extensions convert a Bundle into a
 * JSONObject or a String map.
 */
package util.bundle

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/**
 * For example, putOptionalInt("a", null) leaves "a" unset.
 */
fun Bundle.putOptionalBoolean(key: String, value: Boolean?) { value?.let { putBoolean(key, it) } }

fun Bundle.putOptionalDouble(key: String, value: Double?) { value?.let { putDouble(key, it) } }

fun Bundle.putOptionalInt(key: String, value: Int?) { value?.let { putInt(key, it) } }

fun Bundle.putOptionalLong(key: String, value: Long?) { value?.let{ putLong(key, it) } }

fun Bundle.putOptionalBundle(key: String, value: Bundle?) { value?.let { putBundle(key, it) } }

fun Bundle.putOptionalIntegerArrayList(key: String, value: ArrayList<Int>?) { value?.let { putIntegerArrayList(key, it) } }

fun Bundle.putOptionalString(key: String, value: String?) { value?.let { putString(key, it) } }

fun Bundle.putOptionalStringArrayList(key: String, value: ArrayList<String>?) { value?.let { putStringArrayList(key, it) } }

/**
 * returns JSONObject holding all keys of given bundle that have a non-null value.
 * Nested bundles and maps become JSONObject, lists and arrays become JSONArray.
 */
fun Bundle.bundleToJson(): JSONObject = JSONObject().let { jsonObject ->
    val bundleKeys = keySet().filter { get(it) != null }
    bundleKeys.forEach { key ->
        var value: Any? = get(key)
        if (value != null) {
            // Nested bundles are converted recursively into nested JSONObjects.
            if (value is Bundle) value = (value as Bundle).bundleToJson()
            else if (value is Map<*, *>) value = JSONObject(value as MutableMap<*, *>?)
            else if (value is List<*>) value = JSONArray(value)
            else if (value.javaClass.isArray) {
                // The array is placed in a map because the JSONObject map constructor wraps array
                // values as a JSONArray, which is read back under "k".
                val map: HashMap<String, Any> = HashMap()
                map["k"] = value
                val mapJson = JSONObject(map.toMap())
                value = mapJson.getJSONArray("k")
            }
        }
        jsonObject.put(key, value)
    }
    jsonObject
}

fun Bundle.bundleToMap(): Map<String, String> {
    val map: HashMap<String, String> = HashMap()
    val iterator = keySet().iterator()
    while (iterator.hasNext()) {
        val key = iterator.next()
        // getString returns null for non-String values, so an Int entry, for example, is skipped
        // rather than converted.
        val value = this.getString(key) ?: continue
        map[key] = value
    }
    return map
}
