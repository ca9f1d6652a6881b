/*
 * Declares the Retrofit contract for the app's backend: each method is a suspend function whose
 * annotations give the HTTP verb, a relative path under api/v1, and how each argument is encoded.
 * Its return type is the model that the configured converter builds from the response body. The
 * interface holds no state. A Retrofit instance built elsewhere supplies the base URL, HTTP client
 * and converters and generates the implementation. Query parameters carry read arguments; POSTs
 * marked form-encoded send fields; a few POST and DELETE calls put theirs in the query string;
 * push settings go as a serialized body. A nullable argument passed as null is left out of the
 * request entirely, which is how optional filters and paging are expressed.
 */
package api

import app.model.BlockedUsersResponse
import app.model.CommentListResponse
import app.model.CommentResponse
import app.model.CommentResponse2
import app.model.DatetimeResponse
import app.model.EventResponse
import app.model.FavoriteListResponse
import app.model.GameDetailResponse
import app.model.GameHistoryResponse
import app.model.GameListResponse
import app.model.GameLogResponse
import app.model.GameResponse
import app.model.GameStatsResponse
import app.model.HeroResponse
import app.model.IdListResponse
import app.model.LiveGameResponse
import app.model.LiveStatusResponse
import app.model.NewsDetailResponse
import app.model.NewsListResponse
import app.model.NewsResponse
import app.model.NoticeListResponse
import app.model.NoticeReadResponse
import app.model.NoticeResponse
import app.model.PlaybackTokenResponse
import app.model.PlayByPlayResponse
import app.model.PlayerBoxscoreResponse
import app.model.PlayerLeadersResponse
import app.model.PlayerListResponse
import app.model.PlayerProfileResponse
import app.model.PlayerRankingResponse
import app.model.PlayerStatsDetailResponse
import app.model.PlayerStatsListResponse
import app.model.PreferencesResponse
import app.model.ReportTargetResponse
import app.model.ScoreListResponse
import app.model.SearchResponse
import app.model.SeasonListResponse
import app.model.ShotZoneResponse
import app.model.SimpleResponse
import app.model.StatsResponse
import app.model.StreamResponse
import app.model.SubscriptionResponse
import app.model.TagListResponse
import app.model.TagTitleListResponse
import app.model.TeamDetailResponse
import app.model.TeamListResponse
import app.model.TeamListResponse2
import app.model.TeamRankingResponse
import app.model.TeamStandingsResponse
import app.model.TeamStatsListResponse
import app.model.TeamStatsResponse
import app.model.ThreadListResponse
import app.model.ThreadResponse
import app.model.TicketResponse
import app.model.UserSettingsResponse
import app.model.VideoCategoryResponse
import app.model.VideoDetailResponse
import app.model.VideoFeedResponse
import app.model.VideoHistoryResponse
import app.model.VideoListResponse
import app.model.VideoResponse
import app.model.VideoResponse2
import app.model.ViewingDevicesResponse
import app.model.ViewRightResponse
import app.model.BaseResponse
import app.model.ScheduleResponse
import app.schedule.CalendarApiResponse
import app.schedule.ScheduleApiResponse
import app.settings.PushSettingsRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Because every method returns the model directly rather than a Response wrapper, Retrofit throws
 * HttpException from the suspend call on a non-2xx status and IOException on network failure, so
 * callers must catch both. Paths have no leading slash, so they resolve relative to the base URL's
 * path.
 */
interface ApiService {

    // ========== タグ ==========
    @GET("api/v1/tag/search")
    suspend fun searchTags(
        @Query("keyword") keyword: String?, @Query("page") page: Int?, @Query("limit") limit: Int?
    ): TagTitleListResponse

    /**
     * Paging order here is limit then page, the reverse of searchTags; both are Int?, so the
     * compiler cannot catch a swap and named arguments are the safer way to call it.
     */
    @GET("api/v1/tag/list_popularity")
    suspend fun getPopularTags(@Query("limit") limit: Int?, @Query("page") page: Int?): TagListResponse

    // ========== ニュース ==========
    @GET("api/v1/news/info")
    suspend fun getNewsInfo(
        @Query("news_id") newsid: Int, @Query("detail_flg") detailFlg: Int?
    ): NewsDetailResponse

