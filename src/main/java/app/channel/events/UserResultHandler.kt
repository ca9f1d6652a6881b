package app.channel.events

import com.sendbird.android.exception.SendbirdException
import app.user.User

/**
 * Both arguments are nullable; check each for null before use, including when the error is null.
 */
@JvmSuppressWildcards
fun interface UserResultHandler
{
    /**
     * user [user] 에 대한 콜백 메서드이다.
     *
     * @param user the resulting user object.
     * @param e error is thrown when the Sendbird server parses the HTTP request/respond if there is an error returned from the Sendbird server
     */
    fun onUserResult(user: User?, e: SendbirdException?)
}
