/*
 * Opens the source-selection screen for a game's offline download. createIntent turns the game's
 * playable sources into VodDataInfoModel entries and packs them, with the game's header data, into
 * a VodSourceData extra. onCreate reads that extra back and, if present, shows
 * DownloadSourceFragment, then sets up the toolbar, cast button and avatar. Screen transitions are
 * disabled on both entry and exit.
 */
package jp.co.valvilio.nba.screen.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.joinWithJapaneseComma
import app.binding.replaceTopFragment
import app.binding.toInt
import app.databinding.FrameContentBinding2 as ActivityVodSourceListBinding
import app.databinding.AppBarBinding5
import app.nba.model.GameInfoModel
import cast.player.CastHelper
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.SourceType
import jp.co.valvilio.nba.screen.download.model.VodDataInfoModel
import jp.co.valvilio.nba.screen.download.model.VodSourceData

/**
 * NBA Activity for selecting a playback source of an offline-storage-designated video.
 */
class VodSourceListActivity : AppBarActivity() {

    companion object IntentFactory {

        fun createIntent(context: Context, gameInfo: GameInfoModel): Intent {
            return Intent(context, VodSourceListActivity::class.java).apply {
                val sources = gameInfo.playableSources
                // The English mobile-view source is dropped, so a game with three sources, one of
                // them that type, yields two entries.
                val vodList = sources.filterNot { it.sourceType == SourceType.MOBILE_VIEW_ENGLISH.sourceName }
                    .map { gameSource ->
                        val isJapaneseSource = gameSource.sourceType == SourceType.HOME_JAPANESE.sourceName
                        // Commentator and caster names are joined only for the Japanese home
                        // source; every other source gets empty strings. Null play time, duration
                        // and vodReady become 0.
                        VodDataInfoModel(
                            gameSource.sourceId,
                            gameSource.sourceType,
                            gameSource.sourceName,
                            gameSource.playTime ?: 0,
                            gameInfo.hasPlayableSources.toInt(),
                            gameSource.duration ?: 0,
                            gameSource.vodReady ?: 0,
                            if (isJapaneseSource) gameInfo.commentator.joinWithJapaneseComma() else "",
                            if (isJapaneseSource) gameInfo.colorCaster.joinWithJapaneseComma() else ""
                        )
                    }
                // This key must match the one read in onCreate, or the screen opens with no
                // fragment.
                putExtra(
                    "BUNDLE_KEY_VOD_SOURCE_DATA",
                    VodSourceData(
                        gameInfo.gameId,
                        gameInfo.description,
                        vodList,
                        gameInfo.thumbnailUrl,
                        gameInfo.awayDownloadTeam,
                        gameInfo.homeDownloadTeam,
                        gameInfo.cuePoint
                    )
                )
            }
        }
    }

    /**
     * Reads from the binding, so the app bar is only reachable after onCreate has set the content
     * view.
     */
    override val appBarBinding: AppBarBinding5 get() = requireBinding.header

    private var binding: ActivityVodSourceListBinding? = null
    private val requireBinding get() = binding!!

    override fun finish() {
        super.finish()
        // Calling this after super.finish removes the exit animation, matching the call in
        // onCreate that removes the enter animation.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_list)
        overridePendingTransition(0, 0)

        // A missing extra or one of another type gives null, and then no fragment is added,
        // although the toolbar is still set up.
        val vodHeader = intent.extras?.getParcelable<Parcelable>("BUNDLE_KEY_VOD_SOURCE_DATA") as? VodSourceData
        if (vodHeader != null) {
            replaceTopFragment(R.id.fragment_container, DownloadSourceFragment.newInstance(vodHeader))
        }
        showBackButton(null)
        setToolbarTitle(getString(R.string.download_source_title))
        CastHelper.setUpCastButton(applicationContext, requireBinding.header.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared after super.onDestroy, so appBarBinding must not be read after
        // this point.
        binding = null
    }
}
