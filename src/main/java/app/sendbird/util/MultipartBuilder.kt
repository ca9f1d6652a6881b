/*
 * Builds a multipart upload body for a file. The parts are the plain-text form fields, then the
 * file itself, then one text part for each thumbnail size. Header and body lists are filled in
 * step, and both go to UploadRequestBody together with the request id and progress handler. The
 * MIME type comes from opening a URL connection on the file.
 */
package app.sendbird.util

import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import log.Logger
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.ThumbnailSize
import upload.ProgressHandler
import upload.UploadRequestBody
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * A non-empty mimeType is returned unchanged. Otherwise the type is read from an instrumented
 * URLConnection, and its input stream is closed afterwards. An IOException becomes a
 * SendbirdException, and a StringIndexOutOfBoundsException falls back to application/octet-stream.
 */
@Throws(SendbirdException::class)
fun File.detectMimeType(mimeType: String?): String {
    var mime = mimeType
    try {
        if (mime.isNullOrEmpty()) {
            mime = (FirebasePerfUrlConnection.instrument(toURI().toURL().openConnection()) as URLConnection)
                .run {
                    this.contentType.also {
                        this.inputStream.close()
                    }
                }
        }
    } catch (e: IOException) {
        throw SendbirdException(e, 800220)
    } catch (e: StringIndexOutOfBoundsException) {
        mime = "application/octet-stream"
    }

    return mime!!
}

@Throws(SendbirdException::class)
fun File.buildMultipartBody(
    form: Map<String, String>,
    fieldFilename: String,
    thumbnailSizes: List<ThumbnailSize>?,
    requestId: String?,
    progressHandler: ProgressHandler?
): RequestBody {
    // Passing null means the type is always detected from the file and never supplied by the
    // caller.
    val mimeType = detectMimeType(null)

    // Create headers and bodies
    val headers = mutableListOf<Headers>()
    val bodies = mutableListOf<RequestBody>()

    val plainTextType = "text/plain".toMediaType()
    val binaryFileType = mimeType.toMediaType()

    // Each header added is matched by exactly one body added, so index i of headers always
    // describes index i of bodies.
    form.forEach {
        headers.add(headersOf("Content-Disposition", "form-data; name=\"${it.key}\""))
        bodies.add(it.value.toRequestBody(plainTextType))
    }

    Logger.debug("File: $this")
    Logger.debug("Mime: $mimeType")

    // The filename is passed through urlEncode before it is placed in the quoted header value.
    headers.add(headersOf(
        "Content-Disposition", "form-data; name=\"${fieldFilename}\"; filename=\"${name.urlEncode()}\"",
        "Content-Transfer-Encoding", "binary"))
    bodies.add(this.asRequestBody(binaryFileType))

    // Parts are numbered from 1 (thumbnail1, thumbnail2, and so on), and each holds
    // "maxWidth,maxHeight", for example "200,300".
    thumbnailSizes?.forEachIndexed { idx, it ->
        headers.add(headersOf("Content-Disposition", "form-data; name=\"thumbnail${idx+1}\""))
        bodies.add(
            "${it.maxWidth},${it.maxHeight}".toRequestBody(plainTextType))
    }

    return UploadRequestBody(headers, bodies, requestId, progressHandler)
}
