/*
 * Defines callbacks for HTTP/2 stream events: new request headers, response headers, data frames
 * and stream resets. NO_OP returns true for every header and data event, ignores resets, and
 * drains any data it is given. A caller can use it when nothing should react to these events.
 */
package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

interface Http2Listener {

  /* 处理来自远程对等体的新的流(Stream) */
  fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

  /* 处理Response的HTTP Header,last为真时表示后续没有数据帧了(data frame) */
  fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

  /* 处理Data Frame(数据帧) */
  @Throws(IOException::class)
  fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

  /* A {@code RST_STREAM} is received to cancel or reject a pushed stream. */
  fun onRstStream(streamId: Int, errorCode: ErrorCode)

  companion object {
    // @JvmField makes NO_OP a plain static field for Java callers.
    @JvmField
    val NO_OP = object : Http2Listener {
      override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
        return true
      }

      override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
        return true
      }

      @Throws(IOException::class)
      override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
        // Consumes exactly byteCount bytes, so the payload is not left unread in source.
        source.skip(byteCount.toLong())
        return true
      }

      override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
      }
    }
  }
}
