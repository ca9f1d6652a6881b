package app.channel.events

/**
 * An interface for the callback function for file upload result and progress.
 */
@JvmSuppressWildcards
interface FileUploadHandler : MessageResultHandler
{
    /**
     * Returns the progress status of the file upload process.
     *
     * @param bytesSent            Bytes of data sent at each send
     * @param totalBytesSent    Total bytes of data to be transmitted during the file upload process
     * @param totalBytesToSend Total capacity of files to be uploaded
     */
    fun onBytesSent(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}
