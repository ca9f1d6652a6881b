/*
 * Validates and submits forum comments, reporting the outcome as a CommentResult through a
 * callback. Callers may use getCommentError to check text first. postComment then checks login on
 * the calling thread, refreshes the session and posts on the IO dispatcher, and calls the listener
 * back in the launching scope. Server failures become an ErrorResponse whose code fromErrorCode
 * maps to a result.
 */
package app.favorite

import android.content.Context
import androidx.annotation.StringRes
import api.ErrorResponse
import app.api.ForumApi
import app.binding.isWhitespace
import app.binding.launchSafely
import app.model.CommentResponse
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CommentPoster {

    /**
     * Each result carries the string resource for its toast; OtherError carries -1 instead of a
     * resource id.
     */
    enum class CommentResult(@StringRes val messageResId: Int) {
        Success(R.string.toast_post_comment_success),
        NotLogin(R.string.toast_please_login),
        ImproperWords(R.string.post_comment_error_message),
        RestrictedAccount(R.string.toast_restricted_account),
        RequireProfileRegistration(R.string.alert_verify_request_screen_content),
        OtherError(-1),
    }

    // 将服务端返回的错误码映射为发表结果
    private fun fromErrorCode(code: Int): CommentResult = when (code) {
        10412901 -> CommentResult.RestrictedAccount
        10412902,
        10412905 -> CommentResult.RequireProfileRegistration
        10412906 -> CommentResult.ImproperWords
        else -> CommentResult.OtherError
    }

    // 空白内容返回空字符串，超长返回错误信息，否则返回 null
    fun getCommentError(context: Context, comment: String): String? = when {
        comment.isEmpty() || comment.isWhitespace() -> ""
        // A 500-character comment is still accepted; 501 characters returns the message.
        comment.length > 500 ->
            context.getString(R.string.view_comment_error)
        else -> null
    }

    fun postComment(
        context: Context,
        viewModelCoroutineScope: CoroutineScope,
        threadId: Int,
        comment: String,
        listener: (result: CommentResult, comment: CommentResponse.Comment?, error: ErrorResponse?) -> Unit
    ) {
        // Empty text returns without calling the listener.
        if (comment.isEmpty()) return

        if (!UserSession.isLoggedIn()) {
            listener(CommentResult.NotLogin, null, null)
            return
        }

        viewModelCoroutineScope.launchSafely {
            // Any Throwable, including one from the session refresh, is caught here and returned
            // in the pair instead of propagating.
            val (response, error) = withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val result = ForumApi().postComment(
                        threadType = ForumApi.ThreadType.Thread,
                        threadId = threadId,
                        body = comment
                    )
                    result to null
                } catch (e: Throwable) {
                    null to e
                }
            }
            response?.let {
                listener(CommentResult.Success, it.comment, null)
            }
            error?.let {
                // The listener gets both the mapped result and the full ErrorResponse for its
                // message.
                val errorResponse = ErrorResponse.fromThrowable(context, it)
                listener(fromErrorCode(errorResponse.code), null, errorResponse)
            }
        }
    }
}
