package app.net.json

import y4.ContentTypePredicate
import y4.ContentTypes

// Accepts the JSON content type itself and any "application/...+json" type.
object JsonContentTypeMatcher : ContentTypePredicate {
    override fun matches(contentType: ContentTypes): Boolean {
        if (contentType.contains(ContentTypes.Application.json)) return true
        // Also accepts structured-syntax types such as "application/problem+json", but not
        // "text/x+json".
        if (contentType.mediaType.toString().run {
                !startsWith("application/") || !endsWith("+json")
            }
        ) return false

        return true
    }
}
