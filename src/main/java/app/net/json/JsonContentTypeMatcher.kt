/*
 * A Ktor content-type predicate that decides whether a response counts as JSON.
 */
package app.net.json

import io.ktor.http.ContentType as ContentTypes
import io.ktor.http.ContentTypeMatcher as ContentTypePredicate

// Accepts the JSON content type itself and any "application/...+json" type.
object JsonContentTypeMatcher : ContentTypePredicate {
    override fun contains(contentType: ContentTypes): Boolean {
        if (contentType.match(ContentTypes.Application.Json)) return true
        // Parameters are stripped first, so "application/problem+json; charset=utf-8" is judged as
        // "application/problem+json".
        if (contentType.withoutParameters().toString().run {
                !startsWith("application/") || !endsWith("+json")
            }
        ) return false

        return true
    }
}
