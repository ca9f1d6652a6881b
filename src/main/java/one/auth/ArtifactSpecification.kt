/*
 * Describes one requested artifact: its identifier, its configuration, and whether repeats collect
 * into an array.
 */
package one.auth

import kotlinx.serialization.SerializationStrategy

data class ArtifactSpecification<T : Any>(
    val identifier: String,
    val configuration: T,
    val serializer: SerializationStrategy<T>? = null,
    val allowSiblings: Boolean = false
)
