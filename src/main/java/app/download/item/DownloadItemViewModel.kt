package app.download.item

import app.model.StreamResponse
import jp.co.valvilio.nba.screen.download.DownloadViewModel
import jp.co.valvilio.nba.screen.download.model.BitrateDataModel
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import java.util.Calendar

/**
 * One row of the bitrate list (BitrateSelectionFragment), built by DownloadViewModel.loadBitrates
 * for each bitrate of the manifest answer: the content to download, the chosen bitrate's file
 * (fileInfo), the stream's DRM settings (licence URL, token, vendor type) and the server time the
 * list was loaded at (for the review prompt).
 */
class DownloadItemViewModel(
    val viewModel: DownloadViewModel,
    val content: DownloadContentInfoModel,
    val stream: StreamResponse.StreamData,
    val fileInfo: BitrateDataModel,
    val calendar: Calendar,
)
