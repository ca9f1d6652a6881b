package app.channel.events

/**
 * An interface for the callback function for file message result and progress.
 */
@JvmSuppressWildcards
interface FileSendHandler : MessageResultHandler
{
    /**
     * Returns the progress status of the file message sending process.
     *
     * @param reqId         Request ID used to identify each file message sending operation
     * @param bytesSent            Bytes of data sent at each send
     * @param totalBytesSent    Total bytes of data to be transmitted during the file message sending process
     * @param totalBytesToSend Total capacity of files to be uploaded
     */
    fun onRequestProgress(reqId: String?, bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}
