package converter

import io.ktor.http.HttpHeaders
import io.ktor.http.content.NullBody as EmptyBody
import io.ktor.http.parseAndSortHeader
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import io.ktor.http.Headers as HeadersView
import io.ktor.serialization.ContentConvertException
import io.ktor.utils.io.ByteReadChannel
import io.ktor.util.reflect.TypeInfo
import java.nio.charset.Charset
import kotlin.text.Charsets

/**
 * Returns the first non-null result of the converters. When none applies and [body] reports k(),
 * returns [EmptyBody] for a nullable type or throws; otherwise [body] itself is returned.
 */
public suspend fun List<ContentConverter>.convert(
    body: ByteReadChannel,
    typeInfo: TypeInfo,
    charset: Charset
): Any? {
    // Converters run in list order; the flow stops at the first non-null result, or at a null one
    // once body.k() holds.
    val deserialized = asFlow().map {
        it.deserialize(charset, typeInfo, body)
    }.firstOrNull { it != null || body.isClosedForRead }
    if (deserialized != null) return deserialized

    // When nothing converted, a nullable target gets EmptyBody and any other target fails.
    if (body.isClosedForRead) {
        return if (typeInfo.kotlinType?.isMarkedNullable == true) {
            EmptyBody
        } else {
            throw ContentConvertException("No suitable converter found for $typeInfo")
        }
    }
    // Otherwise the channel itself is the result.
    return body
}

public fun HeadersView.charsetOrDefault(defaultCharset: Charset = Charsets.UTF_8): Charset {
    val contentType = findCharset(defaultCharset)

    return contentType ?: defaultCharset
}

public fun HeadersView.findCharset(defaultCharset: Charset): Charset? {
    // Charset names come from the Accept-Charset header values. The first entry that is "*" or a supported
    // name wins, and null means none matched.
    return parseAndSortHeader(get(HttpHeaders.AcceptCharset)).firstNotNullOfOrNull {
        when (val name = it.value) {
            "*" -> defaultCharset
            else -> if (Charset.isSupported(name)) Charset.forName(name) else null
        }
    }
}
