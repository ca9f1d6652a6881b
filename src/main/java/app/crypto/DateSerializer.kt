/*
 * Maps Date to and from a JSON string through the per-thread formatter from dateFormat. Both
 * directions therefore use the same UTC pattern.
 */
package app.crypto

import java.text.DateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date = formatter.parse(decoder.decodeString())
        ?: throw SerializationException("Date format not recognized: [${decoder.decodeString()}]")

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(formatter.format(value))
    }

    /**
     * Fetched from the ThreadLocal on each access, so every thread parses and formats with its own
     * instance.
     */
    private val formatter: DateFormat
        get() {
            return dateFormat.get() ?: error("Cannot acquire date formatter")
        }
}
