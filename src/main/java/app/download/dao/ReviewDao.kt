/*
 * Room data-access interface for in-app review rows in tb_app_review. Each row is looked up by
 * user and pattern. Inserts replace conflicting rows, and clearReviews empties the table for all
 * users.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.persistence.InAppReviewEntity

@Dao
interface ReviewDao {
    @Query("DELETE FROM tb_app_review")
    fun clearReviews()

    @Update
    fun updateReview(review: InAppReviewEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReview(review: InAppReviewEntity)

    /**
     * If several rows match, LIMIT 1 returns just one of them. Returns null when none exist.
     */
    @Query("SELECT * FROM tb_app_review WHERE user_id=:userId AND pattern=:pattern LIMIT 1")
    fun getReviewForPattern(userId: Int, pattern: Int): InAppReviewEntity?
}
