/*
 * Lets a user action travel in a Parcel by writing only its ordinal and reading it back through
 * CREATOR.
 */
package app.nba.model

import android.os.Parcel
import android.os.Parcelable

// ユーザーのアクションを格納する
enum class UserAction : Parcelable {
    Purchase,
    Favorite,
    PurchaseTeamRestore;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAction> = object : Parcelable.Creator<UserAction> {
            // Decoding relies on constant order, so reordering the entries changes what a
            // parcelled ordinal means.
            override fun createFromParcel(source: Parcel): UserAction =
                values().get(source.readInt())

            override fun newArray(size: Int): Array<UserAction?> =
                arrayOfNulls(size)
        }
    }
}