    /**
     * Passing null for category drops the key from the URL instead of sending an empty value;
     * limit and page behave the same way.
     */
    @GET("api/v1/news/list_by_category")
    suspend fun getNewsByCategory(
        @Query("category") category: String?, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): NewsListResponse

    /**
     * The Kotlin names differ from the wire keys: titleId fills tag_id_list, name fills
     * tag_key_list, category fills tag_category_list and type fills detail_flg. The required ope
     * value becomes a path segment, percent-encoded by Retrofit.
     */
    @GET("api/v1/news/list_by_tags/{ope}")
    suspend fun getNewsByTags(
        @Path("ope") searchType: String,
        @Query("tag_id_list") titleId: String?,
        @Query("tag_key_list") name: String?,
        @Query("tag_category_list") category: String?,
        @Query("detail_flg") type: Int?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?

    ): NewsListResponse

    /**
     * game_id_list is required and takes one pre-joined string, so a caller holding several ids
     * must join them first; Retrofit percent-encodes any separator characters in it.
     */
    @GET("api/v1/news/list_by_games")
    suspend fun getNewsByGames(
        @Query("game_id_list") gameIdList: String,
        @Query("detail_flg") detailFlg: Int?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): NewsListResponse

    // ========== コメント ==========
    @FormUrlEncoded
    @POST("api/v1/community/comment/post")
    suspend fun postVideoComment(
        @Field("video_id") id: Int, @Field("body") body: String, @Field("image") image: Int?
    ): CommentResponse

    /**
     * Shares the post endpoint with postVideoComment and postThreadComment; the three differ only
     * in which id field they send, and this one sends no image field.
     */
    @FormUrlEncoded
    @POST("api/v1/community/comment/post")
    suspend fun postNewsComment(
        @Field("news_id") newsid: Int, @Field("body") body: String
    ): CommentResponse

    /**
     * Same endpoint as the other comment posts, carrying thread_id instead of video_id or news_id.
     */
    @FormUrlEncoded
    @POST("api/v1/community/comment/post")
    suspend fun postThreadComment(
        @Field("thread_id") threadId: Int, @Field("body") body: String
    ): CommentResponse

    /**
     * Paired with likeComment: the same path with DELETE removes what POST adds, and both carry
     * comment_id in the query string.
     */
    @DELETE("api/v1/nice")
    suspend fun unlikeComment(@Query("comment_id") commentId: Int): BaseResponse

    /**
     * All three fields are non-null, so every comment report must supply a type and free text,
     * unlike reportThreadImproper, which sends only the target id.
     */
    @FormUrlEncoded
    @POST("api/v1/community/comment/improper")
    suspend fun reportCommentImproper(
        @Field("target_id") targetId: Int, @Field("type") type: Int, @Field("free_comment") freeComment: String
    ): ReportTargetResponse

    /**
     * Not form-encoded, so comment_id travels in the URL and Retrofit sends an empty POST body.
     */
    @POST("api/v1/nice")
    suspend fun likeComment(@Query("comment_id") commentId: Int): BaseResponse

    // ========== チーム ==========
    @GET("api/v1/team/stats")
    suspend fun getTeamStats(
        @Query("season") season: String, @Query("season_type") seasonType: String, @Query("team_id") teamId: Int
    ): TeamStatsResponse

    /**
     * Both ids are optional; with both null the request carries no query parameters at all. The
     * result is decoded as GameLogResponse.
     */
    @GET("api/v1/team/rosterplayer_list")
    suspend fun getTeamRoster(@Query("game_id") gameId: Int?, @Query("team_id") teamId: Int?): GameLogResponse

    /**
     * season and season_type are always sent; only paging may be left out.
     */
    @GET("api/v1/team/list_by_season")
    suspend fun getTeamsBySeason(
        @Query("season") season: String, @Query("season_type") seasonType: String, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): TeamListResponse

    /**
     * Accepts the team by id or by key; any argument left null is omitted, so a caller normally
     * fills one of the two.
     */
    @GET("api/v1/team/info")
    suspend fun getTeamInfo(
        @Query("team_id") teamId: Int?, @Query("team_key") teamKey: String?, @Query("season") season: String?, @Query("season_type") seasonType: String?
    ): TeamDetailResponse

