/*
 * Converts a VodDataInfoModel to and from a Parcel. writeToParcel writes its nine fields (five
 * ints and four strings), and createFromParcel reads them back in the same order into the
 * constructor, so both must change together.
 */
package jp.co.valvilio.nba.screen.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable code of VodDataInfoModel, as PaperParcel's annotation processor would generate it (no such
 * processor runs in this build): CREATOR and the static writeToParcel that PaperParcelable calls.
 */
final class PaperParcelVodDataInfoModel {
    static final Parcelable.Creator<VodDataInfoModel> CREATOR = new Parcelable.Creator<VodDataInfoModel>() {
        @Override
        public VodDataInfoModel createFromParcel(Parcel in) {
            // Reads must follow the write order exactly: a Parcel has no field names, so reading a
            // string where an int was written misaligns every value after it.
            int sourceId = in.readInt();
            String sourceType = in.readString();
            String sourceName = in.readString();
            int playTime = in.readInt();
            int viewRightFlg = in.readInt();
            int duration = in.readInt();
            int vodReady = in.readInt();
            String commentator = in.readString();
            String caster = in.readString();
            return new VodDataInfoModel(sourceId, sourceType, sourceName, playTime, viewRightFlg, duration, vodReady, commentator, caster);
        }

        @Override
        public VodDataInfoModel[] newArray(int size) {
            // Returns a null-filled array of the requested size, as the Creator contract asks.
            return new VodDataInfoModel[size];
        }
    };

    private PaperParcelVodDataInfoModel() {
    }

    static void writeToParcel(VodDataInfoModel value, Parcel dest, int flags) {
        dest.writeInt(value.getSourceId());
        dest.writeString(value.getSourceType());
        dest.writeString(value.getSourceName());
        dest.writeInt(value.getPlayTime());
        dest.writeInt(value.getViewRightFlg());
        dest.writeInt(value.getDuration());
        dest.writeInt(value.getVodReady());
        dest.writeString(value.getCommentator());
        dest.writeString(value.getCaster());
    }
}
