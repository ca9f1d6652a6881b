/*
 * Hosts the bitrate selection screen for one download item. createIntent packs a
 * DownloadContentInfoModel as an extra, and onCreate reads it back to set the toolbar title and
 * install BitrateSelectionFragment in the container. Window transitions are suppressed both on
 * entry and on finish, and back presses go straight to finish.
 */
package jp.co.valvilio.nba.screen.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.FrameContentBinding2
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel

class DownloadBitrateListActivity : AppBarActivity() {

    companion object {
        private const val BUNDLE_KEY_DOWNLOAD_CONTENT_INFO = "BUNDLE_KEY_DOWNLOAD_CONTENT_INFO"

        fun createIntent(context: Context, downloadContentInfoModel: DownloadContentInfoModel) = Intent(context, DownloadBitrateListActivity::class.java).apply {
            putExtra(BUNDLE_KEY_DOWNLOAD_CONTENT_INFO, downloadContentInfoModel)
        }
    }

    private var _binding: FrameContentBinding2? = null
    /**
     * Throws if read before onCreate sets _binding or after onDestroy clears it, and appBarBinding
     * reads through it, so the app bar can only be reached between those two calls.
     */
    private val contentBinding get() = _binding!!

    override val appBarBinding: AppBarBinding5 get() = contentBinding.header

    override fun finish() {
        super.finish()
        // Zero animations on exit pair with the same call in onCreate, so the screen neither
        // slides in nor out.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_download_list)
        overridePendingTransition(0, 0)

        // If the extra is missing or is not a DownloadContentInfoModel, nothing below runs: no
        // back button, no title and no fragment, so the container stays empty.
        intent.extras?.let { bundle ->
            (bundle.getParcelable(BUNDLE_KEY_DOWNLOAD_CONTENT_INFO) as? DownloadContentInfoModel)?.let { downloadContentInfoModel ->
                showBackButton(null)
                setToolbarTitle(downloadContentInfoModel.name)
                replaceTopFragment(R.id.fragment_container, BitrateSelectionFragment.newInstance(downloadContentInfoModel))
            }
        }
        
        // Routes back presses to finish so the zero-animation override above runs instead of the
        // default back handling.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        CastHelper.setUpCastButton(applicationContext, contentBinding.header.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
