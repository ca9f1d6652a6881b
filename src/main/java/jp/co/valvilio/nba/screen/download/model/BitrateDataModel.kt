/*
 * Holds one downloadable bitrate variant and makes it Parcelable through PaperParcel, whose
 * CREATOR rebuilds instances from a Parcel.
 */
package jp.co.valvilio.nba.screen.download.model

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class BitrateDataModel(
    val format: Int = 0,
    val bandwidth: Int = 0,
    val size: Long = 0L,
    val url: String = ""
): PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BitrateDataModel> = PaperParcelBitrateDataModel.CREATOR
    }
}
