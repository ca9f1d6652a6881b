/*
 * Models OAuth and OpenID failures as exceptions identified by a numeric type and code, with
 * shared per-error templates in nested enums. Errors from a redirect or token response are matched
 * by their OAuth error string to a template, then copied with the server's fields. Results travel
 * between components as JSON inside an Intent extra and are rebuilt by fromIntent.
 */
package r10.one.auth.internal.openid.authorization

import android.content.Intent
import android.net.Uri
import org.json.JSONObject

/** An OAuth / OpenID error: its type, code, OAuth error string, description and URI. */
class AuthorizationException(
    val type: Int,
    val code: Int,
    val error: String?,
    val errorDescription: String?,
    val errorUri: Uri?,
    cause: Throwable? = null,
) : Exception(errorDescription ?: error, cause) {

    /**
     * Null fields are left out rather than written as JSON null, which fromIntent relies on
     * through has() to restore them as null.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("type", type)
        put("code", code)
        error?.let { put("error", it) }
        errorDescription?.let { put("errorDescription", it) }
        errorUri?.let { put("errorUri", it.toString()) }
    }

    fun toIntent(): Intent = Intent().putExtra(EXTRA_EXCEPTION, toJson().toString())

    /**
     * Equality and hash use only type and code, so a copy of a template with other error text or a
     * cause still equals that template.
     */
    override fun equals(other: Any?) = other is AuthorizationException && other.type == type && other.code == code

    override fun hashCode() = 31 * type + code

    /** Error types, as numbers, with the exception that stands for each. */
    enum class Type(val value: Int) {
        GENERAL(0), AUTHORIZATION(1), TOKEN(2), REGISTRATION(3), STATE_MISMATCH(4);

        /**
         * STATE_MISMATCH maps to the general error with type GENERAL and code 10, not type 4.
         * Every other type yields code 0 and its own name as the description, so TOKEN gives type
         * 2, code 0, description "TOKEN".
         */
        fun toException(): AuthorizationException = when (this) {
            STATE_MISMATCH -> GeneralErrors.STATE_MISMATCH.exception
            else -> AuthorizationException(value, 0, null, name, null)
        }
    }

    enum class GeneralErrors(code: Int, description: String) {
        INVALID_DISCOVERY_DOCUMENT(0, "Invalid discovery document"),
        USER_CANCELED_AUTH_FLOW(1, "User cancelled flow"),
        PROGRAM_CANCELED_AUTH_FLOW(2, "Flow cancelled programmatically"),
        NETWORK_ERROR(3, "Network error"),
        SERVER_ERROR(4, "Server error"),
        JSON_DESERIALIZATION_ERROR(5, "JSON deserialization error"),
        TOKEN_RESPONSE_CONSTRUCTION_ERROR(6, "Token response construction error"),
        INVALID_REGISTRATION_RESPONSE(7, "Invalid registration response"),
        ID_TOKEN_PARSING_ERROR(8, "Unable to parse ID Token"),
        ID_TOKEN_VALIDATION_ERROR(9, "Invalid ID Token"),
        STATE_MISMATCH(10, "State mismatch");

        /**
         * Built once per constant with a null cause and shared by every use; fromTemplate makes a
         * copy that carries a cause.
         */
        val exception = AuthorizationException(Type.GENERAL.value, code, null, description, null)
    }

    /** Errors of the authorization endpoint (the redirect's "error" parameter). */
    enum class AuthorizationRequestErrors(code: Int, error: String?) {
        INVALID_REQUEST(1000, "invalid_request"),
        UNAUTHORIZED_CLIENT(1001, "unauthorized_client"),
        ACCESS_DENIED(1002, "access_denied"),
        UNSUPPORTED_RESPONSE_TYPE(1003, "unsupported_response_type"),
        INVALID_SCOPE(1004, "invalid_scope"),
        SERVER_ERROR(1005, "server_error"),
        TEMPORARILY_UNAVAILABLE(1006, "temporarily_unavailable"),
        CLIENT_ERROR(1007, null),
        OTHER(1008, null),
        STATE_MISMATCH(1009, null);

        val exception = AuthorizationException(Type.AUTHORIZATION.value, code, error, null, null)

        companion object {
            // Entries without an OAuth string never match, so a null or unknown error gives OTHER:
            // "access_denied" gives code 1002, while "foo" gives 1008.
            fun byString(error: String?): AuthorizationException =
                values().firstOrNull { it.exception.error != null && it.exception.error == error }?.exception
                    ?: OTHER.exception
        }
    }

    /** Errors of the token endpoint (the "error" member of its JSON). */
    enum class TokenRequestErrors(code: Int, error: String?) {
        INVALID_REQUEST(2000, "invalid_request"),
        INVALID_CLIENT(2001, "invalid_client"),
        INVALID_GRANT(2002, "invalid_grant"),
        UNAUTHORIZED_CLIENT(2003, "unauthorized_client"),
        UNSUPPORTED_GRANT_TYPE(2004, "unsupported_grant_type"),
        INVALID_SCOPE(2005, "invalid_scope"),
        CLIENT_ERROR(2006, null),
        OTHER(2007, null);

        val exception = AuthorizationException(Type.TOKEN.value, code, error, null, null)

        companion object {
            // Uses the same matching as the authorization errors: null or unknown strings fall
            // back to OTHER, code 2007.
            fun byString(error: String?): AuthorizationException =
                values().firstOrNull { it.exception.error != null && it.exception.error == error }?.exception
                    ?: OTHER.exception
        }
    }

    companion object {
        const val EXTRA_EXCEPTION = "net.openid.appauth.AuthorizationException"

        /** A copy of [template] with [cause] as its cause. */
        fun fromTemplate(template: AuthorizationException, cause: Throwable?) = AuthorizationException(
            template.type, template.code, template.error, template.errorDescription, template.errorUri, cause,
        )

        /** A copy of [template] carrying the OAuth error fields the server sent. */
        fun fromOAuthTemplate(
            template: AuthorizationException,
            error: String?,
            errorDescription: String?,
            errorUri: Uri?,
        ) = AuthorizationException(
            template.type,
            template.code,
            error ?: template.error,
            errorDescription?.takeIf { it.isNotEmpty() } ?: template.errorDescription,
            errorUri?.takeIf { it.toString().isNotEmpty() } ?: template.errorUri,
        )

        /** The error of a redirect URI with an "error" query parameter. */
        fun fromResponse(uri: Uri): AuthorizationException {
            val error = uri.getQueryParameter("error")
            // The template is chosen from the error string. The server's description and URI
            // replace the template's only when they are non-empty, and no cause is attached.
            return fromOAuthTemplate(
                AuthorizationRequestErrors.byString(error),
                error,
                uri.getQueryParameter("error_description"),
                uri.getQueryParameter("error_uri")?.let(Uri::parse),
            )
        }

        /**
         * Returns null when the intent carries no exception extra. Type and code must be present,
         * and optional fields stay null when absent instead of becoming empty strings from
         * optString.
         */
        fun fromIntent(intent: Intent): AuthorizationException? {
            val json = intent.getStringExtra(EXTRA_EXCEPTION) ?: return null
            val o = JSONObject(json)
            return AuthorizationException(
                o.getInt("type"),
                o.getInt("code"),
                o.optString("error").takeIf { o.has("error") },
                o.optString("errorDescription").takeIf { o.has("errorDescription") },
                o.optString("errorUri").takeIf { o.has("errorUri") }?.let(Uri::parse),
            )
        }
    }
}