    /**
     * All three values are required; team_id_list is a single pre-joined string of ids.
     */
    @GET("api/v1/team/list")
    suspend fun getTeams(
        @Query("team_id_list") teamIdsString: String, @Query("season") season: String, @Query("season_type") seasonType: String
    ): TeamListResponse

    /**
     * Same required trio as getTeamStats, but decoded as a list response of per-season history.
     */
    @GET("api/v1/team/stats_history_list")
    suspend fun getTeamStatsHistory(
        @Query("season") season: String, @Query("season_type") seasonType: String, @Query("team_id") teamId: Int
    ): TeamStatsListResponse

    // ========== スケジュール ==========
    @GET("api/v1/broadcasting/schedule/list")
    suspend fun getScheduleList(
        @Query("year") year: String?,
        @Query("month") month: String?,
        @Query("day") day: String?,
        @Query("team_id_list") id: String?,
        @Query("sort") sortType: String,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): ScheduleApiResponse

    @GET("api/v1/broadcasting/schedule/{target}/games")
    suspend fun getScheduleGames(
        @Path("target") targetType: String?,
        @Query("team_id_list") teamIdListString: String,
        @Query("limit") limit: Int?
    ): ScheduleApiResponse

    /**
     * Mirrors getScheduleList's parameters on the private path; sort is the only required value.
     */
    @GET("api/v1/broadcasting/schedule/list/private")
    suspend fun getPrivateScheduleList(
        @Query("year") year: String?,
        @Query("month") month: String?,
        @Query("day") day: String?,
        @Query("team_id_list") teamId: String?,
        @Query("sort") sort: String,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): ScheduleApiResponse

    /**
     * Time windows are given as separate day and time strings for start and end, each optional.
     * The result model is ScheduleResponse rather than the ScheduleApiResponse used by the
     * broadcasting schedule calls.
     */
    @GET("api/v1/nbatv/schedule/list")
    suspend fun getNbatvSchedule(
        @Query("start_day") startDay: String?,
        @Query("start_time") startTime: String?,
        @Query("end_day") endDay: String?,
        @Query("end_time") endTime: String?,
        @Query("limit_option") limitOption: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): ScheduleResponse

    /**
     * Takes no arguments; the current on-air item comes back as VideoDetailResponse.
     */
    @GET("api/v1/nbatv/schedule/info/onair")
    suspend fun getNbatvOnAir(): VideoDetailResponse

    /**
     * year is an Int here, while the other schedule calls take it as a String. The result is the
     * calendar model rather than a schedule list.
     */
    @GET("api/v1/broadcasting/schedule/list/year")
    suspend fun getYearSchedule(
        @Query("year") year: Int?, @Query("month") month: String?, @Query("team_id_list") teamIds: String?
    ): CalendarApiResponse

    /**
     * Only paging is accepted; with both null the server's defaults apply to the whole season
     * list.
     */
    @GET("api/v1/schedule/season_list")
    suspend fun getSeasonList(@Query("limit") limit: Int?, @Query("page") page: Int?): SeasonListResponse

    // ========== 動画 ==========
    @GET("api/v1/video/info")
    suspend fun getVideoInfo(
        @Query("video_id") videoId: Int, @Query("bitrate_type") bitrateType: String
    ): VideoResponse2

    /**
     * video_id is required; limit and page are optional paging.
     */
    @GET("api/v1/video/list_relation")
    suspend fun getRelatedVideos(
        @Query("video_id") videoId: Int, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): VideoFeedResponse

    /**
     * With categoryId null the request is sent with no query string.
     */
    @GET("api/v1/video/category/list")
    suspend fun getVideoCategories(
        @Query("category_id") categoryId: Int?
    ): VideoCategoryResponse

    /**
     * Plain paging over the newest videos; both values are optional.
     */
    @GET("api/v1/video/list_newest")
    suspend fun getNewestVideos(@Query("limit") limit: Int?, @Query("page") page: Int?): VideoListResponse

    /**
     * Same tag-search shape as getNewsByTags, except that pickup_flg replaces detail_flg; ope
     * again goes into the path.
     */
    @GET("api/v1/video/list_by_tags/{ope}")
    suspend fun getVideosByTags(
        @Path("ope") ope: String,
        @Query("tag_id_list") idList: String?,
        @Query("tag_key_list") key: String?,
        @Query("tag_category_list") category: String?,
        @Query("pickup_flg") pickupFlg: Int?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): VideoListResponse

