/*
 * Holds the data for one downloadable game video, handed on through the DownloadContent base type.
 * Most fields have defaults: empty strings, zero numbers, Widevine DRM, DASH mime type and AMS
 * vendor. Six values have no default and must always be passed: contentType, title, manifestUrl,
 * userId, licenseUrl and licenseAuthToken. The last two may be null.
 */
package jp.co.valvilio.nba.download.model

import app.download.DownloadContent
import app.player.DrmScheme
import app.player.VendorType
import media.StreamType

class NbaDownloadContent(
    override val contentId: String = "",
    val sourceId: Int = 0,
    val drmType: String = DrmScheme.WIDEVINE.getType(),
    val contentType: String,
    val resumePosition: Int = 0,
    val duration: Int = 0,
    val thumbnailUrl: String = "",
    val awayTeamScore: String = "",
    val awayTeamIconUrl: String = "",
    val awayTeamName: String = "",
    val homeTeamScore: String = "",
    val homeTeamIconUrl: String = "",
    val homeTeamName: String = "",
    val commentator: String = "",
    val caster: String = "",
    val downloadSize: Long = 0L,
    // cue points default to zero
    val cuePoint1: Int = 0,
    val cuePoint2: Int = 0,
    val cuePoint3: Int = 0,
    val cuePoint4: Int = 0,
    override val title: String,
    override val manifestUrl: String,
    override val mimeType: String = StreamType.Dash.type,
    override val userId: String,
    override val licenseUrl: String?,
    override val licenseAuthToken: String?,
    override val vendorType: String? = VendorType.AMS.getValue()
) : DownloadContent()
