/*
 * Holds one game's display, scoring and playback data as a single flat record, and derives UI
 * strings and playback choices from it. The companion factories copy the shared game fields from
 * LiveGameResponse.LiveGame, GameInfo or ScheduleGame, turning integer flags into booleans with ==
 * 1 and raw status values into GamePeriod, BroadcastState, GameStatus and PurchaseStatus. Of those
 * factories, only fromGameInfoAndLive and fromGameInfoAndVod fill sourceList from a second
 * response. Every derived property is a getter recomputed on each read, and most playback ones
 * start from sourceList, so the source order a factory keeps decides which source is preferred and
 * whose cue points are exported. isFavorite is the only var, so it is the only field that can
 * change after construction.
 */
package app.nba.model

import app.binding.formatMonth
import app.binding.getFormattedString
import app.binding.joinWithJapaneseComma
import app.favorite.AppPreferences
import app.favorite.LocalizedText
import app.model.GameDetailResponse
import app.model.GameInfo
import app.model.LiveGameResponse
import app.model.SendBird
import app.model.VideoCuePoints
import app.model.VideoResponse
import app.model.VodItem
import app.model.YouboraConfig
import app.schedule.ScheduleGame
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.DownloadCuePoint
import jp.co.valvilio.nba.screen.download.model.DownloadTeamData

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor field, including
 * the mutable isFavorite, so flipping that flag changes equality and the hash of an instance
 * already stored in a hashed collection.
 */
