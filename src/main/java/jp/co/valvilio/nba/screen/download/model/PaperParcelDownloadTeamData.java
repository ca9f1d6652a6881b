package jp.co.valvilio.nba.screen.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable code of DownloadTeamData, as PaperParcel's annotation processor would generate it (no such
 * processor runs in this build): CREATOR and the static writeToParcel that PaperParcelable calls.
 */
final class PaperParcelDownloadTeamData {
    static final Parcelable.Creator<DownloadTeamData> CREATOR = new Parcelable.Creator<DownloadTeamData>() {
        @Override
        public DownloadTeamData createFromParcel(Parcel in) {
            String score = in.readString();
            String iconUrl = in.readString();
            String name = in.readString();
            return new DownloadTeamData(score, iconUrl, name);
        }

        @Override
        public DownloadTeamData[] newArray(int size) {
            return new DownloadTeamData[size];
        }
    };

    private PaperParcelDownloadTeamData() {
    }

    static void writeToParcel(DownloadTeamData value, Parcel dest, int flags) {
        dest.writeString(value.getScore());
        dest.writeString(value.getIconUrl());
        dest.writeString(value.getName());
    }
}
