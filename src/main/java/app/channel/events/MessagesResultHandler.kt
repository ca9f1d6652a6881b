package app.channel.events

import app.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * SendBird에서 제공하는 메시지 콜백의 인터페이스이다.
 */
@JvmSuppressWildcards
fun interface MessagesResultHandler
{
    /**
     * SendBird에서 제공하는 메시지 결과에 대한 콜백 메서드이다.
     *
     * @param messages   조회된 메시지들이다.
     * @param e error is thrown when the Sendbird server parses the HTTP request/respond if there is an error returned from the Sendbird server
     */
    fun onResult(messages: List<BaseMessage>?, e: SendbirdException?)
}