    /**
     * category_id is a required Int, unlike getVideoCategories, where it may be omitted.
     */
    @GET("api/v1/video/list_by_category")
    suspend fun getVideosByCategory(
        @Query("category_id") categoryId: Int, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): VideoListResponse

    /**
     * Same as getVideosByCategory, keyed by sub_category_id.
     */
    @GET("api/v1/video/list_by_sub_category")
    suspend fun getVideosBySubCategory(
        @Query("sub_category_id") subCategoryId: Int, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): VideoListResponse

    /**
     * video_id_list is a required pre-joined string; paging applies over the ids given.
     */
    @GET("api/v1/video/list")
    suspend fun getVideos(
        @Query("video_id_list") videoIdList: String, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): VideoListResponse

    // ========== 視聴履歴・レジューム ==========
    @GET("api/v1/user/history/video/list")
    suspend fun getVideoHistory(@Query("limit") limit: Int?, @Query("page") page: Int?): VideoHistoryResponse

    /**
     * One of three resume posts, alongside the event and game versions, that share the field set.
     * device_id is always sent, while resume_data and start_flg are dropped when null, so a call
     * can report one without the other.
     */
    @FormUrlEncoded
    @POST("api/v1/user/resume/video")
    suspend fun postVideoResume(
        @Field("video_id") videoId: Int, @Field("resume_data") resumeData: Int?, @Field("start_flg") startFlg: Int?, @Field("device_id") deviceId: String
    ): SimpleResponse

    /**
     * Paged watch history for games, the counterpart of getVideoHistory.
     */
    @GET("api/v1/user/history/game/list")
    suspend fun getGameHistory(@Query("limit") limit: Int?, @Query("page") page: Int?): GameHistoryResponse

    /**
     * Event version of postVideoResume, with event_id in place of video_id.
     */
    @FormUrlEncoded
    @POST("api/v1/user/resume/event")
    suspend fun postEventResume(
        @Field("event_id") eventId: Int, @Field("resume_data") resumeData: Int?, @Field("start_flg") startFlg: Int?, @Field("device_id") deviceId: String
    ): SimpleResponse

    // ========== お知らせ ==========
    @FormUrlEncoded
    @POST("api/v1/notice/read")
    suspend fun markNoticeRead(@Field("notice_id") newsId: Int?): NoticeReadResponse

    /**
     * notice_id is nullable; a null id sends the request with no parameter.
     */
    @GET("api/v1/notice/info")
    suspend fun getNoticeInfo(@Query("notice_id") id: Int?): NoticeResponse

    /**
     * order, limit and page are all optional and omitted when null.
     */
    @GET("api/v1/notice/list")
    suspend fun getNotices(@Query("order") order: String?, @Query("limit") limit: Int?, @Query("page") page: Int?): NoticeListResponse

    // ========== システム ==========
    @GET("api/v1/system/get_time")
    suspend fun getCurrentTime(@Query("timezone") timezone: String = "JST"): DatetimeResponse

    // ========== イベント ==========
    @GET("api/v1/event/status")
    suspend fun getEventStatus(@Query("resources_id") resourceId: Int): LiveStatusResponse

    /**
     * Both values are required; bitrate_type is sent as given.
     */
    @GET("api/v1/event/info")
    suspend fun getEventInfo(@Query("event_id") eventId: Int, @Query("bitrate_type") bitrateType: String): EventResponse

    // ========== 配信 ==========
    @GET("api/v1/broadcasting/manifest/download")
    suspend fun getManifestDownload(
        @Query("type") type: String, @Query("id") assetId: Int, @Query("distribution_type") format: String, @Query("drm") drm: String, @Query("bitrate_type") devType: String
    ): StreamResponse

    /**
     * Unlike the other manifest calls, this one takes no type or id; protocol is optional, while
     * distribution_type, drm and bitrate_type are required.
     */
    @GET("api/v1/broadcasting/nbatv/manifest")
    suspend fun getNbatvManifest(
        @Query("protocol") protocol: String?, @Query("distribution_type") format: String, @Query("drm") drm: String, @Query("bitrate_type") devType: String
    ): StreamResponse

