package cast.player

import app.cast.CastData
import app.cast.DeviceList
import app.cast.StartPlayType
import app.favorite.AppPreferences
import app.model.EventResponse
import app.nba.model.BroadcastState
import app.nba.model.GameInfoModel
import app.nba.model.GameSource
import app.nba.model.VideoBitrate
import app.player.BitrateTier
import app.player.PlaybackSpeed
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.event.EventViewModel
import jp.co.valvilio.nba.screen.video.VideoViewModel

/**
 * Collects cast parameters and builds CastData from their current values. build() can be called
 * more than once. Every field has a default, so an empty builder still produces a live-stream
 * CastData with empty strings and resource id 0.
 */
class PlayerParamsBuilder {
    private var title: String = ""
    private var contentId = ""
    private var sourceName = ""
    private var resourceId = 0
    private var liveStatus = BroadcastState.Live.apiKey
    private var thumbnailUrl = ""
    /**
     * Stays null unless setThumbnailUrl or one of the setFrom* methods runs.
     */
    private var bitrateList: DeviceList? = null
    private var startPlayType: StartPlayType = StartPlayType.BeginSeekableStart
    private var bitrateTier: BitrateTier = BitrateTier.AUTO
    private var playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1_00
    private var autoPlay = true

    fun setAutoPlay(isAutoPlay: Boolean): PlayerParamsBuilder {
        autoPlay = isAutoPlay
        return this
    }

    /**
     * Besides the URL, this also resets bitrateList and replaces bitrateTier with the bitrate stored
     * in preferences. Calling it after another setter can therefore override that setter's
     * bitrateTier.
     */
    fun setThumbnailUrl(thumbnailUrl: String): PlayerParamsBuilder {
        this.thumbnailUrl = thumbnailUrl
        bitrateList = DeviceList()
        bitrateTier = VideoBitrate
            .fromCompositeLabel(AppPreferences(NbaApplication.appContext).getBitrateLabel(true))
            .toBitrateRange()
        return this
    }

    /**
     * Overwrites title, id, resource id, thumbnail, bitrateList, mode and speed. To keep a chosen
     * resource or speed, call setResource or other setters after this one. startPlayType is left
     * as it was.
     */
    fun setFromEvent(data: EventViewModel.PlaybackInfo): PlayerParamsBuilder {
        val status = data.eventData.getLiveStatus(data.serverTime.toCalendar())
        title = data.eventData.eventNameJp
        contentId = data.eventData.eventId.toString()
        // first() throws NoSuchElementException when the event has no resources.
        resourceId = data.eventData.visibleResources.first().resourceId
        // A null state keeps the previous liveStatus (Live by default).
        status?.let { liveStatus = it.apiKey }
        thumbnailUrl = data.eventData.thumbnailUrl
        bitrateList = DeviceList()
        bitrateTier = VideoBitrate.fromCompositeLabel(
            AppPreferences(NbaApplication.appContext).getBitrateLabel(true)
        ).toBitrateRange()
        playbackSpeed = PlaybackSpeed.SPEED_1_00
        return this
    }

    /**
     * Always marks the stream as VOD and resumes from the saved position. resourceId and sourceName
     * are not touched.
     */
    fun setFromVideo(data: VideoViewModel.VideoData): PlayerParamsBuilder {
        title = data.videoData.title
        contentId = data.videoData.videoId.toString()
        liveStatus = app.nba.model.BroadcastState.VOD.apiKey
        thumbnailUrl = data.videoData.thumbnail
        bitrateList = DeviceList()
        // Replaces any startPlayType set earlier. Call setStartPlayType afterwards to override it.
        startPlayType = StartPlayType.StartPosition(
            position = data.videoData.resumeMillis
        )
        bitrateTier = VideoBitrate.fromCompositeLabel(
            AppPreferences(NbaApplication.appContext).getBitrateLabel(true)
        ).toBitrateRange()
        playbackSpeed = PlaybackSpeed.SPEED_1_00
        return this
    }

    fun setFromContent(data: GameInfoModel): PlayerParamsBuilder {
        title = data.title
        contentId = data.gameId.toString()
        liveStatus = data.liveStatus.apiKey
        thumbnailUrl = data.thumbnailUrl
        bitrateList = DeviceList()
        bitrateTier = VideoBitrate.fromCompositeLabel(
            AppPreferences(NbaApplication.appContext).getBitrateLabel(true)
        ).toBitrateRange()
        playbackSpeed = PlaybackSpeed.SPEED_1_00
        return this
    }

    /**
     * A null resource gives resource id 0, not the previous value.
     */
    fun setResource(resource: EventResponse.EventResource?): PlayerParamsBuilder {
        resourceId = resource?.resourceId ?: 0
        return this
    }

    fun setSource(source: GameSource): PlayerParamsBuilder {
        sourceName = source.sourceType
        return this
    }

    fun setStartPlayType(startPlayType: StartPlayType): PlayerParamsBuilder {
        this.startPlayType = startPlayType
        return this
    }

    fun build(): CastData {
        return CastData(
            contentTitle = title,
            contentId = contentId,
            sourceType = sourceName,
            resourceId = resourceId,
            liveStatus = liveStatus,
            castImageURL = thumbnailUrl,
            bitrateList = bitrateList,
            startPlayType = startPlayType,
            selectBitrate = bitrateTier,
            selectSpeed = playbackSpeed,
            isAutoPlay = autoPlay
        )
    }
}
