package app.model

import com.google.gson.annotations.SerializedName

/**
 * The "cue_points" of a video source (VideoSource.cuePoints, GameSource.cuePoint): the start of
 * each quarter, read as first..fourth and carried into DownloadCuePoint q1..q4.
 */
class VideoCuePoints(
    @SerializedName("q1") val first: Int = 0,
    @SerializedName("q2") val second: Int = 0,
    @SerializedName("q3") val third: Int = 0,
    @SerializedName("q4") val fourth: Int = 0
)