    /**
     * Same five required query values as getManifestDownload and getBroadcastManifest, sent to the
     * private manifest path.
     */
    @GET("api/v1/broadcasting/manifest/private")
    suspend fun getPrivateManifest(
        @Query("type") type: String, @Query("id") assetId: Int, @Query("distribution_type") format: String, @Query("drm") drm: String, @Query("bitrate_type") devType: String
    ): StreamResponse

    // ========== ランキング ==========
    @GET("api/v1/ranking/list_by_season")
    suspend fun getRankingsBySeason(
        @Query("season") season: String?,
        @Query("season_type") seasonType: String?,
        @Query("conference") conference: String?,
        @Query("division") division: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): TeamListResponse2

    /**
     * Every filter is optional; a call with all nulls carries no query string.
     */
    @GET("api/v1/ranking/info")
    suspend fun getRankingInfo(
        @Query("season") season: String?, @Query("season_type") seasonType: String?, @Query("team_id") teamId: Int?
    ): TeamStandingsResponse

    /**
     * data_type is required; no season is accepted, unlike getPlayerRank.
     */
    @GET("api/v1/leader/daily_player_rank")
    suspend fun getDailyPlayerRank(
        @Query("data_type") dataType: String, @Query("data_field") dataField: String?, @Query("per_mode") perMode: String?, @Query("limit") limit: Int?
    ): PlayerRankingResponse

    /**
     * limit is a non-null Int here, so it is always sent, while the other paging-style limits in
     * this interface may be omitted.
     */
    @GET("api/v1/leader/player_rank")
    suspend fun getPlayerRank(
        @Query("season") season: String?,
        @Query("season_type") seasonType: String?,
        @Query("data_type") dataType: String,
        @Query("data_field") dataField: String?,
        @Query("per_mode") perMode: String?,
        @Query("limit") limit: Int
    ): PlayerRankingResponse

    /**
     * Same filters as getPlayerRank but with no limit parameter.
     */
    @GET("api/v1/leader/team_rank")
    suspend fun getTeamRank(
        @Query("season") season: String?, @Query("season_type") seasonType: String?, @Query("data_type") dataType: String, @Query("data_field") dataField: String?, @Query("per_mode") perMode: String?
    ): TeamRankingResponse

    // ========== 認証・ユーザー ==========
    @GET("api/v1/user/login")
    suspend fun login(): BaseResponse

    /**
     * Plain GET with no arguments, like login.
     */
    @GET("api/v1/user/logout")
    suspend fun logout(): BaseResponse

    /**
     * content_type_id is sent as a String while content_id is an Int; ticket_id is omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("api/v1/user/single_games")
    suspend fun submitSingleGames(
        @Field("content_type_id") contentType: String, @Field("content_id") contentId: Int, @Field("ticket_id") ticketId: Int?
    ): GameResponse

    /**
     * POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("api/v1/user/auth/playback_token")
    suspend fun getPlaybackToken(): PlaybackTokenResponse

    /**
     * Lists devices; registerDevice and deleteDevice use the same path with POST and DELETE.
     */
    @GET("api/v1/user/devices")
    suspend fun getDevices(): ViewingDevicesResponse

    /**
     * The device to remove is named by token in the query string.
     */
    @DELETE("api/v1/user/devices")
    suspend fun deleteDevice(@Query("token") token: String): BaseResponse

    /**
     * Returns ids only, with no paging, in contrast to getBlockedUsers.
     */
    @GET("api/v1/user/block/id_list")
    suspend fun getBlockedUserIds(): IdListResponse

    /**
     * Paged list of blocked users on the same path that blockUser posts to.
     */
    @GET("api/v1/user/block")
    suspend fun getBlockedUsers(@Query("limit") limit: Int?, @Query("page") page: Int?): BlockedUsersResponse

    /**
     * Unblocks many users at once through one pre-joined id string in the query.
     */
    @DELETE("api/v1/user/block")
    suspend fun unblockUsers(@Query("blocked_user_id_list") blockedUserIdList: String): BaseResponse

    /**
     * Blocks a single user per call, sent as a form field.
     */
    @FormUrlEncoded
    @POST("api/v1/user/block")
    suspend fun blockUser(@Field("blocked_user_id") blockedUserId: Int): BaseResponse

    /**
     * All three values ride in the query string with an empty POST body; is_mobile is passed as an
     * Int.
     */
    @POST("api/v1/user/devices")
    suspend fun registerDevice(
        @Query("os_device") osDevice: String, @Query("token") token: String, @Query("is_mobile") isMobile: Int
    ): BaseResponse

