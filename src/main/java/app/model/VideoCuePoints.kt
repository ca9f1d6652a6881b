package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The "cue_points" of a video source (VideoSource.cuePoints, GameSource.cuePoint): the start of
 * each quarter, read as first..fourth and carried into DownloadCuePoint q1..q4.
 */
class VideoCuePoints(
    @c_2("q1") val first: Int = 0,
    @c_2("q2") val second: Int = 0,
    @c_2("q3") val third: Int = 0,
    @c_2("q4") val fourth: Int = 0
)
