/*
 * Collects artifact specifications as JSON and merges them into one object keyed by identifier;
 * call add as often as needed, then build once.
 */
package one.auth

import app.crypto.JsonHolder
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class ArtifactBuilder {

    internal val arrayValues = mutableMapOf<String, MutableList<JsonElement>>()
    private val elementValues = mutableMapOf<String, JsonElement>()

    fun <T : Any> add(
        serializer: SerializationStrategy<T>,
        specification: ArtifactSpecification<T>
    ) {
        val element = JsonHolder.json.encodeToJsonElement(serializer, specification.configuration)
        if (specification.allowSiblings) {
            // Sibling specifications collect in the order add is called, so their array indices
            // follow that order.
            arrayValues.getOrPut(specification.identifier) { mutableListOf() }.add(element)
        } else {
            elementValues[specification.identifier] = element
        }
    }

    internal fun build(): JsonObject {
        val array = arrayValues.mapValues {
            JsonArray(it.value)
        }

        // The arrays sit on the right of the plus, so an array replaces a single element with the
        // same identifier.
        return JsonObject(elementValues + array)
    }
}