data class GameInfoModel(
  val gameId: Int,
  val title: String,
  val seasonId: Int,
  val seasonType: String,
  val isJapaneseContent: Boolean,
  val colorCaster: List<String>,
  val commentator: List<String>,
  val periodStatus: String,
  val gameStatus: GamePeriod,
  val liveStatus: BroadcastState,
  val deliveryStatus: GameStatus,
  val thumbnailUrl: String,
  val startDatetime: String,
  val arenaName: String,
  val accessLevel: PurchaseStatus,
  val playoffStatus: String,
  val homeTeamId: Int,
  val homeTeamName: String,
  val homeTeamNameJp: String,
  val homeTeamShortName: String,
  val homeTeamShortNameJp: String,
  val homeTeamCity: String,
  val homeTeamCityJp: String,
  val homeTeamKey: String,
  val homeTeamAbr: String,
  val homeTeamWining: String,
  val homeTeamPoints: Int,
  val homeTeamLogoUrl: String,
  val homeTeamFavoriteFlag: Int,
  val homeThreadId: Int,
  val awayTeamId: Int,
  val awayTeamName: String,
  val awayTeamNameJp: String,
  val awayTeamShortName: String,
  val awayTeamShortNameJp: String,
  val awayTeamCity: String,
  val awayTeamCityJp: String,
  val awayTeamKey: String,
  val awayTeamAbr: String,
  val awayTeamWining: String,
  val awayTeamPoints: Int,
  val awayTeamLogoUrl: String,
  val awayTeamFavoriteFlag: Int,
  val awayThreadId: Int,
  val nowPeriod: Int,
  val gameClock: String,
  val shareUrl: String,
  val isActive: Boolean,
  var isFavorite: Boolean,
  val notice: String?,
  val attention: String?,
  val warning: String?,
  val playableRole: PlayableRole,
  val adPlayableRole: PlayableRole,
  val resumePositionMs: Int = 0,
  val sourceList: List<GameSource> = emptyList(),
  val youbora: YouboraConfig? = null,
  val sendbird: SendBird? = null,
  val downloadFlag: Int = 0,
  val singleGameTicketExpireAt: String? = null,
  val highlight: VodItem? = null,
  val longHighlight: VodItem? = null,
) {

  // Puts the away team first and joins with a bare comma and no space, so away "A" and home "B"
  // give "A,B"; description and teamLabel use the same away-before-home order.
  val teamShortNames: String
    get() = awayTeamShortNameJp + "," + homeTeamShortNameJp

  // Passes the month text from formatMonth, then the away and then the home Japanese full names,
  // so the string resource's placeholders must expect arguments in that order.
  val description: String
    get() = R.string.data_binding_game_info_description.getFormattedString(startDatetime.formatMonth(), awayTeamNameJp, homeTeamNameJp)

  // Nothing in the feeds marks a record as hidden; a game whose feed sent no win-loss text for
  // either team hides both record labels rather than showing them empty.
  val isRecordHidden: Boolean
    get() = homeTeamWining.isEmpty() && awayTeamWining.isEmpty()

  // Re-runs the playableSources filter on every read; for models from fromGameInfo, fromResponse
  // or fromLegacyResponse, sourceList stays at its empty default, so this is false.
  val hasPlayableSources: Boolean
    get() = playableSources.isNotEmpty()

  // Needs both conditions: at least one source in the full sourceList with viewRightFlag 1, and
  // downloadFlag equal to 1. Among the factories here, only fromGameInfoAndVod sets downloadFlag,
  // so every other factory yields false.
  val isDownloadable: Boolean
    get() {
      val viewRight = arrayOf(1)
      // Intersecting the flag list with the one-element list [1] is non-empty exactly when some
      // flag equals 1, e.g. flags [0, 1] give {1} and pass, while [0, 0] give an empty set and
      // fail.
      val intersect = sourceList.map { it.viewRightFlag }.intersect(viewRight.toList())
      return intersect.isNotEmpty() && downloadFlag == 1
    }

  // Sources with viewing rights, or with an ad VMAP URL
  val playableSources: List<GameSource>
    get() = sourceList.filter { it.viewRightFlag == 1 || !it.ad.info?.vmapUrl.isNullOrEmpty() }

  // Matches three inclusive gameId ranges plus one single id, e.g. 22300060 is inside the first
  // range and returns true, while 22300061 is in none of them and returns false.
  val isSpecialGame2023: Boolean
    get() = gameId in 22300001..22300060 || gameId in 22301201..22301204 || gameId in 22301229..22301230 || gameId == 62300001

  // Same shape as isSpecialGame2023, with three inclusive ranges and one single id, checked
  // against a different set of numbers.
  val isSpecialGame2024: Boolean
    get() = gameId in 22400001..22400060 || gameId in 22401201..22401204 || gameId in 22401229..22401230 || gameId == 62400001

  // Compares the numeric seasonId against the literal 3; seasonType and playoffStatus are not
  // consulted.
  val isPlayoffSeason: Boolean
    get() = seasonId == 3

  // True only when at least one side has a positive thread id and BroadcastState.isLive() is false
  // for liveStatus. fromResponse and fromLegacyResponse set both ids to 0, so models from them
  // never report a thread.
  val hasCommentThread: Boolean
    get() = (homeThreadId > 0 || awayThreadId > 0) && !liveStatus.isLive()

  // Converts the points to text and packs score, logo URL and abbreviation, in that constructor
  // order, for the download screens.
  val homeDownloadTeam: DownloadTeamData
    get() = DownloadTeamData(homeTeamPoints.toString(), homeTeamLogoUrl, homeTeamAbr)

  // Away-side counterpart of homeDownloadTeam, built from the same three away fields in the same
  // order.
  val awayDownloadTeam: DownloadTeamData
    get() = DownloadTeamData(awayTeamPoints.toString(), awayTeamLogoUrl, awayTeamAbr)

  val awayTeamDisplayName: String
    get() = LocalizedText(awayTeamNameJp, awayTeamName).localized

  val awayShortDisplayName: String
    get() = LocalizedText(awayTeamShortNameJp, awayTeamName).localized

  val homeTeamDisplayName: String
    get() = LocalizedText(homeTeamNameJp, homeTeamName).localized

  val homeShortDisplayName: String
    get() = LocalizedText(homeTeamShortNameJp, homeTeamName).localized

  // Picks from playableSources in three tiers: the source named by the saved preference, else the
  // first Japanese source, else the first playable one, and null when none is playable. For
  // example, with sources [A, B (Japanese), C] and a preference that matches none of them, the
  // result is B, and without B it is A.
  val preferredSource: GameSource?
    get() = playableSources.firstOrNull {
      // The preference is read inside the predicate, so a new AppPreferences is built for each
      // candidate checked on every access, and the lookup depends on NbaApplication.appContext
      // being available at that moment.
      val preferredSourceType = AppPreferences(NbaApplication.appContext).preferredSourceType
      (preferredSourceType.sourceName == it.sourceName)
    } ?: playableSources.firstOrNull {
      it.isJapaneseSource()
    } ?: playableSources.firstOrNull()

  // Fills the first placeholder with the commentators and the second with the color casters, each
  // list joined through joinWithJapaneseComma.
  val castDescription: String
    get() = R.string.data_binding_cast_description.getFormattedString(commentator.joinWithJapaneseComma(), colorCaster.joinWithJapaneseComma())

  // Formats the away abbreviation before the home one, matching the order used by teamShortNames
  // and description.
  val teamLabel: String
    get() = R.string.data_binding_team_label.getFormattedString(awayTeamAbr, homeTeamAbr)

  val cuePoint: DownloadCuePoint
    get() {
      // Takes the cue points of the first entry in the unfiltered sourceList, not of
      // preferredSource, and falls back to a default VideoCuePoints() when the list is empty.
      val cuePoints = sourceList.firstOrNull()?.cuePoint ?: VideoCuePoints()
      // Maps the four cue values positionally, first to q1 through fourth to q4.
      return DownloadCuePoint(q1 = cuePoints.first, q2 = cuePoints.second, q3 = cuePoints.third, q4 = cuePoints.fourth)
    }

  companion object {

    /**
     * Maps only the game-level fields, so sourceList, youbora, sendbird, the highlights and
     * singleGameTicketExpireAt default unless passed, and resumePositionMs stays 0. Flags such as
     * japaneseFlg, activeFlg and favoriteFlg become true only for exactly 1, so 0, 2 or any other
     * value gives false. The ad role comes from gameInfo.ad.
     */
    fun fromGameInfo(gameInfo: LiveGameResponse.LiveGame, singleGameTicketExpireAt: String? = null): GameInfoModel {
      return GameInfoModel(
        gameId = gameInfo.gameId,
        title = gameInfo.title,
        seasonId = gameInfo.seasonId,
        seasonType = gameInfo.seasonType,
        isJapaneseContent = gameInfo.japaneseFlg == 1,
        colorCaster = gameInfo.colorcasters,
        commentator = gameInfo.commentators,
        periodStatus = gameInfo.periodStatus,
        gameStatus = GamePeriod.fromApiValue(gameInfo.gameStatus),
        liveStatus = BroadcastState.fromApiKey(gameInfo.liveStatus),
        deliveryStatus = GameStatus.fromApiKey(gameInfo.deliveryStatus),
        thumbnailUrl = gameInfo.thumbnailUrl,
        startDatetime = gameInfo.startDatetime,
        arenaName = gameInfo.arenaName,
        accessLevel = PurchaseStatus.fromValue(gameInfo.accessLevel),
        playoffStatus = gameInfo.playoffStatus,
        homeTeamId = gameInfo.homeTeamId,
        homeTeamName = gameInfo.homeTeamName,
        homeTeamNameJp = gameInfo.homeTeamNameJp,
        homeTeamShortName = gameInfo.homeTeamShortName,
        homeTeamShortNameJp = gameInfo.homeTeamShortNameJp,
        homeTeamCity = gameInfo.homeTeamCity,
        homeTeamCityJp = gameInfo.homeTeamCityJp,
        homeTeamKey = gameInfo.homeTeamKey,
        homeTeamAbr = gameInfo.homeTeamAbbr,
        homeTeamWining = gameInfo.homeTeamWinning,
        homeTeamPoints = gameInfo.homeTeamPts,
        homeTeamLogoUrl = gameInfo.homeTeamLogoUrl,
        homeTeamFavoriteFlag = gameInfo.homeTeamFavoriteFlg,
        homeThreadId = gameInfo.homeThreadId,
        awayTeamId = gameInfo.awayTeamId,
        awayTeamName = gameInfo.awayTeamName,
        awayTeamNameJp = gameInfo.awayTeamNameJp,
        awayTeamShortName = gameInfo.awayTeamShortName,
        awayTeamShortNameJp = gameInfo.awayTeamShortNameJp,
        awayTeamCity = gameInfo.awayTeamCity,
        awayTeamCityJp = gameInfo.awayTeamCityJp,
        awayTeamKey = gameInfo.awayTeamKey,
        awayTeamAbr = gameInfo.awayTeamAbbr,
        awayTeamWining = gameInfo.awayTeamWinning,
        awayTeamPoints = gameInfo.awayTeamPts,
        awayTeamLogoUrl = gameInfo.awayTeamLogoUrl,
        awayTeamFavoriteFlag = gameInfo.awayTeamFavoriteFlg,
        awayThreadId = gameInfo.awayThreadId,
        nowPeriod = gameInfo.currentPeriod,
        gameClock = gameInfo.gameClock,
        shareUrl = gameInfo.shareUrl,
        isActive = gameInfo.activeFlg == 1,
        isFavorite = gameInfo.favoriteFlg == 1,
        notice = gameInfo.notice,
        attention = gameInfo.attention,
        warning = gameInfo.warning,
        playableRole = gameInfo.playableRoles,
        adPlayableRole = gameInfo.ad.playableRole,
        singleGameTicketExpireAt = singleGameTicketExpireAt
      )
    }

    /**
     * Copies the same game-level fields as fromGameInfo and adds one GameSource per liveList
     * entry, carrying only its id, type, name, view-right flag, start time and start position. The
     * youbora and sendbird configs come from the live detail rather than the game list.
     */
    fun fromGameInfoAndLive(
      gameInfo: LiveGameResponse.LiveGame,
      liveInfo: GameDetailResponse.GameDetail,
      singleGameTicketExpireAt: String?,
    ): GameInfoModel {
      // Sources are appended in liveList order, and that order decides which entry preferredSource
      // falls back to and whose cue points cuePoint exports.
      val sources = ArrayList<GameSource>()
      for (item in liveInfo.liveList) {
        sources.add(
          GameSource(
            sourceId = item.sourceId,
            sourceType = item.sourceType,
            sourceName = item.sourceName,
            viewRightFlag = item.viewRightFlag,
            startDateTime = item.startDateTime,
            startPosition = item.startPosition
          )
        )
      }
      return GameInfoModel(
        gameId = gameInfo.gameId,
        title = gameInfo.title,
        seasonId = gameInfo.seasonId,
        seasonType = gameInfo.seasonType,
        isJapaneseContent = gameInfo.japaneseFlg == 1,
        colorCaster = gameInfo.colorcasters,
        commentator = gameInfo.commentators,
        periodStatus = gameInfo.periodStatus,
        gameStatus = GamePeriod.fromApiValue(gameInfo.gameStatus),
        liveStatus = BroadcastState.fromApiKey(gameInfo.liveStatus),
        deliveryStatus = GameStatus.fromApiKey(gameInfo.deliveryStatus),
        thumbnailUrl = gameInfo.thumbnailUrl,
        startDatetime = gameInfo.startDatetime,
        arenaName = gameInfo.arenaName,
        accessLevel = PurchaseStatus.fromValue(gameInfo.accessLevel),
        playoffStatus = gameInfo.playoffStatus,
        homeTeamId = gameInfo.homeTeamId,
        homeTeamName = gameInfo.homeTeamName,
        homeTeamNameJp = gameInfo.homeTeamNameJp,
        homeTeamShortName = gameInfo.homeTeamShortName,
        homeTeamShortNameJp = gameInfo.homeTeamShortNameJp,
        homeTeamCity = gameInfo.homeTeamCity,
        homeTeamCityJp = gameInfo.homeTeamCityJp,
        homeTeamKey = gameInfo.homeTeamKey,
        homeTeamAbr = gameInfo.homeTeamAbbr,
        homeTeamWining = gameInfo.homeTeamWinning,
        homeTeamPoints = gameInfo.homeTeamPts,
        homeTeamLogoUrl = gameInfo.homeTeamLogoUrl,
        homeTeamFavoriteFlag = gameInfo.homeTeamFavoriteFlg,
        homeThreadId = gameInfo.homeThreadId,
        awayTeamId = gameInfo.awayTeamId,
        awayTeamName = gameInfo.awayTeamName,
        awayTeamNameJp = gameInfo.awayTeamNameJp,
        awayTeamShortName = gameInfo.awayTeamShortName,
        awayTeamShortNameJp = gameInfo.awayTeamShortNameJp,
        awayTeamCity = gameInfo.awayTeamCity,
        awayTeamCityJp = gameInfo.awayTeamCityJp,
        awayTeamKey = gameInfo.awayTeamKey,
        awayTeamAbr = gameInfo.awayTeamAbbr,
        awayTeamWining = gameInfo.awayTeamWinning,
        awayTeamPoints = gameInfo.awayTeamPts,
        awayTeamLogoUrl = gameInfo.awayTeamLogoUrl,
        awayTeamFavoriteFlag = gameInfo.awayTeamFavoriteFlg,
        awayThreadId = gameInfo.awayThreadId,
        nowPeriod = gameInfo.currentPeriod,
        gameClock = gameInfo.gameClock,
        shareUrl = gameInfo.shareUrl,
        isActive = gameInfo.activeFlg == 1,
        isFavorite = gameInfo.favoriteFlg == 1,
        notice = gameInfo.notice,
        attention = gameInfo.attention,
        warning = gameInfo.warning,
        playableRole = gameInfo.playableRoles,
        adPlayableRole = gameInfo.ad.playableRole,
        sourceList = sources,
        youbora = liveInfo.youboraConfig,
        sendbird = liveInfo.sendbirdConfig,
        singleGameTicketExpireAt = singleGameTicketExpireAt
      )
    }

    /**
     * Builds each GameSource from a VOD entry with play time, duration, readiness, ad data and cue
     * points. The ad data lets playableSources keep a source whose viewRightFlag is not 1 when it
     * has a non-empty VMAP URL. Also carries the resume position, download flag and both highlight
     * items, making it the only factory here that can make isDownloadable true.
     */
    fun fromGameInfoAndVod(gameInfo: LiveGameResponse.LiveGame, vodInfo: VideoResponse.VideoData, singleGameTicketExpireAt: String?): GameInfoModel {
      // Keeps vodList order, so the first VOD entry supplies the cue points for cuePoint and is
      // the last-resort choice in preferredSource.
      val sources = ArrayList<GameSource>()
      for (source in vodInfo.vodList) {
        sources.add(
          GameSource(
            sourceId = source.sourceId,
            sourceType = source.sourceType,
            sourceName = source.sourceName,
            viewRightFlag = source.viewRightFlag,
            playTime = source.playTime,
            duration = source.duration,
            vodReady = source.vodReady,
            ad = source.ad,
            cuePoint = source.cuePoints
          )
        )
      }
      return GameInfoModel(
        gameId = gameInfo.gameId,
        title = gameInfo.title,
        seasonId = gameInfo.seasonId,
        seasonType = gameInfo.seasonType,
        isJapaneseContent = gameInfo.japaneseFlg == 1,
        colorCaster = gameInfo.colorcasters,
        commentator = gameInfo.commentators,
        periodStatus = gameInfo.periodStatus,
        gameStatus = GamePeriod.fromApiValue(gameInfo.gameStatus),
        liveStatus = BroadcastState.fromApiKey(gameInfo.liveStatus),
        deliveryStatus = GameStatus.fromApiKey(gameInfo.deliveryStatus),
        thumbnailUrl = gameInfo.thumbnailUrl,
        startDatetime = gameInfo.startDatetime,
        arenaName = gameInfo.arenaName,
        accessLevel = PurchaseStatus.fromValue(gameInfo.accessLevel),
        playoffStatus = gameInfo.playoffStatus,
        homeTeamId = gameInfo.homeTeamId,
        homeTeamName = gameInfo.homeTeamName,
        homeTeamNameJp = gameInfo.homeTeamNameJp,
        homeTeamShortName = gameInfo.homeTeamShortName,
        homeTeamShortNameJp = gameInfo.homeTeamShortNameJp,
        homeTeamCity = gameInfo.homeTeamCity,
        homeTeamCityJp = gameInfo.homeTeamCityJp,
        homeTeamKey = gameInfo.homeTeamKey,
        homeTeamAbr = gameInfo.homeTeamAbbr,
        homeTeamWining = gameInfo.homeTeamWinning,
        homeTeamPoints = gameInfo.homeTeamPts,
        homeTeamLogoUrl = gameInfo.homeTeamLogoUrl,
        homeTeamFavoriteFlag = gameInfo.homeTeamFavoriteFlg,
        homeThreadId = gameInfo.homeThreadId,
        awayTeamId = gameInfo.awayTeamId,
        awayTeamName = gameInfo.awayTeamName,
        awayTeamNameJp = gameInfo.awayTeamNameJp,
        awayTeamShortName = gameInfo.awayTeamShortName,
        awayTeamShortNameJp = gameInfo.awayTeamShortNameJp,
        awayTeamCity = gameInfo.awayTeamCity,
        awayTeamCityJp = gameInfo.awayTeamCityJp,
        awayTeamKey = gameInfo.awayTeamKey,
        awayTeamAbr = gameInfo.awayTeamAbbr,
        awayTeamWining = gameInfo.awayTeamWinning,
        awayTeamPoints = gameInfo.awayTeamPts,
        awayTeamLogoUrl = gameInfo.awayTeamLogoUrl,
        awayTeamFavoriteFlag = gameInfo.awayTeamFavoriteFlg,
        awayThreadId = gameInfo.awayThreadId,
        nowPeriod = gameInfo.currentPeriod,
        gameClock = gameInfo.gameClock,
        shareUrl = gameInfo.shareUrl,
        isActive = gameInfo.activeFlg == 1,
        isFavorite = gameInfo.favoriteFlg == 1,
        notice = gameInfo.notice,
        attention = gameInfo.attention,
        warning = gameInfo.warning,
        playableRole = gameInfo.playableRoles,
        adPlayableRole = gameInfo.ad.playableRole,
        resumePositionMs = vodInfo.resumePositionMillis,
        sourceList = sources,
        youbora = vodInfo.youbora,
        sendbird = vodInfo.sendbird,
        downloadFlag = vodInfo.downloadFlg,
        singleGameTicketExpireAt = singleGameTicketExpireAt,
        highlight = vodInfo.highlight,
        longHighlight = vodInfo.longHighlight,
      )
    }

    /**
     * Reads a GameInfo whose field names differ from LiveGame (thumbnail, colorcaster,
     * homeTeamAbr, homeTeamWining). Both thread ids are fixed at 0, so hasCommentThread is false.
     * The ad role is a fresh PlayableRole(), and no sources are attached.
     */
    fun fromResponse(response: GameInfo): GameInfoModel {
      return GameInfoModel(
        gameId = response.gameId,
        title = response.title,
        seasonId = response.seasonId,
        seasonType = response.seasonType,
        isJapaneseContent = response.japaneseFlg == 1,
        colorCaster = response.colorcaster,
        commentator = response.commentator,
        periodStatus = response.periodStatus,
        gameStatus = GamePeriod.fromApiValue(response.gameStatus),
        liveStatus = BroadcastState.fromApiKey(response.liveStatus),
        deliveryStatus = GameStatus.fromApiKey(response.deliveryStatus),
        thumbnailUrl = response.thumbnail,
        startDatetime = response.startDatetime,
        arenaName = response.arenaName,
        accessLevel = PurchaseStatus.fromValue(response.accessLevel),
        playoffStatus = response.playoffStatus,
        homeTeamId = response.homeTeamId,
        homeTeamName = response.homeTeamName,
        homeTeamNameJp = response.homeTeamNameJp,
        homeTeamShortName = response.homeTeamShortName,
        homeTeamShortNameJp = response.homeTeamShortNameJp,
        homeTeamCity = response.homeTeamCity,
        homeTeamCityJp = response.homeTeamCityJp,
        homeTeamKey = response.homeTeamKey,
        homeTeamAbr = response.homeTeamAbr,
        homeTeamWining = response.homeTeamWining,
        homeTeamPoints = response.homeTeamPts,
        homeTeamLogoUrl = response.homeTeamLogoUrl,
        homeTeamFavoriteFlag = response.homeTeamFavoriteFlg,
        homeThreadId = 0,
        awayTeamId = response.awayTeamId,
        awayTeamName = response.awayTeamName,
        awayTeamNameJp = response.awayTeamNameJp,
        awayTeamShortName = response.awayTeamShortName,
        awayTeamShortNameJp = response.awayTeamShortNameJp,
        awayTeamCity = response.awayTeamCity,
        awayTeamCityJp = response.awayTeamCityJp,
        awayTeamKey = response.awayTeamKey,
        awayTeamAbr = response.awayTeamAbr,
        awayTeamWining = response.awayTeamWining,
        awayTeamPoints = response.awayTeamPts,
        awayTeamLogoUrl = response.awayTeamLogoUrl,
        awayTeamFavoriteFlag = response.awayTeamFavoriteFlg,
        awayThreadId = 0,
        nowPeriod = response.nowPeriod,
        gameClock = response.gameClock,
        shareUrl = response.shareUrl,
        isActive = response.activeFlg == 1,
        isFavorite = response.favoriteFlg == 1,
        notice = response.notice,
        attention = response.attention,
        warning = response.warning,
        playableRole = response.playableRoles,
        adPlayableRole = PlayableRole()
      )
    }

    /**
     * Builds from a ScheduleGame, which supplies no title, share URL, flags or messages, so title,
     * shareUrl, notice, attention and warning are set to empty strings, and isActive and
     * isFavorite are false. Because those messages are empty rather than null, a null check treats
     * them as present while an emptiness check does not. Thread ids are 0, so hasCommentThread is
     * false, and the ad role is a fresh PlayableRole().
     */
    fun fromLegacyResponse(response: ScheduleGame): GameInfoModel {
      return GameInfoModel(
        gameId = response.gameId,
        title = "",
        seasonId = response.seasonId,
        seasonType = response.seasonType,
        isJapaneseContent = response.japaneseFlg == 1,
        colorCaster = response.colorcaster,
        commentator = response.commentator,
        periodStatus = response.periodStatus,
        gameStatus = GamePeriod.fromApiValue(response.gameStatus),
        liveStatus = BroadcastState.fromApiKey(response.liveStatus),
        deliveryStatus = GameStatus.fromApiKey(response.deliveryStatus),
        thumbnailUrl = response.thumbnail,
        startDatetime = response.startDatetime,
        arenaName = response.arenaName,
        accessLevel = PurchaseStatus.fromValue(response.accessLevel),
        playoffStatus = response.playoffStatus,
        homeTeamId = response.homeTeamId,
        homeTeamName = response.homeTeamName,
        homeTeamNameJp = response.homeTeamNameJp,
        homeTeamShortName = response.homeTeamShortName,
        homeTeamShortNameJp = response.homeTeamShortNameJp,
        homeTeamCity = response.homeTeamCity,
        homeTeamCityJp = response.homeTeamCityJp,
        homeTeamKey = response.homeTeamKey,
        homeTeamAbr = response.homeTeamAbr,
        homeTeamWining = response.homeTeamWining,
        homeTeamPoints = response.homeTeamPts,
        homeTeamLogoUrl = response.homeTeamLogoUrl,
        homeTeamFavoriteFlag = response.homeTeamFavoriteFlg,
        homeThreadId = 0,
        awayTeamId = response.awayTeamId,
        awayTeamName = response.awayTeamName,
        awayTeamNameJp = response.awayTeamNameJp,
        awayTeamShortName = response.awayTeamShortName,
        awayTeamShortNameJp = response.awayTeamShortNameJp,
        awayTeamCity = response.awayTeamCity,
        awayTeamCityJp = response.awayTeamCityJp,
        awayTeamKey = response.awayTeamKey,
        awayTeamAbr = response.awayTeamAbr,
        awayTeamWining = response.awayTeamWining,
        awayTeamPoints = response.awayTeamPts,
        awayTeamLogoUrl = response.awayTeamLogoUrl,
        awayTeamFavoriteFlag = response.awayTeamFavoriteFlg,
        awayThreadId = 0,
        nowPeriod = response.nowPeriod,
        gameClock = response.gameClock,
        shareUrl = "",
        isActive = false,
        isFavorite = false,
        notice = "",
        attention = "",
        warning = "",
        playableRole = response.playableRoles,
        adPlayableRole = PlayableRole()
      )
    }
  }
}
