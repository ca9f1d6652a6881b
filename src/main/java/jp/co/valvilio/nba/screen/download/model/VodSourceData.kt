/*
 * Groups a content item's id, title, thumbnail, optional team and cue-point data with its
 * VodDataInfoModel list, parceled through PaperParcel so the whole tree can be passed between
 * components.
 */
package jp.co.valvilio.nba.screen.download.model

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class VodSourceData(
    val contentId: Int = 0,
    val contentTitle: String = "",
    val vodDataInfoModelList: List<VodDataInfoModel> = emptyList(),
    val thumbnailUrl: String = "",
    val awayTeamData: DownloadTeamData? = null,
    val homeTeamData: DownloadTeamData? = null,
    val cuePoint: DownloadCuePoint? = null
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodSourceData> = PaperParcelVodSourceData.CREATOR
    }
}
