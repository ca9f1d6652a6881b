/*
 * Bundles everything needed to download and label one video as a PaperParcel Parcelable. Only type
 * has no default, so every other field may be omitted. url, bitrateDataList and cuePoint are var
 * and can change after construction.
 */
package jp.co.valvilio.nba.screen.download.model

import android.os.Parcelable

import app.api.DrmApi

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
class DownloadContentInfoModel(
    val type: DrmApi.ContentType,
    val name: String = "",
    var url: String = "",
    val sourceId: Int = 0,
    val contentId: Int = 0,
    val vodDataInfoModelList: List<VodDataInfoModel> = emptyList(),
    val thumbnailUrl: String = "",
    val awayTeamData: DownloadTeamData? = null,
    val homeTeamData: DownloadTeamData? = null,
    val commentator: String = "",
    val caster: String = "",
    val duration: Int = 0,
    var bitrateDataList: List<BitrateDataModel> = emptyList(),
    var cuePoint: DownloadCuePoint? = null
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadContentInfoModel> = PaperParcelDownloadContentInfoModel.CREATOR
    }
}