    // ========== お気に入り ==========
    @GET("api/v1/favorite/list")
    suspend fun getFavorites(
        @Query("content_type_list") favoriteListString: String, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): FavoriteListResponse

    /**
     * content_type picks the path segment, and content_id is a form field.
     */
    @FormUrlEncoded
    @POST("api/v1/favorite/{content_type}")
    suspend fun addFavorite(
        @Path("content_type") contentType: String, @Field("content_id") contentId: Int
    ): BaseResponse

    /**
     * The counterpart of addFavorite on the same path, but content_id goes in the query because
     * DELETE here sends no form body.
     */
    @DELETE("api/v1/favorite/{content_type}")
    suspend fun removeFavorite(@Path("content_type") contentType: String, @Query("content_id") contentId: Int): BaseResponse

    // ========== 試合 ==========
    @GET("api/v1/game/live")
    suspend fun getGameLive(@Query("game_id") gameId: Int): GameDetailResponse

    /**
     * POSTs the pre-joined id list as a form field to the private variant of the game list path.
     */
    @FormUrlEncoded
    @POST("api/v1/game/list/private")
    suspend fun postPrivateGameList(@Field("game_id_list") gameIdList: String): GameListResponse

    /**
     * period is a required String and is sent exactly as passed.
     */
    @GET("api/v1/game/play_by_play")
    suspend fun getPlayByPlay(@Query("game_id") gameId: Int, @Query("period") period: String): PlayByPlayResponse

    /**
     * Keyed by a required game id; decoded as LiveGameResponse.
     */
    @GET("api/v1/game/info")
    suspend fun getGameInfo(@Query("game_id") gameId: Int): LiveGameResponse

    /**
     * Single required game id; per-quarter scores come back as ScoreListResponse.
     */
    @GET("api/v1/game/score_per_quarter")
    suspend fun getScorePerQuarter(@Query("game_id") gameId: Int): ScoreListResponse

    /**
     * Despite the get prefix this is a POST with game_id_list as a form field, matching
     * postPrivateGameList.
     */
    @FormUrlEncoded
    @POST("api/v1/game/list")
    suspend fun getGameList(@Field("game_id_list") gameIdList: String): GameListResponse

    /**
     * Team stats for one game, keyed by a required id.
     */
    @GET("api/v1/game/team_stats")
    suspend fun getGameTeamStats(@Query("game_id") gameId: Int): StatsResponse

    // ========== ビデオ・ダウンロード ==========
    @GET("api/v1/game/vod")
    suspend fun getGameVod(@Query("game_id") gameId: Int, @Query("bitrate_type") bitrateType: String): VideoResponse

    /**
     * POST and GET on the same download path carry the same three required values; content_id is a
     * String here, not an Int.
     */
    @FormUrlEncoded
    @POST("api/v1/download")
    suspend fun postDownload(
        @Field("device_id") deviceId: String, @Field("content_id") contentId: String, @Field("content_type") contentType: String
    ): ViewRightResponse

    /**
     * Reads with the same three values that postDownload sends, here in the query string.
     */
    @GET("api/v1/download")
    suspend fun getDownload(
        @Query("device_id") deviceId: String, @Query("content_id") contentId: String, @Query("content_type") contentType: String
    ): ViewRightResponse

    /**
     * Box score for a single game; game_id is required.
     */
    @GET("api/v1/game/box_score")
    suspend fun getBoxScore(@Query("game_id") gameId: Int): GameStatsResponse

    // ========== 選手 ==========
    @GET("api/v1/player/stats_history_list")
    suspend fun getPlayerStatsHistory(
        @Query("season") season: String?, @Query("season_type") seasonType: String?, @Query("player_id") playerId: Int, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): PlayerStatsListResponse

    /**
     * Every filter is optional, including player_id.
     */
    @GET("api/v1/player/hotzone")
    suspend fun getPlayerHotzone(
        @Query("season") season: String?, @Query("season_type") seasonType: String?, @Query("player_id") playerId: Int?
    ): ShotZoneResponse

    /**
     * player_id_list is a required pre-joined string; season filters are optional.
     */
    @GET("api/v1/player/list")
    suspend fun getPlayerList(
        @Query("player_id_list") playerIdListString: String, @Query("season") season: String?, @Query("season_type") seasonType: String?
    ): PlayerListResponse

