/*
 * Four mutable Int fields, each defaulting to 0, made Parcelable through PaperParcel's CREATOR.
 */
package jp.co.valvilio.nba.screen.download.model

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
class DownloadCuePoint(
    var q1: Int = 0,
    var q2: Int = 0,
    var q3: Int = 0,
    var q4: Int = 0
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadCuePoint> = PaperParcelDownloadCuePoint.CREATOR
    }
}
