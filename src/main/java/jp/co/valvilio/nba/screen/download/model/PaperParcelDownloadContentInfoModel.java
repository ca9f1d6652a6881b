/*
 * Converts a DownloadContentInfoModel to and from a Parcel. writeToParcel writes its fourteen
 * fields in a fixed order, and createFromParcel reads them back in that same order into the
 * constructor. The two sequences must therefore change together: a field added to only one of them
 * shifts every later read. Nested lists and objects are written by their own Parcelable code.
 */
package jp.co.valvilio.nba.screen.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import app.api.DrmApi;

/**
 * The Parcelable code of DownloadContentInfoModel, as PaperParcel's annotation processor would generate it (no such
 * processor runs in this build): CREATOR and the static writeToParcel that PaperParcelable calls.
 */
final class PaperParcelDownloadContentInfoModel {
    static final Parcelable.Creator<DownloadContentInfoModel> CREATOR = new Parcelable.Creator<DownloadContentInfoModel>() {
        @Override
        public DownloadContentInfoModel createFromParcel(Parcel in) {
            // The enum travels as its name. valueOf throws IllegalArgumentException on an unknown
            // name, so renaming a ContentType constant breaks the reading of parcels written
            // before the rename.
            DrmApi.ContentType type = DrmApi.ContentType.valueOf(in.readString());
            String name = in.readString();
            String url = in.readString();
            int sourceId = in.readInt();
            int contentId = in.readInt();
            // createTypedArrayList returns null when writeTypedList was given a null list.
            // Otherwise it returns a list of the written length, e.g. 2 items back for 2 written.
            List<VodDataInfoModel> vodDataInfoModelList = in.createTypedArrayList(VodDataInfoModel.CREATOR);
            String thumbnailUrl = in.readString();
            // readParcelable gives null where null was written. The class loader lets it find the
            // creator of DownloadTeamData.
            DownloadTeamData awayTeamData = in.readParcelable(DownloadTeamData.class.getClassLoader());
            DownloadTeamData homeTeamData = in.readParcelable(DownloadTeamData.class.getClassLoader());
            String commentator = in.readString();
            String caster = in.readString();
            int duration = in.readInt();
            List<BitrateDataModel> bitrateDataList = in.createTypedArrayList(BitrateDataModel.CREATOR);
            DownloadCuePoint cuePoint = in.readParcelable(DownloadCuePoint.class.getClassLoader());
            return new DownloadContentInfoModel(type, name, url, sourceId, contentId, vodDataInfoModelList, thumbnailUrl, awayTeamData, homeTeamData, commentator, caster, duration, bitrateDataList, cuePoint);
        }

        @Override
        public DownloadContentInfoModel[] newArray(int size) {
            return new DownloadContentInfoModel[size];
        }
    };

    private PaperParcelDownloadContentInfoModel() {
    }

    static void writeToParcel(DownloadContentInfoModel value, Parcel dest, int flags) {
        // getType() must not be null here, or name() throws.
        dest.writeString(value.getType().name());
        dest.writeString(value.getName());
        dest.writeString(value.getUrl());
        dest.writeInt(value.getSourceId());
        dest.writeInt(value.getContentId());
        dest.writeTypedList(value.getVodDataInfoModelList());
        dest.writeString(value.getThumbnailUrl());
        dest.writeParcelable(value.getAwayTeamData(), flags);
        dest.writeParcelable(value.getHomeTeamData(), flags);
        dest.writeString(value.getCommentator());
        dest.writeString(value.getCaster());
        dest.writeInt(value.getDuration());
        dest.writeTypedList(value.getBitrateDataList());
        dest.writeParcelable(value.getCuePoint(), flags);
    }
}
