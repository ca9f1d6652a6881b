/*
 * Reads playback position and duration from the current cast session's remote media client,
 * returning the caller's default when there is no session or client or when reading throws any
 * exception.
 */
package app.cast2

object CastPlaybackPosition {
    fun getPosition(defaultPosition: Long): Long{
        try {
            CastSessionHolder.getCurrentCastSession()?.remoteMediaClient?.let {
                return it.approximateStreamPosition
            }
        } catch (e: Exception) {

        }
        return defaultPosition
    }
    fun getDuration(defaultDuration: Long): Long{
        try{
            val remoteMediaClient = CastSessionHolder.getCurrentCastSession()?.remoteMediaClient
            if (remoteMediaClient != null) {
                // For a live stream the end of the seekable live range is returned as the
                // duration; otherwise the stream's own duration is returned.
                return if (remoteMediaClient.isLiveStream) {
                    // 最大時間
                    remoteMediaClient.approximateLiveSeekableRangeEnd
                } else {
                    // duration
                    remoteMediaClient.streamDuration
                }
            }
        } catch (e: Exception) {

        }
        return defaultDuration
    }
}
