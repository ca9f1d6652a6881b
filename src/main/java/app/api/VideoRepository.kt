package app.api

import api.ApiClient
import app.model.VideoCategoryResponse
import app.model.VideoFeedResponse
import app.model.VideoListResponse
import app.model.VideoResponse2
import app.nba.model.DeviceType2

class VideoRepository {

    /**
     * Always sends the fixed values 10 and 1 after the id; callers cannot change them.
     */
    suspend fun fetchVideo(videoId: Int): VideoFeedResponse {
        return ApiClient.service.getVideoFeed(videoId, 10, 1)
    }

    /**
     * A null categoryId is forwarded to the service unchanged.
     */
    suspend fun fetchCategory(categoryId: Int? = null): VideoCategoryResponse {
        return ApiClient.service.getVideoCategories(categoryId)
    }

    suspend fun fetchVideoForDevice(videoId: Int, deviceType: DeviceType2): VideoResponse2 {
        return ApiClient.service.getVideoForDevice(videoId, deviceType.getApiKey())
    }

    suspend fun fetchVideosByIds(videoIdList: List<Int>, limit: Int? = null, page: Int? = null): VideoListResponse {
        // Ids go out as one comma-separated string, e.g. [3, 7, 12] becomes "3,7,12"; an empty
        // list gives an empty string.
        val idsString = videoIdList.joinToString(",")
        return ApiClient.service.getVideosByIds(idsString, limit, page)
    }

    suspend fun fetchVideosByCategory(categoryId: Int, limit: Int?, page: Int?): VideoListResponse {
        return ApiClient.service.getVideosByCategory(categoryId, limit, page)
    }

    suspend fun fetchVideosBySubCategory(subCategoryId: Int, limit: Int?, page: Int?): VideoListResponse {
        return ApiClient.service.getVideosBySubCategory(subCategoryId, limit, page)
    }

    /**
     * Each tag filter arrives already joined into a string and is forwarded unchanged, nulls
     * included.
     */
    suspend fun fetchVideosByTags(
        operator: String,
        tagIdListString: String? = null,
        tagKeyListString: String? = null,
        tagCategoryListString: String? = null,
        pickupFlg: Int? = null,
        limit: Int? = null,
        page: Int? = null
    ): VideoListResponse {
        return ApiClient.service.getVideosByTags(operator, tagIdListString, tagKeyListString, tagCategoryListString, pickupFlg, limit, page)
    }

    suspend fun fetchLatestVideos(limit: Int? = null, page: Int? = null): VideoListResponse {
        return ApiClient.service.getLatestVideos(limit, page)
    }

    companion object {
    }
}
