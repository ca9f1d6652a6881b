/*
 * Defines the Room table row that records one downloaded video for one user. The row holds where
 * the stream comes from (manifest URL and MIME type), how it is decrypted (DRM scheme, auth token,
 * license URL and an optional offline key set ID stored as a BLOB), and how far download and
 * playback have got. It also carries match details such as team names, scores and icons, plus cue
 * points, for display. Most columns have defaults, so callers must supply only title, manifest
 * URL, DRM token, license URL, bitrates, content type and downloaded date.
 */
package app.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.player.DrmScheme

/**
 * No tableName is given, so Room names the table after the class. The unique index lets a given
 * content_id and download_id pair appear only once per user_id. A missing downloadId falls back to
 * manifestUrl, so two downloads of the same content from the same manifest clash for that user. id
 * is 0 by default, so Room assigns it on insert.
 */
@Entity(indices = [Index(value = ["content_id", "download_id", "user_id"], unique = true)])
data class DownloadEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "content_id")
    val contentId: Int = 0,

    @ColumnInfo(name = "source_id")
    val sourceId : Int = 0,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "manifest_url")
    val manifestUrl: String,

    @ColumnInfo(name = "mime_type")
    val mimeType: String = "application/dash+xml",

    @ColumnInfo(name = "drm_type")
    val drmType : String = DrmScheme.WIDEVINE.getType(),

    @ColumnInfo(name = "drm_auth_token")
    val drmAuthToken : String,

    @ColumnInfo(name = "license_url")
    val licenseUrl : String,

    @ColumnInfo(name = "video_bitrate")
    val videoBitrate : Int,

    @ColumnInfo(name = "audio_bitrate")
    val audioBitrate : Int,

    @ColumnInfo(name = "content_type")
    val contentType: String,

    @ColumnInfo(name = "status")
    val status: Int = 0,

    @ColumnInfo(name = "resume_position")
    val resumePosition: Int = 0,

    @ColumnInfo(name = "duration")
    val duration: Int = 0,

    @ColumnInfo(name = "thumbnail_url")
    val thumbnailUrl: String = "",

    @ColumnInfo(name = "away_team_score")
    val awayTeamScore: String = "",

    @ColumnInfo(name = "away_team_icon_url")
    val awayTeamIconUrl: String = "",

    @ColumnInfo(name = "away_team_name")
    val awayTeamName: String = "",

    @ColumnInfo(name = "home_team_score")
    val homeTeamScore: String = "",

    @ColumnInfo(name = "home_team_icon_url")
    val homeTeamIconUrl: String = "",

    @ColumnInfo(name = "home_team_name")
    val homeTeamName: String = "",

    @ColumnInfo(name = "commentator")
    val commentator: String = "",

    @ColumnInfo(name = "caster")
    val caster: String = "",

    @ColumnInfo(name = "user_id")
    val userId: Int = 0,

    @ColumnInfo(name = "download_id")
    val downloadId: String = manifestUrl,

    @ColumnInfo(name = "download_progress")
    val downloadProgress: Float = 0f,

    @ColumnInfo(name = "downloaded_date")
    val downloadedDate: String,

    @ColumnInfo(name = "download_size")
    val downloadSize: Long = 0,

    @ColumnInfo(name = "post_download_success")
    val postDownloadSuccess: Boolean = false,

    @ColumnInfo(name = "key_set_id", typeAffinity = ColumnInfo.BLOB)
    val keySetId : ByteArray? = null,

    @ColumnInfo(name = "cue_point_1")
    val cuePoint1: Int = 0,

    @ColumnInfo(name = "cue_point_2")
    val cuePoint2: Int = 0,

    @ColumnInfo(name = "cue_point_3")
    val cuePoint3: Int = 0,

    @ColumnInfo(name = "cue_point_4")
    val cuePoint4: Int = 0,

    @ColumnInfo(name = "vendor_type")
    val vendorType : String = "",

    @ColumnInfo(name = "data_version")
    val dataVersion: Int = 2
)
