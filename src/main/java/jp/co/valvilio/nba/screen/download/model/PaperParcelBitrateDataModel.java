package jp.co.valvilio.nba.screen.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable code of BitrateDataModel, as PaperParcel's annotation processor would generate it (no such
 * processor runs in this build): CREATOR and the static writeToParcel that PaperParcelable calls.
 */
final class PaperParcelBitrateDataModel {
    static final Parcelable.Creator<BitrateDataModel> CREATOR = new Parcelable.Creator<BitrateDataModel>() {
        @Override
        public BitrateDataModel createFromParcel(Parcel in) {
            int format = in.readInt();
            int bandwidth = in.readInt();
            long size = in.readLong();
            String url = in.readString();
            return new BitrateDataModel(format, bandwidth, size, url);
        }

        @Override
        public BitrateDataModel[] newArray(int size) {
            return new BitrateDataModel[size];
        }
    };

    private PaperParcelBitrateDataModel() {
    }

    static void writeToParcel(BitrateDataModel value, Parcel dest, int flags) {
        dest.writeInt(value.getFormat());
        dest.writeInt(value.getBandwidth());
        dest.writeLong(value.getSize());
        dest.writeString(value.getUrl());
    }
}
