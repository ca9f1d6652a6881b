/*
 * Turns a VodSourceData into a Parcel and back: writeToParcel writes its seven fields in a fixed
 * order, and CREATOR reads them back in that same order and rebuilds the object through its
 * constructor.
 */
package jp.co.valvilio.nba.screen.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The Parcelable code of VodSourceData, as PaperParcel's annotation processor would generate it (no such
 * processor runs in this build): CREATOR and the static writeToParcel that PaperParcelable calls.
 */
final class PaperParcelVodSourceData {
    static final Parcelable.Creator<VodSourceData> CREATOR = new Parcelable.Creator<VodSourceData>() {
        @Override
        public VodSourceData createFromParcel(Parcel in) {
            // Reads must follow the write order in writeToParcel exactly; a Parcel has no field
            // names, so a swapped or missing read shifts every later value.
            int contentId = in.readInt();
            String contentTitle = in.readString();
            // Pairs with writeTypedList at the same position; a null list written there reads back
            // as null, and each element is rebuilt by VodDataInfoModel.CREATOR.
            List<VodDataInfoModel> vodDataInfoModelList = in.createTypedArrayList(VodDataInfoModel.CREATOR);
            String thumbnailUrl = in.readString();
            // Away team comes before home team, matching the writes; the class loader lets the
            // Parcelable type be found when unmarshalling.
            DownloadTeamData awayTeamData = in.readParcelable(DownloadTeamData.class.getClassLoader());
            DownloadTeamData homeTeamData = in.readParcelable(DownloadTeamData.class.getClassLoader());
            DownloadCuePoint cuePoint = in.readParcelable(DownloadCuePoint.class.getClassLoader());
            return new VodSourceData(contentId, contentTitle, vodDataInfoModelList, thumbnailUrl, awayTeamData, homeTeamData, cuePoint);
        }

        @Override
        public VodSourceData[] newArray(int size) {
            return new VodSourceData[size];
        }
    };

    private PaperParcelVodSourceData() {
    }

    static void writeToParcel(VodSourceData value, Parcel dest, int flags) {
        dest.writeInt(value.getContentId());
        dest.writeString(value.getContentTitle());
        dest.writeTypedList(value.getVodDataInfoModelList());
        dest.writeString(value.getThumbnailUrl());
        dest.writeParcelable(value.getAwayTeamData(), flags);
        dest.writeParcelable(value.getHomeTeamData(), flags);
        dest.writeParcelable(value.getCuePoint(), flags);
    }
}
