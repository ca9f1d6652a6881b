/*
 * Turns a CastData record into the Google Cast objects needed to start playback on a receiver: a
 * MediaInfo, a queue item wrapping it, and MediaLoadOptions. createMediaQueueItem builds on
 * createMediaInfo, and both createMediaInfo and createLoadOptions embed the JSON from
 * createCustomData, so the receiver gets the same custom payload through either path. That payload
 * reads two flags from AppPreferences on the application context on every call, so it reflects the
 * preferences at the moment of building.
 */
package app.cast2

import android.net.Uri
import app.cast.CastData
import app.cast.ContentType
import app.cast.StartPlayType
import app.favorite.AppPreferences
import app.nba.model.BroadcastState
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import jp.co.valvilio.nba.NbaApplication
import org.json.JSONException
import org.json.JSONObject

object CastMediaBuilder {
    
    /**
     * Builds MediaInfo for casting from CastData
     */
    fun createMediaInfo(
        castSession: CastSession?, 
        castData: CastData, 
        castContentType: ContentType, 
        playbackToken: String?
    ): MediaInfo {
        // With no session or no device, an empty name is stored as the location name instead of
        // null.
        val deviceName = castSession?.castDevice?.friendlyName ?: ""
        
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_LOCATION_NAME, deviceName)
            clearImages()
            putString(MediaMetadata.KEY_TITLE, castData.contentTitle)
            addImage(WebImage(Uri.parse(castData.castImageURL)))
        }
        
        // 配信ステータスが配信中ならライブ配信、それ以外は通常
        val streamType =
            if (castData.liveStatus == BroadcastState.Live.apiKey)
                MediaInfo.STREAM_TYPE_LIVE
            else
                MediaInfo.STREAM_TYPE_BUFFERED
        
        // The content id is the content type's prefix followed directly by the content id, with no
        // separator added, and every item is declared with the same fixed content type whatever
        // its kind.
        return MediaInfo.Builder(castContentType.prefix + castData.contentId)
            .setContentType("application/vnd.ms-sstr+xml")
            .setStreamType(streamType)
            .setCustomData(createCustomData(castData, castContentType, playbackToken))
            .setMetadata(mediaMetadata)
            .build()
    }
    
    /**
     * Builds MediaQueueItem for casting
     */
    fun createMediaQueueItem(
        castSession: CastSession?,
        castData: CastData,
        castContentType: ContentType,
        playbackToken: String?
    ): MediaQueueItem {
        val mediaInfo = createMediaInfo(castSession, castData, castContentType, playbackToken)
        // Under the Cast SDK the preload time is in seconds, so the receiver may begin loading
        // this item 20 seconds before the item ahead of it ends.
        return MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(castData.isAutoPlay)
            .setPreloadTime(20.0)
            .build()
    }

    /**
     * Builds custom data JSON for MediaInfo
     */
    @Throws(JSONException::class)
    fun createCustomData(
        castData: CastData,
        castContentType: ContentType,
        playbackToken: String?
    ): JSONObject {
        // A JSONException from put propagates to createMediaInfo and createLoadOptions, which do
        // not catch it.
        val jsonObject = JSONObject()
        jsonObject.put("sender", "android")

        // A null token leaves the key out entirely instead of writing a JSON null.
        if (playbackToken != null) {
            jsonObject.put("playbackToken", playbackToken)
        }

        jsonObject.put("liveStatus", castData.liveStatus)
        // Only Game adds sourceType and hideVodDuration (the spoiler preference) and only Event
        // adds resourceId; every other content type adds neither.
        when (castContentType) {
            ContentType.Game -> {
                jsonObject.put("sourceType", castData.sourceType)
                jsonObject.put("hideVodDuration", AppPreferences(NbaApplication.appContext).isSpoiler)
            }

            ContentType.Event -> {
                jsonObject.put("resourceId", castData.resourceId)
            }

            else -> Unit
        }

        // A bitrate of 0 or less leaves the key out; a positive value such as 3000 is written
        // unchanged.
        if (castData.selectBitrate.getBitrate() > 0) {
            jsonObject.put("nearlyFilterBitrate", castData.selectBitrate.getBitrate())
        }

        // Only these two start types add a flag; the start position itself is not written here but
        // is set on the load options by createLoadOptions.
        when (castData.startPlayType) {
            is StartPlayType.BeginSeekableStart -> {
                jsonObject.put("beginSeekableStart", true)
            }

            is StartPlayType.StartPosition -> {
                jsonObject.put("addStartPositionToCurrentPosition", true)
            }
        }
        // Sent as the integer 1 or 0, not as a boolean.
        jsonObject.put("trFlg", if (AppPreferences(NbaApplication.appContext).isBreakthroughUser) 1 else 0)

        return jsonObject
    }

    fun createLoadOptions(
        castData: CastData,
        castContentType: ContentType,
        playbackToken: String?
    ): com.google.android.gms.cast.MediaLoadOptions {
        val loadBuilder = MediaLoadOptions.Builder()
        loadBuilder.setAutoplay(castData.isAutoPlay)
        // ポジションを設定する
        when (castData.startPlayType) {
            is StartPlayType.StartPosition -> {
                // The play position is set only for StartPosition; any other start type keeps the
                // builder's default position.
                loadBuilder.setPlayPosition((castData.startPlayType as StartPlayType.StartPosition).position.toLong())
            }
            else -> Unit
        }
        // 速度を設定する
        loadBuilder.setPlaybackRate(castData.selectSpeed.getSpeed().toDouble())
        // カスタムデータを設定する
        loadBuilder.setCustomData(createCustomData(castData, castContentType, playbackToken))
        return loadBuilder.build()
    }
}
