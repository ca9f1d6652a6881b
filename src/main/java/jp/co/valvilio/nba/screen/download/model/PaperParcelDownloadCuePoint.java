package jp.co.valvilio.nba.screen.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable code of DownloadCuePoint, as PaperParcel's annotation processor would generate it (no such
 * processor runs in this build): CREATOR and the static writeToParcel that PaperParcelable calls.
 */
final class PaperParcelDownloadCuePoint {
    static final Parcelable.Creator<DownloadCuePoint> CREATOR = new Parcelable.Creator<DownloadCuePoint>() {
        @Override
        public DownloadCuePoint createFromParcel(Parcel in) {
            int q1 = in.readInt();
            int q2 = in.readInt();
            int q3 = in.readInt();
            int q4 = in.readInt();
            return new DownloadCuePoint(q1, q2, q3, q4);
        }

        @Override
        public DownloadCuePoint[] newArray(int size) {
            return new DownloadCuePoint[size];
        }
    };

    private PaperParcelDownloadCuePoint() {
    }

    static void writeToParcel(DownloadCuePoint value, Parcel dest, int flags) {
        dest.writeInt(value.getQ1());
        dest.writeInt(value.getQ2());
        dest.writeInt(value.getQ3());
        dest.writeInt(value.getQ4());
    }
}
