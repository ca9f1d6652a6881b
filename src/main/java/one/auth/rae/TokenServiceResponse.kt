/*
 * Declares a private serializable model for the access_token, expires_in and scope fields of a
 * token response.
 */
package one.auth.rae

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal object TokenServiceResponse {

  @Serializable
  private data class JsonModel(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Long,
    val scope: String,
  )
}
