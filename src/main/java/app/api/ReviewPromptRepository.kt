/*
 * Keeps one in-app review record per user and pattern in ReviewDao, keyed by
 * AppPreferences.loginUserId and the pattern's number. updateReviewState adds one game watch and
 * carries the shown flag forward, writing through insertReview. markPromptShown sets the shown
 * flag to 1 and keeps the watch count, but writes through updateReview instead. getCurrentSeasonId
 * reads the plan of the cached subscription.
 */
package app.api

import app.binding.isNonZero
import app.binding.toInt
import app.download.dao.ReviewDao
import app.favorite.AppPreferences
import app.favorite.ReviewManager.ReviewPattern
import app.nba.model.LeaguePassPlan
import app.persistence.InAppReviewEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReviewPromptRepository @Inject constructor(
    private val preferences: AppPreferences,
    private val reviewDao: ReviewDao
) {

    suspend fun findRecord(pattern: ReviewPattern): InAppReviewEntity? =
        reviewDao.getReviewForPattern(preferences.loginUserId, pattern.number)

    /**
     * Returns null when there is no cached subscription response, or when any step of the chain
     * yields null.
     */
    suspend fun getCurrentSeasonId(): LeaguePassPlan? =
        preferences.currentSubscriptionResponse?.toSubscription()?.productType

    suspend fun updateReviewState(pattern: ReviewPattern) {
        val existing = reviewDao.getReviewForPattern(preferences.loginUserId, pattern.number)
        // A missing record or a zero flag both count as not shown.
        val baseShown = existing?.shownFlag?.isNonZero() ?: false

        // For patterns A, B and C, a preference flag can set the flag but can never clear a stored
        // one; for example, a stored 0 with isInAppReviewPatternB true gives true before toInt.
        val shownFlag = when (pattern) {
            ReviewPattern.A -> baseShown || preferences.isInAppReviewPatternA
            ReviewPattern.B -> baseShown || preferences.isInAppReviewPatternB
            ReviewPattern.C -> baseShown || preferences.isInAppReviewPatternC
            else -> baseShown
        }.toInt()

        val updated = InAppReviewEntity(
            preferences.loginUserId,
            pattern.number,
            shownFlag,
            (existing?.gameWatchCount ?: 0) + 1
        )
        reviewDao.insertReview(updated)
    }

    suspend fun clearRecords() = reviewDao.clearReviews()

    suspend fun markPromptShown(pattern: ReviewPattern) {
        val existing = reviewDao.getReviewForPattern(preferences.loginUserId, pattern.number)
        val updated = InAppReviewEntity(
            preferences.loginUserId,
            pattern.number,
            1,
            existing?.gameWatchCount ?: 0
        )
        reviewDao.updateReview(updated)
    }
}
