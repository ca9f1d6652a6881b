/*
 * Serializes Rejection, in JSON only, as a list of Require entries, each built from a set of claim
 * strings. Decoding reads the raw JSON object and accepts only a "require" key. It throws
 * SerializationException for an empty object, an unknown key, or a require element without a
 * claims array. Encoding writes the requires list as one nullable element.
 */
package one.auth

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object RejectionSerializer : KSerializer<Rejection> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("Rejection") { element("require", ListSerializer(Require.serializer()).descriptor) }

    override fun deserialize(decoder: Decoder): Rejection {
        // The cast lets the input be read as a JsonElement tree, and any other decoder is rejected
        // here.
        val jd = decoder as? JsonDecoder ?: throw SerializationException("This class can be loaded only by JSON")

        val require = mutableListOf<Require>()

        val json = jd.decodeJsonElement().jsonObject
        if (json.keys.isEmpty()) throw SerializationException("Rejection body is empty")

        for (k in json.keys) {
            when (k) {
                "require" -> json[k]!!.jsonArray.forEach {
                    // Duplicate claims collapse through toSet, and an element lacking claims
                    // throws with a message naming "require".
                    val claims = it.jsonObject["claims"]?.jsonArray
                        ?.map { it.jsonPrimitive.content }?.toSet()
                        ?: throw SerializationException("Element $k is not expected")

                    require += Require(claims)
                }
                else -> throw SerializationException("Element $k is not expected")
            }
        }
        return Rejection(require)
    }

    override fun serialize(encoder: Encoder, value: Rejection) {
        encoder.encodeStructure(descriptor) {
            // The list is written only when requires is non-null or the encoder chooses to encode
            // defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || value.requires != null) encodeNullableSerializableElement(
                descriptor,
                0,
                ListSerializer(Require.serializer()),
                value.requires
            )
        }
    }
}
