/*
 * Serves as the base Gson adapter for Either values, with subclasses supplying the conversion of
 * each side through the extension functions. Serialization wraps the value in a one-key object
 * under "left" or "right". Deserialization looks for a "left" key first, then "right". When
 * supportCompat is set and neither key matched, it tries the raw element as the left type, then as
 * the right type, and returns null if both fail or yield null.
 */
package app.serialization2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.sendbird.util.Either

/** A Gson type adapter that serializes Either objects in the following format:
 * ```
 * {"left": <left_object>}
 * OR
 * {"right": <right_object>}
 * ```
 *
 * @param <A> type of the left object
 * @param <B> type of the right object
 */
abstract class EitherTypeAdapter<A, B>(private val supportCompat: Boolean) : JsonSerializer<Either<A, B>>, JsonDeserializer<Either<A, B>> {
    /**
     * These run with the Gson context as receiver, so implementations can delegate to its
     * serialize and deserialize.
     */
    abstract fun JsonDeserializationContext.deserializeLeft(json: JsonElement): A
    abstract fun JsonDeserializationContext.deserializeRight(json: JsonElement): B
    abstract fun JsonSerializationContext.serializeLeft(leftValue: A): JsonElement
    abstract fun JsonSerializationContext.serializeRight(rightValue: B): JsonElement

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): Either<A, B>? {
        if (jsonElement.isJsonObject) {
            val json = jsonElement.asJsonObject
            if (json.has("left")) {
                // An object holding both keys yields Left; its "right" member is ignored.
                return Either.Left(context.deserializeLeft(json.get("left")))
            }
            if (json.has("right")) {
                return Either.Right(context.deserializeRight(json.get("right")))
            }
        }

        // Also reached for non-objects and for objects lacking both keys. Each attempt's exception
        // is swallowed so the next can run; for example a bare "abc" with a String left type
        // becomes Left("abc").
        if (supportCompat) {
            try {
                context.deserializeLeft(jsonElement)?.let { return Either.Left(it) }
            } catch (e: Exception) {
                // do nothing
            }

            try {
                context.deserializeRight(jsonElement)?.let { return Either.Right(it) }
            } catch (e: Exception) {
                // do nothing
            }
        }

        // Also returned when supportCompat is false and no wrapper key matched.
        return null
    }

    override fun serialize(either: Either<A, B>, type: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        // The unchecked casts rely on the Either's type arguments matching this adapter's A and B.
        when (either) {
            is Either.Left<*> -> jsonObject.add("left", context.serializeLeft(either.value as A))
            is Either.Right<*> -> jsonObject.add("right", context.serializeRight(either.value as B))
        }

        return jsonObject
    }
}
