/*
 * Flattens news and video search responses into one card model that keeps the keyword used for the
 * query. Both factories copy the title into description as well. Only fromVideo fills the video
 * length, playable role, voice language and ad, so news results keep the defaults of -1, null,
 * Language.None and a default Ad.
 */
package jp.co.valvilio.nba.screen.search

import app.nba.model.Language
import app.nba.model.PlayableRole
import app.model.Ad
import app.model.NewsResponse
import app.model.SearchResponse

data class SearchResult(
    val type: SearchType,
    val keyWord: String,
    val id: Int,
    val title: String,
    val thumbnailUrl: String,
    val description: String,
    val publishedAt: String,
    val commentNum: Int,
    val videoLength: Int = -1,
    val playableRole: PlayableRole? = null,
    val voiceLangType: Language = Language.None,
    val ad: Ad = Ad()
) {

    companion object {
        fun fromNews(keyWord: String, data: NewsResponse.SearchResultNewsData): SearchResult {
            return SearchResult(
                type = SearchType.NEWS,
                keyWord = keyWord,
                id = data.id,
                title = data.title,
                thumbnailUrl = data.thumbnailUrl,
                description = data.title,
                publishedAt = data.startedAt,
                commentNum = data.commentNum
            )
        }

        fun fromVideo(keyWord: String, data: SearchResponse.SearchResultVideoData): SearchResult {
            return SearchResult(
                type = SearchType.VIDEO,
                keyWord = keyWord,
                id = data.id,
                title = data.title,
                thumbnailUrl = data.thumbnailUrl,
                description = data.title,
                publishedAt = data.startedAt,
                commentNum = data.commentNum,
                videoLength = data.videoLength,
                playableRole = data.playableRoles,
                voiceLangType = Language.fromApiKey(data.voiceLangType),
                ad = data.ad
            )
        }
    }
}
