/*
 * Wraps a raw JWT string, lazily decoding its middle segment into a map of claims, and serializes
 * back to the same string; equality and hashing also use only that string.
 */
package r10.one.auth.idtoken

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import util.encoding.UrlSafeBase64

/** An OpenID id token (a JWT); [claims] are the entries of its payload. Serialized as the raw string. */
@Serializable(with = IDToken.Serializer::class)
class IDToken(val raw: String) {
    /**
     * Takes the second dot-separated segment, strips '=' padding, decodes it as URL-safe Base64
     * UTF-8 JSON, and flattens the values: integral numbers become Long, other primitives their
     * text (so true becomes "true"), arrays become lists of element text, and objects become their
     * JSON text. A raw string with no dot, or any decoding failure, gives an empty map.
     */
    val claims: Map<String, Any?> by lazy {
        val payload = raw.split('.').getOrNull(1) ?: return@lazy emptyMap()
        runCatching {
            Json.parseToJsonElement(String(UrlSafeBase64.decode(payload.trimEnd('=')), Charsets.UTF_8))
                .jsonObject.mapValues { (_, v) ->
                    when (v) {
                        is JsonNull -> null
                        is JsonPrimitive -> if (v.isString) v.content else v.longOrNull ?: v.content
                        is JsonArray -> v.map { (it as? JsonPrimitive)?.content }
                        is JsonObject -> v.toString()
                    }
                }
        }.getOrDefault(emptyMap())
    }

    /**
     * A non-string sub claim, such as a number decoded as Long, gives null.
     */
    val subject: String?
        get() = claims["sub"] as? String

    override fun equals(other: Any?) = other is IDToken && other.raw == raw

    override fun hashCode() = raw.hashCode()

    override fun toString() = raw

    object Serializer : KSerializer<IDToken> {
        override val descriptor = PrimitiveSerialDescriptor("IDToken", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder) = IDToken(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: IDToken) = encoder.encodeString(value.raw)
    }
}
