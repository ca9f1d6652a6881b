/*
 * Holds a team's score, icon URL and name, all mutable and empty by default. The score is kept as
 * a String.
 */
package jp.co.valvilio.nba.screen.download.model

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
class DownloadTeamData(
    var score: String = "",
    var iconUrl: String = "",
    var name: String = ""
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadTeamData> = PaperParcelDownloadTeamData.CREATOR
    }
}
