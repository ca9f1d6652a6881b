/*
 * Data holder for one source's fields, made parcelable by PaperParcel's generated CREATOR so it
 * can be put into an Intent or Bundle; only commentator and caster can be reassigned.
 */
package jp.co.valvilio.nba.screen.download.model

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class VodDataInfoModel(
    val sourceId: Int = 0,
    val sourceType: String = "",
    val sourceName: String = "",
    val playTime: Int = 0,
    val viewRightFlg: Int = 0,
    val duration: Int = 0,
    val vodReady: Int = 0,
    var commentator: String = "",
    var caster: String = ""
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodDataInfoModel> = PaperParcelVodDataInfoModel.CREATOR
    }
}
