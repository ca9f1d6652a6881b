/*
 * Connects a Json instance to the streaming reader and writer: decoding pulls values lazily from a
 * buffered character input, and encoding drives a streaming encoder over a JsonWriter.
 */
package json.stream

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.Json
import kotlin.sequences.Sequence
import kotlin.sequences.constrainOnce

/**
 * Lazily decodes values from [reader]; the returned sequence can be iterated only once.
 */
@PublishedApi
internal fun <T> Json.decodeToSequence(
    reader: CharInput,
    deserializer: DeserializationStrategy<T>,
    format: DecodeSequenceMode
): Sequence<T> {
    // The source is read in chunks of this buffer's size, not all at once.
    val lexer = BufferedCharInput(reader, CharArray(16 * 1024))
    val iterator = createIterator(format, this, lexer, deserializer)

    return object : Sequence<T> {
        // Returns the same iterator each time, and constrainOnce makes a second iterator() call
        // throw.
        override fun iterator(): Iterator<T> = iterator
    }.constrainOnce()
}

@PublishedApi
internal fun <T> Json.encodeToWriter(
    writer: JsonWriter,
    serializer: SerializationStrategy<T>,
    value: T
) {
    val encoder = StreamingJsonEncoder(writer, this, WriteMode.OBJ, arrayOfNulls(WriteMode.values().size))
    encoder.E(serializer, value)
}
