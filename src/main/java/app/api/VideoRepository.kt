/*
 * Thin suspend-function layer over ApiClient.service. Each fetch method forwards its arguments to
 * one service call and returns the response unchanged, with no caching, retry or error handling,
 * so failures reach the caller. Only fetchVideosByIds reshapes its input before the call. The team
 * and player methods both go through fetchVideosByTags with only the tag-key filter set.
 */
package app.api

import api.ApiClient
import app.model.VideoCategoryResponse
import app.model.VideoFeedResponse
import app.model.VideoListResponse
import app.model.VideoResponse2
import app.nba.model.DeviceFormFactor

class VideoRepository {

    suspend fun fetchRelatedVideos(videoId: Int): VideoFeedResponse {
        return ApiClient.service.getRelatedVideos(videoId, 10, 1)
    }

    suspend fun fetchCategory(categoryId: Int? = null): VideoCategoryResponse {
        // A null categoryId, which is the default, is forwarded as null rather than replaced with
        // another value.
        return ApiClient.service.getVideoCategories(categoryId)
    }

    suspend fun fetchVideoForDevice(videoId: Int, deviceType: DeviceFormFactor): VideoResponse2 {
        // Sends the form factor's apiKey rather than the enum itself, so the request value is
        // whatever DeviceFormFactor defines for it.
        return ApiClient.service.getVideoInfo(videoId, deviceType.apiKey)
    }

    suspend fun fetchVideosByIds(videoIdList: List<Int>, limit: Int? = null, page: Int? = null): VideoListResponse {
        // Ids are sent as one comma-separated string, keeping their order and any duplicates; for
        // example, listOf(3, 7, 12) becomes "3,7,12".
        val idsString = videoIdList.joinToString(",")
        return ApiClient.service.getVideos(idsString, limit, page)
    }

    suspend fun fetchVideosByCategory(categoryId: Int, limit: Int?, page: Int?): VideoListResponse {
        return ApiClient.service.getVideosByCategory(categoryId, limit, page)
    }

    suspend fun fetchVideosBySubCategory(subCategoryId: Int, limit: Int?, page: Int?): VideoListResponse {
        return ApiClient.service.getVideosBySubCategory(subCategoryId, limit, page)
    }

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

    /**
     * Videos tagged with a team, by the team's tag key (the team page's video list).
     */
    suspend fun fetchVideosByTeam(
        operator: String,
        page: Int? = null,
        teamKey: String? = null,
        limit: Int? = null
    ): VideoListResponse {
        // Named arguments are needed here because this method's parameter order (operator, page,
        // teamKey, limit) differs from fetchVideosByTags. The tag id, tag category and pickup
        // filters stay null.
        return fetchVideosByTags(operator, tagKeyListString = teamKey, limit = limit, page = page)
    }

    /**
     * Videos tagged with a player, by the player's tag key (the player page's video list). The
     * caller passes the operator as userData and the player key as teamId.
     */
    suspend fun fetchPlayerVideos(
        userData: String,
        teamId: String? = null,
        limit: Int? = null,
        pageOffset: Int? = null
    ): VideoListResponse {
        return fetchVideosByTags(userData, tagKeyListString = teamId, limit = limit, page = pageOffset)
    }

    suspend fun fetchLatestVideos(limit: Int? = null, page: Int? = null): VideoListResponse {
        return ApiClient.service.getNewestVideos(limit, page)
    }

    companion object {
    }
}
