package app.channel.events

/**
 * SendBirdException 이 실행되는 경우는 없고 정상 처리 완료시 작업을 대신하는 인터페이스로 사용
 */
@JvmSuppressWildcards
fun interface CompletionHandler
{
    // Takes no arguments, so it signals completion only and carries no result or error.
    fun onComplete()
}
