package jp.co.valvilio.nba.screen.event

/**
 * Handler for playback data in live content.
 * Forwards the play request to the fragment.
 */
internal class EventPlaybackDataHandler(
    private val fragment: EventDetailFragment
) : (EventViewModel.PlaybackRequest) -> Unit {
    
    /**
     * Unpacks the request into separate arguments; the cellular permission flag is forwarded
     * unchanged.
     */
    override fun invoke(playbackData: EventViewModel.PlaybackRequest) {
        fragment.onPlayButtonClickedFrom(
            playbackData.data,
            playbackData.playButtonType,
            playbackData.allowToUseCellular
        )
    }
}
