/*
 * Parses a JSON success body into an ArtifactResponse that pairs the decoded artifacts, optional
 * backend response and subjects with the ArtifactBuilder behind the request. fromJson decodes
 * through the private JsonSuccessModel using the shared JsonHolder.json instance, then converts it
 * and attaches the caller's request object.
 */
package one.auth

import app.crypto.JsonHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

data class ArtifactResponse(
    val artifacts: JsonObject,
    val backendResponse: JsonObject?,
    val subjects: List<String>?,
    val artifactRequest: ArtifactBuilder
) {
    @Serializable
    private data class JsonErrorModel(val error: String, val description: String? = null)

    companion object {
        fun fromJson(json: String, artifactRequest: ArtifactBuilder): ArtifactResponse {
            // A missing backend_response or subjects field becomes null through the model's
            // defaults, while a missing artifacts field makes decoding throw.
            val jsonObject = JsonHolder.json.decodeFromString(JsonSuccessModel.serializer(), json)
            return jsonObject.toArtifactResponse(artifactRequest)
        }
    }

    @Serializable
    private data class JsonSuccessModel(
        val artifacts: JsonObject,
        @SerialName("backend_response")
        val backendResponse: JsonObject? = null,
        val subjects: List<String>? = null
    ) {
        fun toArtifactResponse(artifactRequest: ArtifactBuilder): ArtifactResponse =
            ArtifactResponse(artifacts, backendResponse, subjects, artifactRequest)
    }
}
