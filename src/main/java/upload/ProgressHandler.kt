package upload

/**
 * Told how far a file upload has got: [bytesSent] in the last write, [totalBytesSent] so far, of
 * [totalBytesToSend]; [requestId] names the message being sent.
 */
fun interface ProgressHandler {
    fun onProgress(requestId: String, bytesSent: Long, totalBytesSent: Long, totalBytesToSend: Long)
}
