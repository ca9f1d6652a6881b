package converter

import io.ktor.utils.io.ByteReadChannel
import app.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.http.ContentType as ContentTypes
import java.nio.charset.Charset

/**
 * [ContentConverter] interface defines methods responsible for converting incomes/outcomes
 */
public interface ContentConverter {

    /**
     * Deserialize [content] with the given [typeInfo] taking [charset] in consideration
     * @return deserialized object or null if not applicable
     */
    public suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: ByteReadChannel
    ): Any?

    /**
     * Serialize [value] with the given [contentType], [charset] and [typeInfo]
     */
    public suspend fun serialize(
        contentType: ContentTypes,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ): OutgoingContent?
}
