/*
 * Decides whether to queue an in-app review prompt and later shows it through the Google Play
 * review API. showReview runs its checks on an IO coroutine: a pattern whose record is flagged as
 * shown is skipped, then the season plan must qualify, then the pattern's engagement rule must
 * pass. Only after all three checks pass is the data stored as pending. The next onActivityResumed
 * takes that data, reports it to analytics, requests and launches the review flow, and marks the
 * pattern shown. init must run first, because until then every repository and client call is
 * skipped through safe calls.
 */
package app.favorite

import android.app.Activity
import android.content.Context
import app.analytics.Analytics
import app.api.ReviewPromptRepository
import app.binding.isNonZeroFlag
import app.binding.launchSafely
import app.binding.parseDate
import app.nba.model.GameInfoModel
import app.nba.model.LeaguePassPlan
import app.remoteconfig.RemoteConfigHelper
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager as PlayReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import jp.co.valvilio.nba.NbaApplication
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * ReviewManager manages the in-app review prompt flow:
 * 1) Determines which review pattern applies based on current time.
 * 2) Checks entitlement with [LeaguePassPlan].
 * 3) Evaluates user engagement rules via [canShowReview].
 * 4) Initiates the Google Play In-App Review UI.
 * 5) Records the shown state through the repository.
 */
object ReviewManager {
    val CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(10)

    enum class StreamType { Live, VOD }

    data class ReviewData(
        val pattern: ReviewPattern = ReviewPattern.NONE,
        val videoType: String = "",
        val gameId: String = "",
        val sourceId: String = "",
        val teamId: String = "",
        val bitrate: String = ""
    )

    /**
     * Written on an IO thread by showReview and consumed by onActivityResumed, so both access it
     * only while synchronized on the ReviewManager object.
     */
    private var pendingData: ReviewData? = null

    /**
     * Stays null until init; before then, lookups read as absent and writes are skipped.
     */
    private var repository: ReviewPromptRepository? = null

    /**
     * Play review manager created in init; while it is null, onActivityResumed requests no review
     * flow but still marks the pattern shown.
     */
    private var billingClient: PlayReviewManager? = null


    enum class ReviewPattern(val number: Int) {
        A(1), B(2), C(3), D(4), NONE(0);

        companion object {
            /**
             * Uses a linear search, so 3 gives C, and any unmatched number such as 7 gives NONE.
             */
            fun fromNumber(number: Int): ReviewPattern {
                for (pattern in ReviewPattern.values()) {
                    if (pattern.number == number) {
                        return pattern
                    }
                }
                return NONE
            }
        }
    }

    fun init(appContext: Context, repo: ReviewPromptRepository) {
        billingClient = ReviewManagerFactory.create(appContext)
        repository = repo
    }

    /**
     * The date range of the in app review prompt is defined in remote config.
     */
    fun getPatternForTime(serverTimeCal: Calendar): ReviewPattern {
        val entry = NbaApplication.nbaApplication.remoteConfig.load(
            RemoteConfigHelper.ConfigEntry.InAppPromptEntry
        ) ?: return ReviewPattern.NONE
        // An unparseable date becomes 0, so an unparseable end date leaves the window empty.
        val serverMillis = serverTimeCal.timeInMillis
        val axStart = entry.startDateTime.parseDate()?.time ?: 0L
        val bxStart = entry.endDateTime.parseDate()?.time ?: 0L

        // The start instant itself is excluded: with start 1000 and end 2000, time 1000 gives
        // NONE, and 1001 through 1999 give the configured pattern.
        if (serverMillis >= axStart + 1 && serverMillis < bxStart) {
            return ReviewPattern.fromNumber(entry.patternType)
        }
        return ReviewPattern.NONE
    }


    /**
     * Checks in the background whether the review prompt may be shown and, if so,
     * keeps [data] for the next [onActivityResumed].
     */
    suspend fun showReview(
        data: ReviewData,
        gameInfo: GameInfoModel? = null,
    ) = CoroutineScope(Dispatchers.IO).launchSafely {
        // A record whose shownFlag is non-zero ends the checks, so a pattern already marked is not
        // queued again.
        val record = repository?.findRecord(data.pattern)
        if (record != null && record.shownFlag.isNonZeroFlag()) {
            return@launchSafely
        }
        // Entitlement is checked before engagement, so the engagement rules and the D watch-count
        // lookup run only for qualifying plans.
        if (!isEntitled(data)) {
            return@launchSafely
        }
        if (!canShowReview(data, gameInfo)) {
            return@launchSafely
        }
        // A later successful call overwrites earlier data that has not yet been consumed.
        synchronized(ReviewManager) { pendingData = data }
    }


