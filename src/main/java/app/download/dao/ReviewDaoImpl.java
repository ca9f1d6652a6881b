/*
 * Reads and writes the in-app review rows kept per user and pattern. Each write runs in its own
 * transaction on the calling thread. An insert replaces a clashing row, an update selects rows by
 * user_id alone, and clearReviews deletes every row through a reusable compiled statement.
 * getReviewForPattern reads at most one row into an InAppReviewEntity and returns null when none
 * matches.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.persistence.InAppReviewEntity;

/**
 * Room DAO implementation of ReviewDao over NbaDatabase (table tb_app_review), in the form Room's
 * compiler gives it, like DownloadDaoImpl. Every method blocks the calling thread; values are bound
 * as parameters.
 */
@SuppressWarnings("unchecked")
public final class ReviewDaoImpl implements ReviewDao {
  /**
   * Every statement and transaction below runs on this database.
   */
  private final RoomDatabase __db;

  /**
   * Inserts go through this adapter, which compiles the INSERT once and binds each entity into it.
   */
  private final EntityInsertionAdapter<InAppReviewEntity> __insertionAdapterOfInAppReviewEntity;

  private final EntityDeletionOrUpdateAdapter<InAppReviewEntity> __updateAdapterOfInAppReviewEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearReviews;

  public ReviewDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInAppReviewEntity = new EntityInsertionAdapter<InAppReviewEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tb_app_review` (`user_id`,`pattern`,`shown_flag`,`game_watch_count`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final InAppReviewEntity entity) {
        // Placeholders are 1-based and follow the column list: 1 user_id, 2 pattern, 3 shown_flag,
        // 4 game_watch_count.
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getPattern());
        statement.bindLong(3, entity.getShownFlag());
        statement.bindLong(4, entity.getGameWatchCount());
      }
    };
    this.__updateAdapterOfInAppReviewEntity = new EntityDeletionOrUpdateAdapter<InAppReviewEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE picks rows by user_id only, so every row of that user gets this entity's
        // pattern and counters. OR ABORT undoes this statement on a constraint conflict.
        return "UPDATE OR ABORT `tb_app_review` SET `user_id` = ?,`pattern` = ?,`shown_flag` = ?,`game_watch_count` = ? WHERE `user_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final InAppReviewEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getPattern());
        statement.bindLong(3, entity.getShownFlag());
        statement.bindLong(4, entity.getGameWatchCount());
        // The fifth placeholder is the WHERE user_id, bound from the same entity, so the user id
        // is set to itself.
        statement.bindLong(5, entity.getUserId());
      }
    };
    // This statement is compiled once and handed out by acquire. The finally below returns it with
    // release so the next call can reuse it.
    this.__preparedStmtOfClearReviews = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tb_app_review";
      }
    };
  }

  @Override
  public void clearReviews() {
    // Fails fast when called inside a coroutine transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearReviews.acquire();
    try {
      // Without setTransactionSuccessful before endTransaction, the delete rolls back. An
      // exception in executeUpdateDelete therefore leaves the table unchanged.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearReviews.release(_stmt);
    }
  }

  @Override
  public void updateReview(final InAppReviewEntity review) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here. Updating a user who has
      // no row changes nothing and reports nothing.
      __updateAdapterOfInAppReviewEntity.handle(review);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReview(final InAppReviewEntity review) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed insert throws before setTransactionSuccessful, so endTransaction rolls it back.
      __insertionAdapterOfInAppReviewEntity.insert(review);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public InAppReviewEntity getReviewForPattern(final int userId, final int pattern) {
    // If several rows matched, LIMIT 1 means only the first one the query yields is read.
    final String _sql = "SELECT * FROM tb_app_review WHERE user_id=? AND pattern=? LIMIT 1";
    // The query comes from Room's pool with two bind slots and is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, pattern);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when the result lacks the column, instead of returning -1.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
      final int _cursorIndexOfShownFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "shown_flag");
      final int _cursorIndexOfGameWatchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "game_watch_count");
      // moveToFirst is false for an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        return new InAppReviewEntity(
            _cursor.getInt(_cursorIndexOfUserId),
            _cursor.getInt(_cursorIndexOfPattern),
            _cursor.getInt(_cursorIndexOfShownFlag),
            _cursor.getInt(_cursorIndexOfGameWatchCount));
      }
      return null;
    } finally {
      // The cursor is closed and the query returned to the pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