    /**
     * The team_id key receives teamIdsString, and it is nullable, so it is omitted when null.
     */
    @GET("api/v1/player/list_by_belongs")
    suspend fun getPlayersByBelongs(
        @Query("team_id") teamIdsString: String?, @Query("position") position: String?, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): PlayerListResponse

    /**
     * Accepts a player by id or by key; null arguments are omitted.
     */
    @GET("api/v1/player/info")
    suspend fun getPlayerInfo(@Query("player_id") playerId: Int?, @Query("player_key") playerKey: String?): PlayerProfileResponse

    /**
     * player_id is required; paging is optional.
     */
    @GET("api/v1/player/box_list")
    suspend fun getPlayerBoxList(
        @Query("player_id") playerId: Int, @Query("limit") limit: Int?, @Query("page") page: Int?
    ): PlayerBoxscoreResponse

    // ========== スレッドコメント ==========
    @GET("api/v1/community/comment/list_by_thread")
    suspend fun getCommentsByThread(@Query("thread_id") id: Int, @Query("limit") limit: Int?, @Query("page") page: Int?): CommentListResponse

    /**
     * No arguments; decoded as CommentResponse2 rather than the list model used by
     * getCommentsByThread.
     */
    @GET("api/v1/community/newest_thread_comments")
    suspend fun getNewestThreadComments(): CommentResponse2

    /**
     * Sends only the target id, with no type or free text, unlike reportCommentImproper.
     */
    @FormUrlEncoded
    @POST("api/v1/community/thread/improper")
    suspend fun reportThreadImproper(@Field("target_id") targetId: Int): ReportTargetResponse

    // ========== 選手成績・ランキング ==========
    @GET("api/v1/player/ranking")
    suspend fun getPlayerRanking(
        @Query("player_id") playerId: Int, @Query("season") season: String?, @Query("season_type") seasonType: String?
    ): PlayerLeadersResponse

    /**
     * player_id is always sent; season filters may be left out.
     */
    @GET("api/v1/player/stats")
    suspend fun getPlayerStats(
        @Query("season") season: String?, @Query("season_type") seasonType: String?, @Query("player_id") playerId: Int
    ): PlayerStatsDetailResponse

    // ========== 検索・トップ ==========
    @GET("api/v1/search/news")
    suspend fun searchNews(
        @Query("keyword") keyword: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): NewsResponse

    /**
     * Same parameters as searchNews but decoded as SearchResponse.
     */
    @GET("api/v1/search/videos")
    suspend fun searchVideos(
        @Query("keyword") keyword: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): SearchResponse

    /**
     * Takes no arguments and returns the top-page hero data.
     */
    @GET("api/v1/top/hero_block")
    suspend fun getHeroBlock(): HeroResponse

    // ========== ユーザー設定 ==========
    @FormUrlEncoded
    @POST("api/v1/user/profile")
    suspend fun updateProfile(
        @Field("nickname") nickname: String?, @Field("nickname_changeable_date") nicknameChangeableDate: String?, @Field("icon_id") iconId: Int?, @Field("score_off_flg") spoilerModeType: Int?, @Field("new_comment_off_flg") newCommentOffFlg: Int?, @Field("initial_screen_flg") initialScreenFlg: Int?, @Field("wifi_alert_flg") wifiAlertFlg: Int?, @Field("mail_opt_in") mailOptIn: Int?, @Field("nba_mail_opt_in") nbaMailOptIn: Int?, @Field("language") language: Int?, @Field("agree_tos_flg") agreeTosFlg: Int?
    ): UserSettingsResponse

    /**
     * Same path as updateProfile, which POSTs form fields; every field there is nullable, so an
     * update sends only the fields given non-null values.
     */
    @GET("api/v1/user/profile")
    suspend fun getProfile(): UserSettingsResponse

    /**
     * Read side of the push settings pair; the POST below returns the same model.
     */
    @GET("api/v1/user/push_settings")
    suspend fun getPushSettings(): PreferencesResponse

    /**
     * Not form-encoded: the request object is serialized as the body by whichever converter the
     * Retrofit instance has.
     */
    @POST("api/v1/user/push_settings")
    suspend fun updatePushSettings(@Body body: PushSettingsRequest): PreferencesResponse

