/*
 * Exchanges a TokenRequest for a TokenResponse by POSTing form-encoded parameters to the
 * configured token endpoint. executeTokenRequest adds client_id, sends the request, parses the
 * body as JSON and passes it to handleJsonResponse, which separates OAuth error bodies from
 * successful ones. Each failure becomes an AuthorizationException passed to notifyFailure, so the
 * callback gets either a response with a null cause or a null response with a cause. Only
 * coroutine cancellation is rethrown to the caller.
 */
package auth.token

import app.crypto.parseUri
import app.crypto.toQueryString
import app.network.ResponseMapper
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import one.auth.AuthSessionBuilder
import r10.one.auth.internal.openid.authorization.AuthorizationException
import r10.one.auth.internal.openid.authorization.AuthorizationException.Companion.fromOAuthTemplate
import r10.one.auth.internal.openid.authorization.AuthorizationException.Companion.fromTemplate
import r10.one.auth.internal.openid.authorization.AuthorizationException.GeneralErrors
import r10.one.auth.internal.openid.authorization.AuthorizationException.TokenRequestErrors
import java.io.IOException
import java.util.Collections
import kotlin.coroutines.cancellation.CancellationException
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

class TokenRequester(
   private val request: TokenRequest,
   private val callback: TokenResponseCallback,
   private val httpClient: HttpClient = AuthSessionBuilder.defaultHttpClient()
) {

   /**
    * Single-entry immutable map, merged into the request parameters so client_id is sent in the
    * form body.
    */
   private fun buildClientParams(clientId: String): Map<String, String> {
      return Collections.singletonMap("client_id", clientId)
   }

   private fun notifyFailure(exception: AuthorizationException) {
      callback.complete(null, exception)
   }

   /**
    * A body with an "error" key counts as an OAuth error even if token fields are also present; a
    * null object returns without invoking the callback.
    */
   private fun handleJsonResponse(json: JSONObject?) {
      if (json == null) return

      if (json.has("error")) {
         val exception = parseErrorResponse(json)
         notifyFailure(exception)
         return
      }

      parseSuccessResponse(json)
   }

   /**
    * Maps the "error" code to a TokenRequestErrors value and attaches the optional description and
    * URI; a JSONException while reading them yields JSON_DESERIALIZATION_ERROR instead.
    */
   private fun parseErrorResponse(json: JSONObject): AuthorizationException {
      return try {
         val errorString = json.getString("error")
         val errorType = TokenRequestErrors.byString(errorString)
         val errorDescription = json.optString("error_description")
         val errorUriString = json.optString("error_uri")
         fromOAuthTemplate(errorType, errorString, errorDescription, errorUriString.parseUri())
      } catch (e: JSONException) {
         fromTemplate(
            GeneralErrors.JSON_DESERIALIZATION_ERROR.exception,
            e
         )
      }
   }

   private fun parseSuccessResponse(json: JSONObject) {
      val tokenResponse = try {
         TokenResponse.Builder(request).parseJson(json).build()
      } catch (e: JSONException) {
         notifyFailure(
            fromTemplate(
               GeneralErrors.JSON_DESERIALIZATION_ERROR.exception,
               e
            )
         )
         // Returning here keeps the callback from being completed a second time with a null
         // response.
         return
      }
      callback.complete(tokenResponse, null)
   }

   suspend fun executeTokenRequest() {
      try {
         val parameters = request.parameters
         // putAll replaces any client_id already in the map returned by request.parameters.
         parameters.putAll(buildClientParams(request.clientId))
         val postParams = parameters.toQueryString()

         val response = httpClient.post(request.configuration.tokenEndpoint.toString()) {
            contentType(ContentType.Application.FormUrlEncoded)
            accept(ContentType.Application.Json)
            setBody(postParams)
         }

         val responseText = ResponseMapper.map(response).bodyAsText()

         // JSONObject throws JSONException when the body is not valid JSON, and the generic catch
         // reports that as JSON_DESERIALIZATION_ERROR.
         handleJsonResponse(JSONObject(responseText))
      } catch (ex: ResponseException) {
         val statusCode = ex.response.status.value
         // Client errors (4xx) carry an OAuth error body
         if (statusCode in HttpStatusCode.BadRequest.value until HttpStatusCode.InternalServerError.value) {
            val responseBody = String(ex.response.readBytes(), Charsets.UTF_8)
            val exception = try {
               val json = JSONObject(responseBody)
               // Only the "error" code is read here, with the ResponseException as cause;
               // description and URI are ignored.
               fromTemplate(
                  TokenRequestErrors.byString(json.getString("error")),
                  ex
               )
            } catch (e: JSONException) {
               fromTemplate(
                  GeneralErrors.JSON_DESERIALIZATION_ERROR.exception,
                  e
               )
            }
            notifyFailure(exception)
         } else {
            notifyFailure(
               fromTemplate(
                  GeneralErrors.SERVER_ERROR.exception,
                  ex
               )
            )
         }
      } catch (ex: CancellationException) {
         // Rethrown so that coroutine cancellation propagates instead of being reported as
         // SERVER_ERROR by the catch below.
         throw ex
      } catch (ex: Exception) {
         // IOException maps to NETWORK_ERROR, JSONException to JSON_DESERIALIZATION_ERROR, and
         // anything else to SERVER_ERROR.
         val parsedError =
            when (ex) {
               is IOException -> fromTemplate(
                  GeneralErrors.NETWORK_ERROR.exception,
                  ex
               )

               is JSONException -> fromTemplate(
                  GeneralErrors.JSON_DESERIALIZATION_ERROR.exception,
                  ex
               )

               else -> fromTemplate(
                  GeneralErrors.SERVER_ERROR.exception,
                  ex
               )
            }
         notifyFailure(parsedError)
      }
   }
}
