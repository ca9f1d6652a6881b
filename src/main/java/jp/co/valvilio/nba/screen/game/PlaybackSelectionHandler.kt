/*
 * Passes a selected playback to the fragment's loadGame with its game model, play button type and
 * cellular permission unchanged.
 */
package jp.co.valvilio.nba.screen.game

class PlaybackSelectionHandler(
    private val fragment: GameDetailFragment
) : (GameViewModel.PlaybackData) -> Unit {
    override fun invoke(playbackData: GameViewModel.PlaybackData) {
        onPlaybackSelected(playbackData)
    }

    fun onPlaybackSelected(playbackData: GameViewModel.PlaybackData) {
        fragment.loadGame(
            playbackData.gameModel,
            playbackData.playButtonType, playbackData.allowToUseCellular
        )
    }
}