    // ========== コミュニティ ==========
    @FormUrlEncoded
    @POST("api/v1/community/{target_type}/delete")
    suspend fun deleteCommunityItem(
        @Path("target_type") targetType: String,
        @Field("target_id") targetId: Int
    ): ReportTargetResponse

    // ========== スレッド ==========
    @GET("api/v1/community/thread/list")
    suspend fun getThreads(@Query("thread_id_list") id: String): ThreadListResponse

    /**
     * All four fields are required; tag_id_list is a single pre-joined string.
     */
    @FormUrlEncoded
    @POST("api/v1/community/thread/create")
    suspend fun createThread(
        @Field("title") title: String, @Field("description") description: String, @Field("thumbnail_image") thumbnail: String, @Field("tag_id_list") idList: String
    ): BaseResponse

    /**
     * thread_id is required.
     */
    @GET("api/v1/community/thread/info")
    suspend fun getThreadInfo(@Query("thread_id") threadId: Int): ThreadResponse

    /**
     * Paging is optional; this call, the created, timeline and popularity lists, and getThreads
     * all decode to ThreadListResponse.
     */
    @GET("api/v1/community/thread/commented")
    suspend fun getCommentedThreads(@Query("limit") limit: Int?, @Query("page") page: Int?): ThreadListResponse

    /**
     * type is required in addition to optional paging.
     */
    @GET("api/v1/community/thread/popularity")
    suspend fun getPopularThreads(@Query("type") type: String, @Query("limit") limit: Int?, @Query("page") page: Int?): ThreadListResponse

    /**
     * Same shape as getCommentedThreads on the created path.
     */
    @GET("api/v1/community/thread/created")
    suspend fun getCreatedThreads(@Query("limit") limit: Int?, @Query("page") page: Int?): ThreadListResponse

    /**
     * team_id is optional and is omitted when null.
     */
    @GET("api/v1/community/thread/timeline_list")
    suspend fun getTimelineThreads(@Query("team_id") teamId: Int?, @Query("limit") limit: Int?, @Query("page") page: Int?): ThreadListResponse

    /**
     * Tag search for threads, like the news and video versions, but sent as a form POST; operator
     * is a path segment, and every null field is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/v1/community/thread/list_by_tags/{operator}")
    suspend fun listThreadsByTags(
        @Path("operator") operator: String,
        @Field("tag_id_list") idList1: String?,
        @Field("tag_key_list") keyList: String?,
        @Field("tag_category_list") categoryList: String?,
        @Field("sort") sort: String?,
        @Field("limit") limit: Int?,
        @Field("page") page: Int?
    ): ThreadListResponse

    // ========== その他 ==========
    @GET("api/v1/broadcasting/manifest")
    suspend fun getBroadcastManifest(
        @Query("type") type: String, @Query("id") assetId: Int, @Query("distribution_type") format: String, @Query("drm") drm: String, @Query("bitrate_type") devType: String
    ): StreamResponse

    /**
     * Game version of the resume posts, carrying game_id; device_id is always sent.
     */
    @FormUrlEncoded
    @POST("api/v1/user/resume/game")
    suspend fun postGameResume(
        @Field("game_id") gameId: Int, @Field("resume_data") resumeData: Int?, @Field("start_flg") startFlg: Int?, @Field("device_id") deviceId: String
    ): SimpleResponse

    /**
     * All four fields are required; the message id is a Long, wider than the Int ids used
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("api/v1/user/report")
    suspend fun reportUser(
        @Field("reported_user_id") reportedUserId: Int, @Field("sendbird_channel_id") sendBirdChannelId: String, @Field("sendbird_message_id") sendBirdMessageId: Long, @Field("sendbird_message_text") sendBirdMessage: String
    ): BaseResponse

    // ========== 課金 ==========
    @GET("api/v1/user/subscriptions/current")
    suspend fun getCurrentSubscriptions(): SubscriptionResponse

    /**
     * Every parameter defaults to null, so a bare call sends no query string; the limit key is
     * filled from perPage.
     */
    @GET("api/v1/user/tickets/single_games")
    suspend fun getTicketsSingleGames(
        @Query("status") status: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") perPage: Int? = null,
        @Query("sort") sort: String? = null
    ): TicketResponse

}
