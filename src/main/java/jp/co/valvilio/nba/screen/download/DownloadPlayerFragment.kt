package jp.co.valvilio.nba.screen.download

import android.app.PictureInPictureParams
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.ui.PlayerView
import app.analytics.CdmDiagnostics
import app.binding.runInBackground
import app.download.DownloadProvider
import app.favorite.AppPreferences
import app.favorite.WindowFocusListener
import app.persistence.DownloadEntity
import app.player.DrmScheme
import app.player.PlaybackInfo
import app.player.PlayerSettings
import app.player2.PlaybackAction
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pip.PipActionReceiver
import pip.PipActions

/**
 * Plays one downloaded content (by content id, for the signed-in user) in DownloadPlayerActivity.
 * The stored row gives the manifest, DRM settings and resume position; the media3 download of that
 * row and its offline licence key set let it play without a network. The position is saved back to
 * the row when playback pauses. Picture-in-picture is offered when the user leaves the screen, only
 * where the device allows it and the plan includes it (PipActions).
 */
@UnstableApi
class DownloadPlayerFragment : Fragment(), WindowFocusListener {

    companion object {
        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"

        fun newInstance(contentId: Int): DownloadPlayerFragment = DownloadPlayerFragment().apply {
            arguments = bundleOf(ARG_CONTENT_ID to contentId)
        }
    }

    private var playerView: PlayerView? = null
    private var playerViewModel: RExoPlayerViewModel? = null
    private var entity: DownloadEntity? = null
    private var pipReceiver: PipActionReceiver? = null

    private val contentId: Int get() = arguments?.getInt(ARG_CONTENT_ID, 0) ?: 0

    private val userId: Int get() = AppPreferences(NbaApplication.appContext).loginUserSequentialId

    private val downloadDao get() = NbaApplication.nbaApplication.downloadDatabase.getDownloadDao()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val view = PlayerView(context)
        playerView = view
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = RExoPlayerViewModel.RExoPlayerViewModelFactory(
            application = requireActivity().application,
            playerSettings = PlayerSettings(),
            playerView = requireNotNull(playerView),
            lifecycleOwner = viewLifecycleOwner,
        )
        playerViewModel = ViewModelProvider(this, factory)[RExoPlayerViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            val item = withContext(Dispatchers.IO) { downloadDao.getDownloadByContentId(contentId, userId) }
            if (item == null) {
                // The row is gone (deleted or another user's): nothing to play.
                activity?.finish()
                return@launch
            }
            entity = item
            val downloadRequest = withContext(Dispatchers.IO) {
                try {
                    DownloadProvider.getDownloadManager().downloadIndex.getDownload(item.downloadId)?.request
                } catch (e: Exception) {
                    CdmDiagnostics.recordException(e)
                    null
                }
            }
            prepare(item, downloadRequest)
        }
    }

    private fun prepare(item: DownloadEntity, downloadRequest: DownloadRequest?) {
        val playbackInfo = PlaybackInfo.Builder()
            .setVendorType(item.vendorType)
            .setManifestUrl(item.manifestUrl)
            .setMimeType(item.mimeType)
            .setDrmSchemeType(DrmScheme.values().firstOrNull { it.getType() == item.drmType } ?: DrmScheme.WIDEVINE)
            .setLicenseUrl(item.licenseUrl)
            .setDrmAuthToken(item.drmAuthToken)
            .setResumePosition(item.resumePosition.toLong())
            .build()
        // The offline licence is the key set stored on the row; without it RExoPlayer streams the
        // manifest instead.
        val offlineRequest = downloadRequest?.copyWithKeySetId(item.keySetId)
        playerViewModel?.player?.value?.dispatchControl(
            PlaybackAction.Prepare(playbackInfo, null, offlineRequest, true),
        )
    }

    override fun onPause() {
        super.onPause()
        val item = entity ?: return
        val position = playerViewModel?.player?.value?.currentPosition ?: return
        runInBackground {
            downloadDao.updateResumePosition(position, item.contentId, userId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterPipReceiver()
        playerView = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Playback goes on while a dialog or the system UI has the focus.
    }

    /**
     * Called by DownloadPlayerActivity when the user leaves the screen. Enters picture-in-picture
     * only on Android O and later, when the device and the user allow it and the plan includes it.
     */
    fun allowPictureInPicture() {
        val ctx = context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (!PipActions.isPipAllowed()) return
        if (!PipActions.hasLeaguePass(ctx)) return
        val player = playerViewModel?.player?.value ?: return
        val params = PictureInPictureParams.Builder()
            .setActions(PipActions.buildActions(ctx, player.isPlaying))
            .setAspectRatio(Rational(16, 9))
            .build()
        if (activity?.enterPictureInPictureMode(params) == true) {
            registerPipReceiver(ctx)
        }
    }

    private fun registerPipReceiver(context: Context) {
        unregisterPipReceiver()
        val receiver = PipActionReceiver(object : PipActionReceiver.ActionCallback {
            override fun onPrevious() {
                activity?.finish()
            }

            override fun onPause() {
                onPlay()
            }

            override fun onPlay() {
                playerViewModel?.player?.value?.let { it.dispatchControl(if (it.isPlaying) PlaybackAction.Stop else PlaybackAction.Restart(it.currentPosition, false)) }
            }

            override fun onClose() {
                (activity as? DownloadPlayerActivity)?.resumeFromPip(context)
            }
        })
        pipReceiver = receiver
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(PipActionReceiver.INTENT_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    private fun unregisterPipReceiver() {
        val receiver = pipReceiver ?: return
        pipReceiver = null
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            CdmDiagnostics.recordException(e)
        }
    }
}