    suspend fun onActivityResumed(activity: Activity) {
        // Reading and clearing happen in one locked step, so each queued prompt is handled by at
        // most one resume.
        val data = synchronized(ReviewManager) { pendingData.also { pendingData = null } } ?: return

        Analytics.onAttributionData(activity, data)

        // The launch happens in the completion listener, while scheduleSync below runs without
        // waiting for the request or the launch.
        billingClient?.requestReviewFlow()
            ?.addOnCompleteListener { task ->
                onPurchaseFlowResult(activity, task)
            }

        scheduleSync(data)

    }

    private fun onPurchaseFlowResult(activity: Activity, task: Task<*>) {
        if (task.isSuccessful) {
            // A successful request task carries the ReviewInfo that launchReviewFlow needs.
            val result = task.result as ReviewInfo
            billingClient
                ?.launchReviewFlow(activity, result)
                ?.addOnCompleteListener(::onTaskComplete)
        }
    }

    /**
     * The launch outcome is ignored.
     */
    private fun onTaskComplete(task: Task<Void>)=Unit

    private fun scheduleSync(data: ReviewData) =
        CoroutineScope(Dispatchers.IO).launchSafely {
            repository?.markPromptShown(data.pattern)
        }

    suspend fun savePattern(pattern: ReviewPattern) = CoroutineScope(Dispatchers.IO).launchSafely {
        repository?.updateReviewState(pattern)
    }


    suspend fun clearCache() = CoroutineScope(Dispatchers.IO).launchSafely {
        repository?.clearRecords()
    }

    /**
     * Evaluate engagement rules (favorite team won the game, game viewing count).
     */
    private suspend fun canShowReview(
        data: ReviewData,
        gameInfo: GameInfoModel?
    ): Boolean {
        // True when the entry's team is the winner of the given game.
        val neverWatchedCondition: (FavoritesCache.FavoriteEntry) -> Boolean = { favoriteEntry ->
            gameInfo != null &&
                if (favoriteEntry.team == gameInfo.homeTeamId) {
                    // For an entry on the home team, this is true only when home outscores away,
                    // e.g. 110 to 105; a tie is false for either side.
                    gameInfo.homeTeamPoints > gameInfo.awayTeamPoints
                } else {
                    favoriteEntry.team == gameInfo.awayTeamId && gameInfo.awayTeamPoints > gameInfo.homeTeamPoints
                }

        }

        // A and B apply the same winner rule to different favorite lists of the application, C
        // always passes, D compares watch counts, and NONE never passes.
        return when (data.pattern) {
            ReviewPattern.A -> NbaApplication.nbaApplication.pendingEntries.any(neverWatchedCondition)
            ReviewPattern.B -> NbaApplication.nbaApplication.entries.any(neverWatchedCondition)
            ReviewPattern.C -> true
            ReviewPattern.D -> {
                val record = repository?.findRecord(ReviewPattern.D)
                // A missing record or repository counts as zero watches, so in that case D passes
                // only when the preference count is zero or less.
                val triggerCount = record?.gameWatchCount ?: 0
                triggerCount >= AppPreferences(NbaApplication.appContext).debugInAppReviewGameViewingCount
            }

            else -> false
        }
    }

    /**
     * Determine if user has the necessary entitlement based on the current plan.
     */
    private suspend fun isEntitled(data: ReviewData): Boolean {
        // With no repository or no season id, the user is treated as not entitled.
        val seasonId = repository?.getCurrentSeasonId() ?: return false
        return when (data.pattern) {
            // Patterns A to C accept any of four plans, while D accepts only LeaguePassForRMobile.
            ReviewPattern.A, ReviewPattern.B, ReviewPattern.C -> {
                seasonId == LeaguePassPlan.LeaguePassSeason ||
                seasonId == LeaguePassPlan.LeaguePassAnnual ||
                seasonId == LeaguePassPlan.LeaguePassMonthly ||
                seasonId == LeaguePassPlan.LeaguePassForRMobile
            }
            ReviewPattern.D -> seasonId == LeaguePassPlan.LeaguePassForRMobile
            else -> false
        }
    }
}
