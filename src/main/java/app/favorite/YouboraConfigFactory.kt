/*
 * Turns game, video, event and NBA TV data into PlaybackOptions through one shared builder. The
 * create functions wrap fresh options in a new PlaybackSession with the given context, while the
 * report functions hand rebuilt options to an existing session and do nothing when it is null.
 * Every path marks the stream as DASH, and each content type has its own username fallback, title
 * source and ad type label.
 */
package app.favorite

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.binding.camelToSnake
import app.binding.getStringFromResource
import app.model.EventResponse
import app.model.StreamResponse
import app.model.VideoResponse2
import app.nba.model.BroadcastState
import app.nba.model.GameInfoModel
import app.playback.PlaybackOptions
import app.playback.PlaybackSession
import app.player.VendorType
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

/**
 * Builds Youbora plugin options for game, video, event and NBA TV playback.
 */
object YouboraConfigFactory {

    /**
     * Required fields are always set; sourceType, team abbreviations and adType only when
     * non-null. Live content reports a duration of 0.0 whatever is passed, e.g. isLive true with
     * 5400 gives 0.0, while on-demand 5400 gives 5400.0.
     */
    private fun buildOptions(
        vendorType: String?,
        username: String,
        title: String,
        isLive: Boolean,
        duration: Int,
        streamingProtocol: StreamingProtocol,
        manifestPath: String,
        contentId: Int,
        contentType: ContentType,
        sourceType: String? = null,
        awayTeamAbr: String? = null,
        homeTeamAbr: String? = null,
        adType: String? = null,
    ): PlaybackOptions {
        val options = PlaybackOptions()
        options.setUsername(username)
        options.setAccountCode("YOUR_ACCOUNT_CODE")
        options.setContentTitle(title)
        options.setContentDuration(if (isLive) 0.0 else duration.toDouble())
        options.setContentStreamingProtocol(streamingProtocol.value)
        options.setContentIsLive(isLive)
        options.setContentResource(manifestPath)
        options.setVendorType(
            VendorType.fromValue(vendorType)
        )
        // contentId is sent as a decimal string, e.g. 12345 becomes "12345"; NBA TV passes 0.
        options.setContentId(contentId.toString())
        options.setContentType(contentType.value)

        if (sourceType != null) options.setSourceType(sourceType)
        if (awayTeamAbr != null) options.setAwayTeam(awayTeamAbr)
        if (homeTeamAbr != null) options.setHomeTeam(homeTeamAbr)
        if (adType != null) options.setAdType(adType)

        // Extra metadata carries the device model and the unique user id, read from AppPreferences
        // on each build.
        val extras = Bundle().apply {
            putString("app_version", "5.2.2")
            putString("device_name", Build.MODEL)
            putString("unique_user_id", AppPreferences(NbaApplication.nbaApplication).userUniqueId)
        }
        options.setContentMetadata(extras)

        return options
    }

    fun createGamePlugin(
        applicationContext: Context,
        gameModel: GameInfoModel,
        vendorType: String,
        manifestUrl: String,
        duration: Int,
        sourceType: String,
        vmapUrl: String?,
    ): PlaybackSession {
        // A missing youbora block falls back to the name guest.
        val username = gameModel.youbora?.userName ?: "guest"
        // An ad type is set only for a non-empty VMAP URL; null or empty means no ad type.
        val adType = if (!vmapUrl.isNullOrEmpty()) "GameAd".camelToSnake() else null
        val options = buildOptions(
            vendorType = vendorType,
            username = username,
            title = gameModel.title,
            isLive = gameModel.liveStatus.isLive(),
            duration = duration,
            streamingProtocol = StreamingProtocol.Dash,
            manifestPath = manifestUrl,
            contentId = gameModel.gameId,
            contentType = ContentType.Game,
            sourceType = sourceType,
            awayTeamAbr = gameModel.awayTeamAbr,
            homeTeamAbr = gameModel.homeTeamAbr,
            adType = adType,
        )
        // The options built here are the same ones reportGame builds from the same arguments.
        return PlaybackSession(options, applicationContext)
    }

