package analytics

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import app.player.MediaTrack
import app.player.PlaybackSpeed
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel

/**
 * Player listener of RExoPlayer: turns the player's events into the view model's player state,
 * content type (ad or content), video size, speed and track lists. After release it posts nothing.
 */
@UnstableApi
class PlayerEventListener(
    private val player: Player,
    private val viewModel: RExoPlayerViewModel,
) : Player.Listener {

    private var released = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (released) return
        when (playbackState) {
            // Idle after a failure stays the error (onPlayerError posts it just before; a later post replaces an undelivered one).
            Player.STATE_IDLE -> viewModel.playerState.postValue(
                player.playerError?.let { RExoPlayerViewModel.PlayerState.Error(it) } ?: RExoPlayerViewModel.PlayerState.Idle,
            )
            Player.STATE_BUFFERING -> viewModel.playerState.postValue(RExoPlayerViewModel.PlayerState.Loading)
            Player.STATE_READY -> viewModel.playerState.postValue(
                if (player.isPlaying) RExoPlayerViewModel.PlayerState.Playing else RExoPlayerViewModel.PlayerState.Prepared,
            )
            Player.STATE_ENDED -> viewModel.playerState.postValue(RExoPlayerViewModel.PlayerState.Ended)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (released) return
        if (isPlaying) {
            viewModel.playerState.postValue(RExoPlayerViewModel.PlayerState.Playing)
        } else if (player.playbackState == Player.STATE_READY) {
            // Ready but not playing, as onPlaybackStateChanged maps it: Paused is RExoPlayer's own
            // "token window ran out" state, on which the video page refreshes the token and restarts.
            viewModel.playerState.postValue(RExoPlayerViewModel.PlayerState.Prepared)
        }
        viewModel.contentType.postValue(
            if (player.isPlayingAd) RExoPlayerViewModel.ContentType.Ad else RExoPlayerViewModel.ContentType.Content,
        )
    }

    override fun onPlayerError(error: PlaybackException) {
        if (released) return
        viewModel.playerState.postValue(RExoPlayerViewModel.PlayerState.Error(error))
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (released) return
        viewModel.setVideoSize(videoSize.width, videoSize.height)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        if (released) return
        viewModel.setSpeed(PlaybackSpeed.fromSpeed(playbackParameters.speed))
    }

    override fun onTracksChanged(tracks: Tracks) {
        if (released) return
        viewModel.setVideoTracks(tracksOf(tracks, C.TRACK_TYPE_VIDEO))
        viewModel.setAudioTracks(tracksOf(tracks, C.TRACK_TYPE_AUDIO))
    }

    private fun tracksOf(tracks: Tracks, trackType: Int): List<MediaTrack> =
        tracks.groups.filter { it.type == trackType }.flatMap { group ->
            (0 until group.length).map { index ->
                val format = group.getTrackFormat(index)
                MediaTrack(
                    id = format.id ?: index.toString(),
                    label = format.label,
                    bitrate = format.bitrate,
                    width = format.width,
                    height = format.height,
                )
            }
        }

    fun release() {
        released = true
    }
}
