package converter

import io.ktor.http.ContentType as ContentTypes

/**
 * A registry holding content converters.
 */
public interface ConverterRegistry {
    /**
     * Registers a [converter] for representing body of the given [contentType].
     * @param contentType the content type the converter is registered for
     * @param converter an converter of content for the specified [contentType]
     * @param configuration a configuration block applied to the [converter]
     */
    public fun <T : ContentConverter> register(
        contentType: ContentTypes,
        converter: T,
        configuration: T.() -> Unit = {}
    )
}