    /**
     * Video is always on demand with its duration from videoData, while vendor type and manifest
     * come from the stream response; a null user name becomes an empty string.
     */
    fun createVideoPlugin(
        applicationContext: Context,
        videoData: VideoResponse2.VideoData,
        amsData: StreamResponse.StreamData,
    ): PlaybackSession {
        val vmapUrl = videoData.ad.info?.vmapUrl
        val adType = if (!vmapUrl.isNullOrEmpty()) "VideoAd".camelToSnake() else null
        val options = buildOptions(
            vendorType = amsData.vendorType,
            username = videoData.youbora.userName.orEmpty(),
            title = videoData.title,
            isLive = false,
            duration = videoData.duration,
            streamingProtocol = StreamingProtocol.Dash,
            manifestPath = amsData.manifestUrl,
            contentId = videoData.videoId,
            contentType = ContentType.Video,
            adType = adType,
        )
        return PlaybackSession(options, applicationContext)
    }

    /**
     * NBA TV is always live with duration 0 and content id 0, titled from the now_streaming string
     * resource.
     */
    fun createNbaTvPlugin(
        applicationContext: Context,
        amsData: StreamResponse.StreamData,
    ): PlaybackSession {
        val options = buildOptions(
            vendorType = amsData.vendorType,
            username = amsData.youbora.userName.orEmpty(),
            title = getStringFromResource(R.string.now_streaming),
            isLive = true,
            duration = 0,
            streamingProtocol = StreamingProtocol.Dash,
            manifestPath = amsData.manifestUrl,
            contentId = 0,
            contentType = ContentType.NbaTv,
        )
        return PlaybackSession(options, applicationContext)
    }

    /**
     * Liveness comes from the passed BroadcastState rather than from eventData; the title uses
     * eventNameJp.
     */
    fun createEventPlugin(
        applicationContext: Context,
        eventData: EventResponse.EventData,
        liveStatus: BroadcastState,
        vendorType: String,
        manifestUrl: String,
        duration: Int,
    ): PlaybackSession {
        val vmapUrl = eventData.ad.info?.vmapUrl
        val adType = if (!vmapUrl.isNullOrEmpty()) "EventAd".camelToSnake() else null
        val options = buildOptions(
            vendorType = vendorType,
            username = eventData.youbora.userName,
            title = eventData.eventNameJp,
            isLive = liveStatus.isLive(),
            duration = duration,
            streamingProtocol = StreamingProtocol.Dash,
            manifestPath = manifestUrl,
            contentId = eventData.eventId,
            contentType = ContentType.Event,
            adType = adType,
        )
        return PlaybackSession(options, applicationContext)
    }

    fun reportEvent(
        youboraPlugin: PlaybackSession?,
        eventData: EventResponse.EventData,
        liveStatus: BroadcastState,
        vendorType: String,
        manifestUrl: String,
        duration: Int,
    ) {
        // A null session skips all work, including reading eventData.
        if (youboraPlugin != null) {
            val vmapUrl = eventData.ad.info?.vmapUrl
            val adType = if (!vmapUrl.isNullOrEmpty()) "EventAd".camelToSnake() else null
            val options = buildOptions(
                vendorType = vendorType,
                username = eventData.youbora.userName,
                title = eventData.eventNameJp,
                isLive = liveStatus.isLive(),
                duration = duration,
                streamingProtocol = StreamingProtocol.Dash,
                manifestPath = manifestUrl,
                contentId = eventData.eventId,
                contentType = ContentType.Event,
                adType = adType,
            )
            // Hands the rebuilt options to the existing session instead of creating a new one.
            youboraPlugin.setOptions(options)
        }
    }

    fun reportGame(
        youboraPlugin: PlaybackSession?,
        gameModel: GameInfoModel,
        vendorType: String,
        manifestUrl: String,
        duration: Int,
        sourceType: String,
        vmapUrl: String?,
    ) {
        // Same null guard, guest fallback and ad type rule as createGamePlugin.
        if (youboraPlugin != null) {
            val userName = gameModel.youbora?.userName ?: "guest"
            val adType = if (!vmapUrl.isNullOrEmpty()) "GameAd".camelToSnake() else null
            val options = buildOptions(
                vendorType = vendorType,
                username = userName,
                title = gameModel.title,
                isLive = gameModel.liveStatus.isLive(),
                duration = duration,
                streamingProtocol = StreamingProtocol.Dash,
                manifestPath = manifestUrl,
                contentId = gameModel.gameId,
                contentType = ContentType.Game,
                sourceType = sourceType,
                awayTeamAbr = gameModel.awayTeamAbr,
                homeTeamAbr = gameModel.homeTeamAbr,
                adType = adType,
            )
            youboraPlugin.setOptions(options)
        }
    }
}
