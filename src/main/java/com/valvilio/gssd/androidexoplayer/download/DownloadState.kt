/*
 * Defines a closed set of download lifecycle states, each a value type carrying the download id
 * and the optional raw request bytes plus fields specific to that stage. Because the hierarchy is
 * sealed, a `when` over a DownloadState can cover every variant without an else branch. Data-class
 * variants get generated equality, where ByteArray properties compare by reference.
 */
package com.valvilio.gssd.androidexoplayer.download

import androidx.media3.common.Format

sealed class DownloadState {

    /**
     * Start carries the content and the selected video and audio formats, either of which may be
     * null, but no userId or progress.
     */
    data class Start(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val downloadContent: app.download.DownloadContent,
        val videoFormat: Format?,
        val audioFormat: Format?
    ) : DownloadState()

    data class Queuing(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val progress: Float,
        val userId: String
    ) : DownloadState()

    data class Complete(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val userId: String
    ) : DownloadState()

    data class Changed(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val progress: Float,
        val userId: String
    ) : DownloadState()

    /**
     * Stop holds an integer stopReason as well as the progress reached.
     */
    data class Stop(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val progress: Float,
        val userId: String,
        val stopReason: Int
    ) : DownloadState()

    data class Error(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val userId: String,
        val error: Exception
    ) : DownloadState()

    /**
     * UpdatedLicense is the only variant with no downloadId; it identifies the download through
     * its content, with a possibly null keySetId.
     */
    data class UpdatedLicense(
        val downloadContent: app.download.DownloadContent,
        val requestByteData: ByteArray?,
        val keySetId: ByteArray?
    ) : DownloadState()

    data class Removing(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val userId: String,
    ) : DownloadState()

    data class Removed(
        val downloadId: String,
        val requestByteData: ByteArray?,
        val userId: String,
    ) : DownloadState()

    /**
     * Pause's properties are fixed at null and 0f with no setters, so every instance holds the
     * same values.
     */
    class Pause protected constructor() : DownloadState() {
        val downloadId: String? = null
        val requestByteData: ByteArray? = null
        val progress = 0f
        val userId: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pause) return false

            if (downloadId != other.downloadId) return false
            // The byte array is compared by reference, like in the data classes above
            if (requestByteData != other.requestByteData) return false
            // Float.compareTo treats NaN as equal to NaN and -0.0 as different from 0.0, unlike
            // ==.
            if (progress.compareTo(other.progress) != 0) return false
            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = downloadId!!.hashCode()
            // contentHashCode hashes the array's element values; a null array contributes 0.
            result = 31 * result + (requestByteData?.contentHashCode() ?: 0)
            result = 31 * result + progress.hashCode()
            result = 31 * result + userId!!.hashCode()
            return result
        }

        override fun toString(): String {
            // contentToString prints the array's elements, or "null" for a null array.
            return "Pause(downloadId=$downloadId, requestByteData=${requestByteData.contentToString()}, progress=$progress, userId=$userId)"
        }
    }

}
