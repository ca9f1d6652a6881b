/*
 * Converts File values to and from {"path": ...} objects for Gson. serialize writes File.path as
 * given, so a relative path stays relative. deserialize reads the "path" member and builds a File
 * from it. It returns null when the element is not an object, has no "path", or the member cannot
 * be read as a string.
 */
package app.serialization2

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.File
import java.lang.reflect.Type
import log.Logger

/**
 * A Gson type adapter that serializes File objects in the following format:
 * ```
 * {"path": <file_path>}
 * ```
 */
class FileTypeAdapter : JsonSerializer<File>, JsonDeserializer<File> {
    override fun serialize(file: File, type: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("path", file.path)
        return jsonObject
    }

    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): File? {
        // Stays null on every failure path, so a File is built only from a string that was read.
        var path: String? = null
        if (jsonElement.isJsonObject) {
            val jsonObject: JsonObject = jsonElement.asJsonObject
            if (jsonObject.has("path")) {
                try {
                    // A JSON null member is stored as JsonNull, which matches none of the typed
                    // branches and yields null.
                    path = when (jsonObject.get("path")) {
                        is JsonPrimitive -> {
                            val element = jsonObject.get("path")
                            // asString also returns the text of number and boolean primitives, so
                            // a path of 42 becomes "42".
                            try {
                                element.asString as String
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.warning("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                }
                                null
                            }
                        }
                        // Objects and arrays are not paths; the failing cast is logged below
                        is JsonObject -> jsonObject.get("path") as String
                        is JsonArray -> jsonObject.get("path") as String
                        else -> null
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception from reading the member is logged and leaves path null, so the
                    // method returns null rather than throwing.
                    Logger.logException(e)
                }
            }
        }

        return (path?.let { File(it) })
    }

}
