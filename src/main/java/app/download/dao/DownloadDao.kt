/*
 * Room data-access interface for the DownloadEntity table. Most queries filter on user_id plus
 * either download_id or content_id, so the same content can exist once per user. Updates each set
 * only a few columns, so progress, status, DRM keys, license data and resume position can be
 * written on their own. The observe methods return LiveData, which Room re-queries whenever the
 * table changes.
 */
package app.download.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.download2.DownloadStatus
import app.persistence.DownloadEntity

@Dao
interface DownloadDao {

    /**
     * Keyed by content_id rather than download_id, so every row for that content and user gets the
     * same position.
     */
    @Query("UPDATE DownloadEntity SET resume_position=:resumePosition WHERE content_id = :contentId AND user_id= :userId")
    fun updateResumePosition(resumePosition: Long, contentId: Int, userId: Int)

    @Query("SELECT * FROM DownloadEntity WHERE download_id = :downloadId AND user_id= :userId")
    fun observeDownload(downloadId: String, userId: Int): LiveData<DownloadEntity>

    /**
     * Replaces the license URL, key set and vendor data in one statement. If no row matches both
     * ids, nothing changes and no error is raised.
     */
    @Query("UPDATE DownloadEntity SET source_id=:resourceId,content_type=:contentType,license_url=:licenseUrl,key_set_id=:keySetId,vendor_type=:vendorType, post_download_success=:postDownloadSuccess WHERE download_id=:downloadId AND user_id=:userId")
    fun updateDownloadInfo(
        downloadId :String,
        resourceId: Int,
        contentType: String,
        licenseUrl: String,
        keySetId: ByteArray,
        vendorType: String,
        postDownloadSuccess: Boolean,
        userId: Int
    )

    @Query("SELECT * FROM DownloadEntity WHERE content_id = :contentId AND user_id= :userId")
    fun observeByContentId(contentId:Int, userId:Int): LiveData<DownloadEntity?>

    /**
     * Status is stored as an enum ordinal, so the default returns every download for the user that
     * is not Complete. Reordering DownloadStatus changes which rows match.
     */
    @Query("SELECT * FROM DownloadEntity WHERE status != :downloadStatus AND user_id=:userId")
    fun getDownloadsNotInStatus(userId: Int, downloadStatus: Int= DownloadStatus.Complete.ordinal): List<DownloadEntity>

    /**
     * The only lookup that does not filter by user_id, so it can return another user's row.
     */
    @Query("SELECT * FROM DownloadEntity WHERE download_id=:downloadId")
    fun getDownloadById(downloadId: String): DownloadEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDownload(downloadEntity: DownloadEntity)

    /**
     * Deleting a row that does not exist is silently a no-op.
     */
    @Query("DELETE FROM DownloadEntity WHERE download_id=:downloadId AND user_id= :userId")
    fun deleteDownload(downloadId: String, userId: Int)

    @Query("SELECT * FROM DownloadEntity WHERE content_id= :contentId AND user_id= :userId")
    fun getDownloadByContentId(contentId: Int, userId: Int): DownloadEntity?

    @Query("UPDATE DownloadEntity SET download_progress= :progress,status= :status, key_set_id= :keySetId, post_download_success= :postDownloadSuccess WHERE download_id= :downloadId AND user_id= :userId")
    fun updateProgressAndKeys(downloadId: String, userId: Int, progress: Float, status: Int, keySetId: ByteArray, postDownloadSuccess: Boolean)

    /**
     * For example, progress 0.5 with status set to an ordinal updates just those two columns and
     * leaves keys and post_download_success untouched.
     */
    @Query("UPDATE DownloadEntity SET download_progress= :progress,status= :status WHERE download_id= :downloadId AND user_id= :userId")
    fun updateProgressAndStatus(downloadId: String, progress: Float, status: Int, userId: Int)

    /**
     * Matches either content-type string, then pages the results. For example, limit 20 with
     * offset 40 skips 40 matches and returns up to 20.
     */
    @Query("SELECT * FROM DownloadEntity WHERE (content_type= :contentType OR content_type= :oldContentType) AND user_id=:userId LIMIT :limit OFFSET :offset")
    fun getDownloadsByContentTypes(
        contentType: String,
        oldContentType: String,
        userId: Int,
        limit: Int,
        offset: Int
    ): List<DownloadEntity>

    /**
     * Like updateResumePosition, this matches by content_id, so every row for that content and
     * user is updated.
     */
    @Query("UPDATE DownloadEntity SET post_download_success= :postDownloadSuccess WHERE content_id= :contentId AND user_id= :userId")
    fun updatePostDownloadSuccess(
        postDownloadSuccess: Boolean,
        contentId: Int,
        userId: Int
    )

    @Query("SELECT * FROM DownloadEntity WHERE download_id=:downloadId AND user_id= :userId")
    fun getDownloadForUser(downloadId: String, userId: Int): DownloadEntity

    @Query("UPDATE DownloadEntity SET status=:status WHERE download_id=:downloadId AND user_id=:userId")
    fun updateStatus(downloadId: String, status: Int, userId: Int)
}
