package listener

import app.analytics.CdmDiagnostics
import app.playback.PlaybackSession
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * The listeners the video page hands to its tracking session and to the player's ad loader.
 * Ad events reach the page through RExoPlayerViewModel.adEvents, so here they are only received;
 * session events and ad errors are logged.
 */
class PlaybackListeners : PlaybackSession.EventListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    override fun onEvent(name: String, params: Map<String, String>) {
        CdmDiagnostics.log("$name $params")
    }

    override fun onAdEvent(event: AdEvent) {
    }

    override fun onAdError(event: AdErrorEvent) {
        CdmDiagnostics.recordException(event.error)
    }
}
