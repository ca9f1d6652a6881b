/*
 * Reads and writes rows of the DownloadEntity table through a RoomDatabase, mapping each row to a
 * DownloadEntity built from 37 columns that hold media, score, progress and key data. Writes use
 * one insertion adapter and a set of shared UPDATE and DELETE statements set up in the
 * constructor. Each write acquires its statement, binds its arguments by position, runs it inside
 * a transaction and releases it in a finally block. Blocking reads fill a pooled RoomSQLiteQuery,
 * turn the cursor into entities by column name, and return null or an empty list when no row
 * matches. The two observe methods wrap the same mapping in LiveData that reruns the query after
 * writes to the table, and every query, update and delete method except getDownloadById also
 * filters on user_id.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.persistence.DownloadEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DownloadDao over one database. Every field is final and assigned once in the
 * constructor, and the methods keep no other state between calls. Per-call data lives only in the
 * statements and pooled queries they acquire and release.
 */
@SuppressWarnings("unchecked")
public final class DownloadDaoImpl implements DownloadDao {
  /**
   * The database that every statement compiles against, and that every transaction, query and
   * LiveData in this class runs through.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DownloadEntity with the INSERT OR IGNORE built in the constructor. Its bind
   * method fills all 37 placeholders from the entity's getters, in column order.
   */
  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  /**
   * Shared UPDATE of resume_position for every row that matches a content_id and user_id pair.
   * updateResumePosition acquires and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateResumePosition;

  /**
   * Shared UPDATE of status, keyed by download_id and user_id, used by updateStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Shared UPDATE that writes download_progress and status in a single statement, so the two
   * columns change together. Used by updateProgressAndStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  /**
   * Shared UPDATE of progress, status, key_set_id and post_download_success, keyed by download_id
   * and user_id. Used by updateProgressAndKeys.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgressDetails;

  /**
   * Shared UPDATE of six columns, from source_id through post_download_success, keyed by
   * download_id and user_id. Used by updateDownloadInfo.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSource;

  /**
   * Shared UPDATE of post_download_success, keyed by content_id and user_id, used by
   * updatePostDownloadSuccess.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePostDownloadSuccess;

  /**
   * Holds a DELETE keyed by download_id alone, so running it removes matching rows for every
   * user_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDownloadId;

  /**
   * Holds a DELETE keyed by download_id and user_id. deleteDownload uses it, so one user's removal
   * leaves other users' rows with the same download_id in place.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDownloadIdAndUser;

  /**
   * Holds a DELETE with no WHERE clause. Running it empties the whole table for all users, and it
   * needs no binding first.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Wires the insertion adapter and each shared statement to the given database. Each anonymous
   * subclass only supplies its SQL through createQuery, which is called when a statement has to be
   * compiled. Building the DAO therefore just stores references and does not itself run any SQL.
   */
  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's SQL and its bind method must agree. Placeholder n in createQuery takes the
    // value bound at index n below, so adding or moving a column means renumbering every later
    // bind call.
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a UNIQUE, PRIMARY KEY, NOT NULL or CHECK
        // constraint, raising no error and leaving the stored row unchanged. The first placeholder
        // sits inside nullif(?, 0), which yields NULL when the bound id is 0 and the id itself
        // otherwise. So id 0 writes NULL into id, and id 12 writes 12.
        return "INSERT OR IGNORE INTO `DownloadEntity` (`id`,`content_id`,`source_id`,`title`,`manifest_url`,`mime_type`,`drm_type`,`drm_auth_token`,`license_url`,`video_bitrate`,`audio_bitrate`,`content_type`,`status`,`resume_position`,`duration`,`thumbnail_url`,`away_team_score`,`away_team_icon_url`,`away_team_name`,`home_team_score`,`home_team_icon_url`,`home_team_name`,`commentator`,`caster`,`user_id`,`download_id`,`download_progress`,`downloaded_date`,`download_size`,`post_download_success`,`key_set_id`,`cue_point_1`,`cue_point_2`,`cue_point_3`,`cue_point_4`,`vendor_type`,`data_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // The entity id goes to the nullif placeholder. An entity built with id 0 lets the
        // database supply the id where that column is an auto-assigned integer key. A nonzero id
        // is stored as given, and if it collides with an existing row, the IGNORE clause drops the
        // insert.
        stmt.bindLong(1, value.getId());
        // Integer fields are widened to long for bindLong. content_id at index 2 and user_id at
        // index 25 are the keys most later queries filter on.
        stmt.bindLong(2, value.getContentId());
        stmt.bindLong(3, value.getSourceId());
        // Nullable text needs an explicit bindNull, so each String column is tested before
        // binding. The same test-then-bind shape repeats for every text column through
        // vendor_type, and a null field is stored as SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getManifestUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getManifestUrl());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMimeType());
        }
        if (value.getDrmType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDrmType());
        }
        if (value.getDrmAuthToken() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDrmAuthToken());
        }
        if (value.getLicenseUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicenseUrl());
        }
        // The bitrates at indexes 10 and 11 are bound as numbers with no null check, unlike the
        // text columns around them.
        stmt.bindLong(10, value.getVideoBitrate());
        stmt.bindLong(11, value.getAudioBitrate());
        if (value.getContentType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentType());
        }
        // status, resume_position and duration fill indexes 13, 14 and 15. status is the value
        // that getDownloadsNotInStatus compares against, and the status and progress updates
        // rewrite it.
        stmt.bindLong(13, value.getStatus());
        stmt.bindLong(14, value.getResumePosition());
        stmt.bindLong(15, value.getDuration());
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumbnailUrl());
        }
        if (value.getAwayTeamScore() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAwayTeamScore());
        }
        if (value.getAwayTeamIconUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAwayTeamIconUrl());
        }
        if (value.getAwayTeamName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAwayTeamName());
        }
        if (value.getHomeTeamScore() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getHomeTeamScore());
        }
        if (value.getHomeTeamIconUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHomeTeamIconUrl());
        }
        if (value.getHomeTeamName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHomeTeamName());
        }
        if (value.getCommentator() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCommentator());
        }
        if (value.getCaster() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCaster());
        }
        // user_id at index 25 is bound as a number. Every user-scoped query and update below
        // compares against the value stored here.
        stmt.bindLong(25, value.getUserId());
        // download_id at index 26 is text, so it is bound as a string and read back with
        // getString. A row inserted with a null download_id cannot be reached by any download_id
        // query, because download_id=? never matches NULL.
        if (value.getDownloadId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDownloadId());
        }
        // The float progress is widened to double for bindDouble. The widening is exact, so
        // getFloat later returns the same float: 0.375f is stored as 0.375 and read back as
        // 0.375f.
        stmt.bindDouble(27, value.getDownloadProgress());
        if (value.getDownloadedDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDownloadedDate());
        }
        // download_size at index 29 uses bindLong, matching the getLong used by the mappers below.
        stmt.bindLong(29, value.getDownloadSize());
        // SQLite has no boolean type, so post_download_success is stored as 1 for true and 0 for
        // false. The readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getPostDownloadSuccess() ? 1 : 0;
        stmt.bindLong(30, _tmp);
        // key_set_id is the only byte-array column and is written with bindBlob. A null array
        // becomes SQL NULL rather than a blob.
        if (value.getKeySetId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindBlob(31, value.getKeySetId());
        }
        // The four cue points fill placeholders 32 to 35 in order. Swapping two getters here would
        // swap the stored cue columns without raising any error.
        stmt.bindLong(32, value.getCuePoint1());
        stmt.bindLong(33, value.getCuePoint2());
        stmt.bindLong(34, value.getCuePoint3());
        stmt.bindLong(35, value.getCuePoint4());
        if (value.getVendorType() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getVendorType());
        }
        // data_version takes the 37th and last placeholder, matching the 37 columns named in the
        // INSERT. If the column count and the value count ever differ, SQLite rejects the
        // statement when it is compiled.
        stmt.bindLong(37, value.getDataVersion());
      }
    };
    // Matches on content_id rather than download_id, so every row of that user with the same
    // content_id receives the new resume position.
    this.__preparedStmtOfUpdateResumePosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadEntity SET resume_position=? WHERE content_id=? AND user_id=?";
        return _query;
      }
    };
    // The placeholder order is status, then download_id, then user_id, and updateStatus binds in
    // exactly that order.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadEntity SET status=? WHERE download_id=? AND user_id=?";
        return _query;
      }
    };
    // Sets progress and status in one UPDATE, so both columns change within the same statement.
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadEntity SET download_progress=?, status=? WHERE download_id=? AND user_id=?";
        return _query;
      }
    };
    // Four SET placeholders come before the two WHERE placeholders. The caller's argument order
    // differs from this, and updateProgressAndKeys maps each argument to its index.
    this.__preparedStmtOfUpdateProgressDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadEntity SET download_progress=?, status=?, key_set_id=?, post_download_success=? WHERE download_id=? AND user_id=?";
        return _query;
      }
    };
    // The fifth SET column is vendor_type, which updateDownloadInfo fills from its format
    // parameter.
    this.__preparedStmtOfUpdateSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadEntity SET source_id=?, content_type=?, license_url=?, key_set_id=?, vendor_type=?, post_download_success=? WHERE download_id=? AND user_id=?";
        return _query;
      }
    };
    // Like the resume-position update, this one matches on content_id, so it changes every row of
    // the user that shares that content_id.
    this.__preparedStmtOfUpdatePostDownloadSuccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadEntity SET post_download_success=? WHERE content_id=? AND user_id=?";
        return _query;
      }
    };
    // Removes rows by download_id with no user filter.
    this.__preparedStmtOfDeleteByDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadEntity WHERE download_id=?";
        return _query;
      }
    };
    // Removes only the rows of one user that carry the given download_id.
    this.__preparedStmtOfDeleteByDownloadIdAndUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadEntity WHERE download_id=? AND user_id=?";
        return _query;
      }
    };
    // Has no placeholders, so nothing needs to be bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity inside its own transaction. The method returns normally even when the
   * IGNORE clause skips the row. It also returns no row id, so the caller cannot learn from it
   * whether a row was written or which id it got.
   */
  @Override
  public void insertDownload(final DownloadEntity download) {
    // Room's guard that throws when this blocking call comes from a context tied to a suspending
    // transaction that the current thread has not entered. It runs before any statement is
    // touched.
    __db.assertNotSuspendingTransaction();
    // Android transactions nest. If the caller already holds one, this insert joins it and is
    // committed only when the outer transaction ends successfully.
    __db.beginTransaction();
    try {
      // insert acquires the adapter's shared statement, fills it through the bind method above,
      // executes it, and releases the statement again.
      __insertionAdapterOfDownloadEntity.insert(download);
      // Success is marked only after insert returns. If an exception skips this line,
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on both paths. Without it, the
      // database would stay inside an open transaction after a failure.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the caller's row with this download_id and leaves rows with the same download_id under
   * other user_id values alone. A null downloadId binds NULL, and download_id=NULL matches no row,
   * so that call deletes nothing.
   */
  @Override
  public void deleteDownload(final String downloadId, final int userId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It has to go back through release, which
    // the finally block below does once the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDownloadIdAndUser.acquire();
    int _argIndex = 1;
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, downloadId);
    }
    // Argument 2 is user_id, matching the second placeholder of the DELETE.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    // Binding happens before the transaction begins, because only the execution needs to run
    // inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the count is dropped. This
      // method gives no sign of whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it returns to the shared slot only once
      // its work has been committed or rolled back.
      __preparedStmtOfDeleteByDownloadIdAndUser.release(_stmt);
    }
  }

  /**
   * Returns the first row for this content and user, or null when there is none. The query has no
   * ORDER BY, so if several rows share the pair, SQLite decides which one comes first.
   */
  @Override
  public DownloadEntity getDownloadByContentId(final int contentId, final int userId) {
    // Reads every column. The mapping below finds each column by name, so the column order in the
    // table does not matter here.
    final String _sql = "SELECT * FROM DownloadEntity WHERE content_id=? AND user_id=?";
    // Takes a pooled query object sized for two arguments. The finally block hands it back with
    // release so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // The guard comes after binding because binding only fills the query object and does not touch
    // the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. false asks for the cursor with no in-memory copy, and
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a named column is missing. A
      // table without cue_point_4, for example, fails here instead of reading from the wrong
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
      final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
      final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
      final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
      final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
      final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
      final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
      final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
      final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
      final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
      final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
      final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
      final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
      final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
      final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      final DownloadEntity _result;
      // moveToFirst is false on an empty cursor, which leads to the null branch. Any further
      // matching rows are never read.
      if (_cursor.moveToFirst()) {
        final int _tmpRowId;
        // The id column becomes the first constructor argument, named _tmpRowId here.
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final String _tmpTitle;
        // Mirrors the adapter's bindNull: a title stored as NULL comes back as a null String, so
        // null fields stay null through an insert and this read.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpManifestUrl;
        if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
          _tmpManifestUrl = null;
        } else {
          _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpDrmType;
        if (_cursor.isNull(_cursorIndexOfDrmType)) {
          _tmpDrmType = null;
        } else {
          _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
        }
        final String _tmpDrmAuthToken;
        if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
          _tmpDrmAuthToken = null;
        } else {
          _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
        }
        final String _tmpLicenseUrl;
        if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
          _tmpLicenseUrl = null;
        } else {
          _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
        }
        final int _tmpVideoBitrate;
        _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
        final int _tmpAudioBitrate;
        _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpResumePosition;
        _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAwayTeamScore;
        if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
          _tmpAwayTeamScore = null;
        } else {
          _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
        }
        final String _tmpAwayTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
          _tmpAwayTeamIconUrl = null;
        } else {
          _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
        }
        final String _tmpAwayTeamName;
        if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
          _tmpAwayTeamName = null;
        } else {
          _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
        }
        final String _tmpHomeTeamScore;
        if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
          _tmpHomeTeamScore = null;
        } else {
          _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
        }
        final String _tmpHomeTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
          _tmpHomeTeamIconUrl = null;
        } else {
          _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
        }
        final String _tmpHomeTeamName;
        if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
          _tmpHomeTeamName = null;
        } else {
          _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
        }
        final String _tmpCommentator;
        if (_cursor.isNull(_cursorIndexOfCommentator)) {
          _tmpCommentator = null;
        } else {
          _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
        }
        final String _tmpCaster;
        if (_cursor.isNull(_cursorIndexOfCaster)) {
          _tmpCaster = null;
        } else {
          _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpDownloadId;
        if (_cursor.isNull(_cursorIndexOfDownloadId)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
        }
        final float _tmpDownloadProgress;
        // download_progress comes back as a float. It was stored as a float widened to double, so
        // the value read equals the one written.
        _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
        final String _tmpDownloadedDate;
        if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
          _tmpDownloadedDate = null;
        } else {
          _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        }
        final long _tmpDownloadSize;
        // download_size is the one column read with getLong, matching the long bound when the row
        // was inserted.
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final boolean _tmpPostDownloadSuccess;
        final int _tmp;
        // The stored 1 or 0 is read as an int and compared with zero. 1 gives true and 0 gives
        // false, and any other nonzero number, such as 2, also gives true.
        _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
        _tmpPostDownloadSuccess = _tmp != 0;
        final byte[] _tmpKeySetId;
        // A NULL key_set_id stays null. Otherwise getBlob returns the stored bytes as a byte
        // array.
        if (_cursor.isNull(_cursorIndexOfKeySetId)) {
          _tmpKeySetId = null;
        } else {
          _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
        }
        final int _tmpCuePoint1;
        _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
        final int _tmpCuePoint2;
        _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
        final int _tmpCuePoint3;
        _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
        final int _tmpCuePoint4;
        _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
        final String _tmpVendorType;
        if (_cursor.isNull(_cursorIndexOfVendorType)) {
          _tmpVendorType = null;
        } else {
          _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        // The arguments are positional and follow the same 37-column order as the INSERT, from id
        // to data_version. Each mapper in this class builds the entity the same way, so a
        // constructor change needs a matching change in all of them.
        _result = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
      } else {
        // No row matched, so the method returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps run even when mapping
      // throws, for example when a column lookup fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData holding this user's row for the content, or null when there is none. The
   * query is bound once here and rerun whenever the DownloadEntity table is invalidated, so
   * observers see inserts, updates and deletes made through this database.
   */
  @Override
  public LiveData<DownloadEntity> observeByContentId(final int contentId, final int userId) {
    final String _sql = "SELECT * FROM DownloadEntity WHERE content_id=? AND user_id=?";
    // Unlike the blocking reads, this pooled query is not released at the end of the method,
    // because the LiveData reuses it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // createLiveData watches the named table, and false marks the computation as not needing a
    // transaction. The Callable runs on Room's query executor, not on the caller's thread, when
    // the LiveData becomes active and again after each invalidation of the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadEntity"}, false, new Callable<DownloadEntity>() {
      @Override
      public DownloadEntity call() throws Exception {
        // Each refresh opens a new cursor from the same bound statement and builds a fresh entity
        // from it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every refresh, because each refresh has its own
          // cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
          final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
          final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
          final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
          final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
          final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
          final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
          final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
          final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
          final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
          final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
          final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
          final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
          final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
          final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
          final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
          final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
          final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
          final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
          final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
          final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
          final DownloadEntity _result;
          // As in the blocking read, only the first matching row is turned into an entity.
          if (_cursor.moveToFirst()) {
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            final int _tmpSourceId;
            _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpManifestUrl;
            if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
              _tmpManifestUrl = null;
            } else {
              _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpDrmType;
            if (_cursor.isNull(_cursorIndexOfDrmType)) {
              _tmpDrmType = null;
            } else {
              _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
            }
            final String _tmpDrmAuthToken;
            if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
              _tmpDrmAuthToken = null;
            } else {
              _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
            }
            final String _tmpLicenseUrl;
            if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
              _tmpLicenseUrl = null;
            } else {
              _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
            }
            final int _tmpVideoBitrate;
            _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
            final int _tmpAudioBitrate;
            _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpResumePosition;
            _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpAwayTeamScore;
            if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
              _tmpAwayTeamScore = null;
            } else {
              _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
            }
            final String _tmpAwayTeamIconUrl;
            if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
              _tmpAwayTeamIconUrl = null;
            } else {
              _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
            }
            final String _tmpAwayTeamName;
            if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
              _tmpAwayTeamName = null;
            } else {
              _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
            }
            final String _tmpHomeTeamScore;
            if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
              _tmpHomeTeamScore = null;
            } else {
              _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
            }
            final String _tmpHomeTeamIconUrl;
            if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
              _tmpHomeTeamIconUrl = null;
            } else {
              _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
            }
            final String _tmpHomeTeamName;
            if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
              _tmpHomeTeamName = null;
            } else {
              _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
            }
            final String _tmpCommentator;
            if (_cursor.isNull(_cursorIndexOfCommentator)) {
              _tmpCommentator = null;
            } else {
              _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
            }
            final String _tmpCaster;
            if (_cursor.isNull(_cursorIndexOfCaster)) {
              _tmpCaster = null;
            } else {
              _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
            }
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpDownloadId;
            if (_cursor.isNull(_cursorIndexOfDownloadId)) {
              _tmpDownloadId = null;
            } else {
              _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
            }
            final float _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
            final String _tmpDownloadedDate;
            if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
              _tmpDownloadedDate = null;
            } else {
              _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
            }
            final long _tmpDownloadSize;
            _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
            final boolean _tmpPostDownloadSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
            _tmpPostDownloadSuccess = _tmp != 0;
            final byte[] _tmpKeySetId;
            if (_cursor.isNull(_cursorIndexOfKeySetId)) {
              _tmpKeySetId = null;
            } else {
              _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
            }
            final int _tmpCuePoint1;
            _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
            final int _tmpCuePoint2;
            _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
            final int _tmpCuePoint3;
            _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
            final int _tmpCuePoint4;
            _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
            final String _tmpVendorType;
            if (_cursor.isNull(_cursorIndexOfVendorType)) {
              _tmpVendorType = null;
            } else {
              _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
            }
            final int _tmpDataVersion;
            _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
            // The entity built here is the value the LiveData publishes to its observers for this
            // refresh.
            _result = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
          } else {
            // A missing row publishes null, so observers must handle a null value, for example
            // after the row has been deleted.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for the next
          // refresh.
          _cursor.close();
        }
      }

      // The pooled statement is released when the Callable is garbage-collected, which can only
      // happen once the LiveData holding it is no longer referenced. Until then, the statement
      // stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sets status on the caller's row with this download_id. The binding follows the SQL's
   * placeholder order rather than the parameter order: status first, then download_id, then
   * user_id.
   */
  @Override
  public void updateStatus(final String downloadId, final int status, final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null downloadId binds NULL, which no row's download_id equals, so nothing is updated.
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, downloadId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    // The update runs in its own transaction. When the caller already holds one, it joins that
    // transaction and commits with it.
    __db.beginTransaction();
    try {
      // The affected-row count is not kept, so a download_id that does not exist for this user
      // passes without notice.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Writes progress and status for one user's download.
   */
  @Override
  public void updateProgressAndStatus(final String downloadId, final float progress,
      final int status, final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    // progress is widened to double for binding, so 0.5f binds as 0.5. Placeholder 2 is status, 3
    // is download_id and 4 is user_id.
    _stmt.bindDouble(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, downloadId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Both columns change in this single statement, so another reader sees either the old pair
      // or the new pair, never a mix.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  /**
   * Writes progress, status, key_set_id and post_download_success for one user's download in a
   * single statement. Callers pass downloadId and userId first, but those two bind last, at
   * placeholders 5 and 6.
   */
  @Override
  public void updateProgressAndKeys(final String downloadId, final int userId,
                                    final float progress, final int status, final byte[] keySetId,
                                    final boolean postDownloadSuccess) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgressDetails.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    // A null keySetId writes NULL into key_set_id, replacing any stored bytes instead of keeping
    // them.
    if (keySetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, keySetId);
    }
    _argIndex = 4;
    final int _tmp;
    // true binds 1 and false binds 0, the same encoding the insert uses.
    _tmp = postDownloadSuccess ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    // download_id and user_id, at placeholders 5 and 6, select the row. A null downloadId selects
    // no row.
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, downloadId);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgressDetails.release(_stmt);
    }
  }

  /**
   * Overwrites source_id, content_type, license_url, key_set_id, vendor_type and
   * post_download_success for one user's download. Any nullable argument passed as null writes
   * NULL over the stored value, so a caller who wants to keep a field must pass its current value.
   */
  @Override
  public void updateDownloadInfo(final String downloadId, final int sourceId,
      final String contentType, final String licenseUrl, final byte[] keySetId,
      final String format, final boolean postDownloadSuccess, final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSource.acquire();
    int _argIndex = 1;
    // sourceId fills placeholder 1 as a number.
    _stmt.bindLong(_argIndex, sourceId);
    _argIndex = 2;
    if (contentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentType);
    }
    _argIndex = 3;
    if (licenseUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, licenseUrl);
    }
    _argIndex = 4;
    if (keySetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, keySetId);
    }
    _argIndex = 5;
    // The format parameter fills placeholder 5, which is the vendor_type column in this
    // statement's SQL.
    if (format == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, format);
    }
    _argIndex = 6;
    final int _tmp;
    // post_download_success is bound as 1 or 0 at placeholder 6.
    _tmp = postDownloadSuccess ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 7;
    // The WHERE keys bind last: download_id at 7 and user_id at 8.
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, downloadId);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSource.release(_stmt);
    }
  }

  /**
   * Sets post_download_success for every row of this user with the given content_id. That can be
   * more than one row when several downloads share the content. true binds 1 and false binds 0.
   */
  @Override
  public void updatePostDownloadSuccess(final boolean success, final int contentId,
      final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePostDownloadSuccess.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = success ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, contentId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Matching no row is not an error, and the dropped count hides that case from the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePostDownloadSuccess.release(_stmt);
    }
  }

  /**
   * Stores a playback position on the user's rows with this content_id. The position is a long and
   * goes in with bindLong at placeholder 1, ahead of content_id and user_id.
   */
  @Override
  public void updateResumePosition(final long position, final int contentId, final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResumePosition.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, position);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, contentId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Runs in its own transaction like the other writes, so a failure leaves the rows as they
      // were.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResumePosition.release(_stmt);
    }
  }

  /**
   * Returns one page of the user's downloads whose content_type equals either argument. Pages come
   * from LIMIT and OFFSET. With no ORDER BY, SQLite decides the order of rows, and so which rows
   * fall on which page.
   */
  @Override
  public List<DownloadEntity> getDownloadsByContentTypes(final String sport,
      final String excitingContent, final int userId, final int limit, final int offset) {
    // The parentheses group the OR so that user_id applies to both content types. Without them AND
    // would bind tighter, and rows of the second type would match for any user.
    final String _sql = "SELECT * FROM DownloadEntity WHERE (content_type=? OR content_type=?) AND user_id=? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null sport binds NULL, and content_type=NULL matches nothing, so only rows of the other
    // type come back. With both arguments null, the result is empty.
    if (sport == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sport);
    }
    _argIndex = 2;
    if (excitingContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, excitingContent);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 4;
    // A limit of 20 with an offset of 40 skips the first 40 matching rows and returns up to the
    // next 20, that is rows 41 to 60. In SQLite, a negative limit removes the row cap.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread after the suspending-transaction guard above, like the
    // other blocking reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
      final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
      final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
      final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
      final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
      final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
      final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
      final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
      final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
      final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
      final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
      final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
      final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
      final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
      final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      // getCount sizes the list up front so it does not have to grow. An empty cursor yields an
      // empty list, and the method does not return null.
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      // The cursor starts before its first row, so moveToNext visits every row exactly once, in
      // cursor order.
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        final int _tmpRowId;
        // The same column-to-field mapping as the single-row reads, applied to each row in turn.
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpManifestUrl;
        if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
          _tmpManifestUrl = null;
        } else {
          _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpDrmType;
        if (_cursor.isNull(_cursorIndexOfDrmType)) {
          _tmpDrmType = null;
        } else {
          _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
        }
        final String _tmpDrmAuthToken;
        if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
          _tmpDrmAuthToken = null;
        } else {
          _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
        }
        final String _tmpLicenseUrl;
        if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
          _tmpLicenseUrl = null;
        } else {
          _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
        }
        final int _tmpVideoBitrate;
        _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
        final int _tmpAudioBitrate;
        _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpResumePosition;
        _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAwayTeamScore;
        if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
          _tmpAwayTeamScore = null;
        } else {
          _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
        }
        final String _tmpAwayTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
          _tmpAwayTeamIconUrl = null;
        } else {
          _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
        }
        final String _tmpAwayTeamName;
        if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
          _tmpAwayTeamName = null;
        } else {
          _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
        }
        final String _tmpHomeTeamScore;
        if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
          _tmpHomeTeamScore = null;
        } else {
          _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
        }
        final String _tmpHomeTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
          _tmpHomeTeamIconUrl = null;
        } else {
          _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
        }
        final String _tmpHomeTeamName;
        if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
          _tmpHomeTeamName = null;
        } else {
          _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
        }
        final String _tmpCommentator;
        if (_cursor.isNull(_cursorIndexOfCommentator)) {
          _tmpCommentator = null;
        } else {
          _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
        }
        final String _tmpCaster;
        if (_cursor.isNull(_cursorIndexOfCaster)) {
          _tmpCaster = null;
        } else {
          _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpDownloadId;
        if (_cursor.isNull(_cursorIndexOfDownloadId)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
        }
        final float _tmpDownloadProgress;
        // The progress is read as a float, the type the entity constructor expects at that
        // position.
        _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
        final String _tmpDownloadedDate;
        if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
          _tmpDownloadedDate = null;
        } else {
          _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final boolean _tmpPostDownloadSuccess;
        // Nonzero means true here, as in every mapper in this class.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
        _tmpPostDownloadSuccess = _tmp != 0;
        final byte[] _tmpKeySetId;
        if (_cursor.isNull(_cursorIndexOfKeySetId)) {
          _tmpKeySetId = null;
        } else {
          _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
        }
        final int _tmpCuePoint1;
        _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
        final int _tmpCuePoint2;
        _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
        final int _tmpCuePoint3;
        _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
        final int _tmpCuePoint4;
        _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
        final String _tmpVendorType;
        if (_cursor.isNull(_cursorIndexOfVendorType)) {
          _tmpVendorType = null;
        } else {
          _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        // Each row becomes its own new entity, so no two list items share an instance.
        _item = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
        // Items keep the cursor's order, which is the order of the page.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if a row fails to map. In that case the exception propagates and no
      // partial list is returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData for one user's row with the given download_id, rerun after each write to
   * DownloadEntity. A null downloadId binds NULL, so every refresh finds no row and publishes
   * null.
   */
  @Override
  public LiveData<DownloadEntity> observeDownload(final String downloadId, final int userId) {
    final String _sql = "SELECT * FROM DownloadEntity WHERE download_id=? AND user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (downloadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downloadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Watches the same table as observeByContentId; only the bound statement differs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadEntity"}, false, new Callable<DownloadEntity>() {
      @Override
      public DownloadEntity call() throws Exception {
        // Every refresh uses the values bound above. Watching a different download id means asking
        // for a new LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
          final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
          final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
          final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
          final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
          final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
          final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
          final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
          final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
          final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
          final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
          final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
          final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
          final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
          final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
          final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
          final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
          final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
          final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
          final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
          final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
          final DownloadEntity _result;
          // Takes the first matching row only. The user_id filter keeps another user's row with
          // the same download_id out of the result.
          if (_cursor.moveToFirst()) {
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpContentId;
            _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            final int _tmpSourceId;
            _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpManifestUrl;
            if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
              _tmpManifestUrl = null;
            } else {
              _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpDrmType;
            if (_cursor.isNull(_cursorIndexOfDrmType)) {
              _tmpDrmType = null;
            } else {
              _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
            }
            final String _tmpDrmAuthToken;
            if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
              _tmpDrmAuthToken = null;
            } else {
              _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
            }
            final String _tmpLicenseUrl;
            if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
              _tmpLicenseUrl = null;
            } else {
              _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
            }
            final int _tmpVideoBitrate;
            _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
            final int _tmpAudioBitrate;
            _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpResumePosition;
            _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final String _tmpAwayTeamScore;
            if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
              _tmpAwayTeamScore = null;
            } else {
              _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
            }
            final String _tmpAwayTeamIconUrl;
            if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
              _tmpAwayTeamIconUrl = null;
            } else {
              _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
            }
            final String _tmpAwayTeamName;
            if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
              _tmpAwayTeamName = null;
            } else {
              _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
            }
            final String _tmpHomeTeamScore;
            if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
              _tmpHomeTeamScore = null;
            } else {
              _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
            }
            final String _tmpHomeTeamIconUrl;
            if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
              _tmpHomeTeamIconUrl = null;
            } else {
              _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
            }
            final String _tmpHomeTeamName;
            if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
              _tmpHomeTeamName = null;
            } else {
              _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
            }
            final String _tmpCommentator;
            if (_cursor.isNull(_cursorIndexOfCommentator)) {
              _tmpCommentator = null;
            } else {
              _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
            }
            final String _tmpCaster;
            if (_cursor.isNull(_cursorIndexOfCaster)) {
              _tmpCaster = null;
            } else {
              _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
            }
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpDownloadId;
            if (_cursor.isNull(_cursorIndexOfDownloadId)) {
              _tmpDownloadId = null;
            } else {
              _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
            }
            final float _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
            final String _tmpDownloadedDate;
            if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
              _tmpDownloadedDate = null;
            } else {
              _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
            }
            final long _tmpDownloadSize;
            _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
            final boolean _tmpPostDownloadSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
            _tmpPostDownloadSuccess = _tmp != 0;
            final byte[] _tmpKeySetId;
            if (_cursor.isNull(_cursorIndexOfKeySetId)) {
              _tmpKeySetId = null;
            } else {
              _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
            }
            final int _tmpCuePoint1;
            _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
            final int _tmpCuePoint2;
            _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
            final int _tmpCuePoint3;
            _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
            final int _tmpCuePoint4;
            _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
            final String _tmpVendorType;
            if (_cursor.isNull(_cursorIndexOfVendorType)) {
              _tmpVendorType = null;
            } else {
              _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
            }
            final int _tmpDataVersion;
            _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
            _result = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
          } else {
            // This null reaches observers as the LiveData value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes after each refresh, while the statement stays bound for the next
          // one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool once the Callable has been collected.
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one user's row by download_id. It returns null when this user has no such
   * row, even if another user has one.
   */
  @Override
  public DownloadEntity getDownloadForUser(final String downloadId, final int userId) {
    final String _sql = "SELECT * FROM DownloadEntity WHERE download_id=? AND user_id=?";
    // Sized for two arguments: download_id, then user_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (downloadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downloadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // The guard runs just before the database is queried on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
      final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
      final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
      final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
      final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
      final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
      final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
      final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
      final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
      final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
      final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
      final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
      final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
      final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
      final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      final DownloadEntity _result;
      // Reads the first row only. If several rows of the same user share the download_id, the
      // query does not fix which one is returned.
      if (_cursor.moveToFirst()) {
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpManifestUrl;
        if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
          _tmpManifestUrl = null;
        } else {
          _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpDrmType;
        if (_cursor.isNull(_cursorIndexOfDrmType)) {
          _tmpDrmType = null;
        } else {
          _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
        }
        final String _tmpDrmAuthToken;
        if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
          _tmpDrmAuthToken = null;
        } else {
          _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
        }
        final String _tmpLicenseUrl;
        if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
          _tmpLicenseUrl = null;
        } else {
          _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
        }
        final int _tmpVideoBitrate;
        _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
        final int _tmpAudioBitrate;
        _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpResumePosition;
        _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAwayTeamScore;
        if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
          _tmpAwayTeamScore = null;
        } else {
          _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
        }
        final String _tmpAwayTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
          _tmpAwayTeamIconUrl = null;
        } else {
          _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
        }
        final String _tmpAwayTeamName;
        if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
          _tmpAwayTeamName = null;
        } else {
          _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
        }
        final String _tmpHomeTeamScore;
        if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
          _tmpHomeTeamScore = null;
        } else {
          _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
        }
        final String _tmpHomeTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
          _tmpHomeTeamIconUrl = null;
        } else {
          _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
        }
        final String _tmpHomeTeamName;
        if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
          _tmpHomeTeamName = null;
        } else {
          _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
        }
        final String _tmpCommentator;
        if (_cursor.isNull(_cursorIndexOfCommentator)) {
          _tmpCommentator = null;
        } else {
          _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
        }
        final String _tmpCaster;
        if (_cursor.isNull(_cursorIndexOfCaster)) {
          _tmpCaster = null;
        } else {
          _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpDownloadId;
        if (_cursor.isNull(_cursorIndexOfDownloadId)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
        }
        final float _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
        final String _tmpDownloadedDate;
        if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
          _tmpDownloadedDate = null;
        } else {
          _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final boolean _tmpPostDownloadSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
        _tmpPostDownloadSuccess = _tmp != 0;
        final byte[] _tmpKeySetId;
        if (_cursor.isNull(_cursorIndexOfKeySetId)) {
          _tmpKeySetId = null;
        } else {
          _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
        }
        final int _tmpCuePoint1;
        _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
        final int _tmpCuePoint2;
        _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
        final int _tmpCuePoint3;
        _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
        final int _tmpCuePoint4;
        _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
        final String _tmpVendorType;
        if (_cursor.isNull(_cursorIndexOfVendorType)) {
          _tmpVendorType = null;
        } else {
          _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        // Built in the same argument order as every other mapper.
        _result = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
      } else {
        // null tells the caller that this user has no row with this download_id.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the pooled query is released, on both the normal and the
      // exceptional path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by download_id with no user filter, so it can return a row that belongs to any
   * user. When several users share the download_id, the query does not fix which row comes first.
   */
  @Override
  public DownloadEntity getDownloadById(final String downloadId) {
    final String _sql = "SELECT * FROM DownloadEntity WHERE download_id=?";
    // There is only one argument, so the pooled query is sized for one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null downloadId binds NULL, no row matches, and the method returns null.
    if (downloadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downloadId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
      final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
      final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
      final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
      final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
      final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
      final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
      final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
      final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
      final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
      final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
      final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
      final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
      final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
      final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      final DownloadEntity _result;
      // Only the first row of the cursor becomes the result.
      if (_cursor.moveToFirst()) {
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpManifestUrl;
        if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
          _tmpManifestUrl = null;
        } else {
          _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpDrmType;
        if (_cursor.isNull(_cursorIndexOfDrmType)) {
          _tmpDrmType = null;
        } else {
          _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
        }
        final String _tmpDrmAuthToken;
        if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
          _tmpDrmAuthToken = null;
        } else {
          _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
        }
        final String _tmpLicenseUrl;
        if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
          _tmpLicenseUrl = null;
        } else {
          _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
        }
        final int _tmpVideoBitrate;
        _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
        final int _tmpAudioBitrate;
        _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpResumePosition;
        _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAwayTeamScore;
        if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
          _tmpAwayTeamScore = null;
        } else {
          _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
        }
        final String _tmpAwayTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
          _tmpAwayTeamIconUrl = null;
        } else {
          _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
        }
        final String _tmpAwayTeamName;
        if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
          _tmpAwayTeamName = null;
        } else {
          _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
        }
        final String _tmpHomeTeamScore;
        if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
          _tmpHomeTeamScore = null;
        } else {
          _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
        }
        final String _tmpHomeTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
          _tmpHomeTeamIconUrl = null;
        } else {
          _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
        }
        final String _tmpHomeTeamName;
        if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
          _tmpHomeTeamName = null;
        } else {
          _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
        }
        final String _tmpCommentator;
        if (_cursor.isNull(_cursorIndexOfCommentator)) {
          _tmpCommentator = null;
        } else {
          _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
        }
        final String _tmpCaster;
        if (_cursor.isNull(_cursorIndexOfCaster)) {
          _tmpCaster = null;
        } else {
          _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
        }
        final int _tmpUserId;
        // user_id is read back from the row, so a caller can tell whose row was found.
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpDownloadId;
        if (_cursor.isNull(_cursorIndexOfDownloadId)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
        }
        final float _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
        final String _tmpDownloadedDate;
        if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
          _tmpDownloadedDate = null;
        } else {
          _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final boolean _tmpPostDownloadSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
        _tmpPostDownloadSuccess = _tmp != 0;
        final byte[] _tmpKeySetId;
        if (_cursor.isNull(_cursorIndexOfKeySetId)) {
          _tmpKeySetId = null;
        } else {
          _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
        }
        final int _tmpCuePoint1;
        _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
        final int _tmpCuePoint2;
        _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
        final int _tmpCuePoint3;
        _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
        final int _tmpCuePoint4;
        _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
        final String _tmpVendorType;
        if (_cursor.isNull(_cursorIndexOfVendorType)) {
          _tmpVendorType = null;
        } else {
          _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        _result = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
      } else {
        // No row has this download_id, so the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the user whose status differs from the given value, in no fixed order.
   * The parameters arrive as userId then status, but status binds first because it comes first in
   * the SQL.
   */
  @Override
  public List<DownloadEntity> getDownloadsNotInStatus(final int userId, final int status) {
    // status!=? excludes only exact matches. With status 3, rows at 1, 2 or 4 are returned and
    // rows at 3 are not. Rows whose status is NULL are left out too, because NULL != 3 is not true
    // in SQL.
    final String _sql = "SELECT * FROM DownloadEntity WHERE status!=? AND user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfManifestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest_url");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfDrmAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_auth_token");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_url");
      final int _cursorIndexOfVideoBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_bitrate");
      final int _cursorIndexOfAudioBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_bitrate");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfResumePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "resume_position");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfAwayTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_score");
      final int _cursorIndexOfAwayTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_icon_url");
      final int _cursorIndexOfAwayTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_team_name");
      final int _cursorIndexOfHomeTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_score");
      final int _cursorIndexOfHomeTeamIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_icon_url");
      final int _cursorIndexOfHomeTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_team_name");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfCaster = CursorUtil.getColumnIndexOrThrow(_cursor, "caster");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfDownloadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_date");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
      final int _cursorIndexOfPostDownloadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "post_download_success");
      final int _cursorIndexOfKeySetId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_set_id");
      final int _cursorIndexOfCuePoint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_1");
      final int _cursorIndexOfCuePoint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_2");
      final int _cursorIndexOfCuePoint3 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_3");
      final int _cursorIndexOfCuePoint4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cue_point_4");
      final int _cursorIndexOfVendorType = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor_type");
      final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
      // The list is presized from the cursor count. When nothing matches, an empty list is
      // returned.
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      // Each remaining row is mapped in the order the cursor yields it.
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpContentId;
        _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmpSourceId;
        _tmpSourceId = _cursor.getInt(_cursorIndexOfSourceId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpManifestUrl;
        if (_cursor.isNull(_cursorIndexOfManifestUrl)) {
          _tmpManifestUrl = null;
        } else {
          _tmpManifestUrl = _cursor.getString(_cursorIndexOfManifestUrl);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpDrmType;
        if (_cursor.isNull(_cursorIndexOfDrmType)) {
          _tmpDrmType = null;
        } else {
          _tmpDrmType = _cursor.getString(_cursorIndexOfDrmType);
        }
        final String _tmpDrmAuthToken;
        if (_cursor.isNull(_cursorIndexOfDrmAuthToken)) {
          _tmpDrmAuthToken = null;
        } else {
          _tmpDrmAuthToken = _cursor.getString(_cursorIndexOfDrmAuthToken);
        }
        final String _tmpLicenseUrl;
        if (_cursor.isNull(_cursorIndexOfLicenseUrl)) {
          _tmpLicenseUrl = null;
        } else {
          _tmpLicenseUrl = _cursor.getString(_cursorIndexOfLicenseUrl);
        }
        final int _tmpVideoBitrate;
        _tmpVideoBitrate = _cursor.getInt(_cursorIndexOfVideoBitrate);
        final int _tmpAudioBitrate;
        _tmpAudioBitrate = _cursor.getInt(_cursorIndexOfAudioBitrate);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpResumePosition;
        _tmpResumePosition = _cursor.getInt(_cursorIndexOfResumePosition);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAwayTeamScore;
        if (_cursor.isNull(_cursorIndexOfAwayTeamScore)) {
          _tmpAwayTeamScore = null;
        } else {
          _tmpAwayTeamScore = _cursor.getString(_cursorIndexOfAwayTeamScore);
        }
        final String _tmpAwayTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfAwayTeamIconUrl)) {
          _tmpAwayTeamIconUrl = null;
        } else {
          _tmpAwayTeamIconUrl = _cursor.getString(_cursorIndexOfAwayTeamIconUrl);
        }
        final String _tmpAwayTeamName;
        if (_cursor.isNull(_cursorIndexOfAwayTeamName)) {
          _tmpAwayTeamName = null;
        } else {
          _tmpAwayTeamName = _cursor.getString(_cursorIndexOfAwayTeamName);
        }
        final String _tmpHomeTeamScore;
        if (_cursor.isNull(_cursorIndexOfHomeTeamScore)) {
          _tmpHomeTeamScore = null;
        } else {
          _tmpHomeTeamScore = _cursor.getString(_cursorIndexOfHomeTeamScore);
        }
        final String _tmpHomeTeamIconUrl;
        if (_cursor.isNull(_cursorIndexOfHomeTeamIconUrl)) {
          _tmpHomeTeamIconUrl = null;
        } else {
          _tmpHomeTeamIconUrl = _cursor.getString(_cursorIndexOfHomeTeamIconUrl);
        }
        final String _tmpHomeTeamName;
        if (_cursor.isNull(_cursorIndexOfHomeTeamName)) {
          _tmpHomeTeamName = null;
        } else {
          _tmpHomeTeamName = _cursor.getString(_cursorIndexOfHomeTeamName);
        }
        final String _tmpCommentator;
        if (_cursor.isNull(_cursorIndexOfCommentator)) {
          _tmpCommentator = null;
        } else {
          _tmpCommentator = _cursor.getString(_cursorIndexOfCommentator);
        }
        final String _tmpCaster;
        if (_cursor.isNull(_cursorIndexOfCaster)) {
          _tmpCaster = null;
        } else {
          _tmpCaster = _cursor.getString(_cursorIndexOfCaster);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpDownloadId;
        if (_cursor.isNull(_cursorIndexOfDownloadId)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
        }
        final float _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
        final String _tmpDownloadedDate;
        if (_cursor.isNull(_cursorIndexOfDownloadedDate)) {
          _tmpDownloadedDate = null;
        } else {
          _tmpDownloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        }
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final boolean _tmpPostDownloadSuccess;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPostDownloadSuccess);
        // The same nonzero test as the other mappers: 0 reads as false and any other value as
        // true.
        _tmpPostDownloadSuccess = _tmp != 0;
        final byte[] _tmpKeySetId;
        if (_cursor.isNull(_cursorIndexOfKeySetId)) {
          _tmpKeySetId = null;
        } else {
          _tmpKeySetId = _cursor.getBlob(_cursorIndexOfKeySetId);
        }
        final int _tmpCuePoint1;
        _tmpCuePoint1 = _cursor.getInt(_cursorIndexOfCuePoint1);
        final int _tmpCuePoint2;
        _tmpCuePoint2 = _cursor.getInt(_cursorIndexOfCuePoint2);
        final int _tmpCuePoint3;
        _tmpCuePoint3 = _cursor.getInt(_cursorIndexOfCuePoint3);
        final int _tmpCuePoint4;
        _tmpCuePoint4 = _cursor.getInt(_cursorIndexOfCuePoint4);
        final String _tmpVendorType;
        if (_cursor.isNull(_cursorIndexOfVendorType)) {
          _tmpVendorType = null;
        } else {
          _tmpVendorType = _cursor.getString(_cursorIndexOfVendorType);
        }
        final int _tmpDataVersion;
        _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
        // Positional construction, matching the column order of the INSERT.
        _item = new DownloadEntity(_tmpRowId,_tmpContentId,_tmpSourceId,_tmpTitle,_tmpManifestUrl,_tmpMimeType,_tmpDrmType,_tmpDrmAuthToken,_tmpLicenseUrl,_tmpVideoBitrate,_tmpAudioBitrate,_tmpContentType,_tmpStatus,_tmpResumePosition,_tmpDuration,_tmpThumbnailUrl,_tmpAwayTeamScore,_tmpAwayTeamIconUrl,_tmpAwayTeamName,_tmpHomeTeamScore,_tmpHomeTeamIconUrl,_tmpHomeTeamName,_tmpCommentator,_tmpCaster,_tmpUserId,_tmpDownloadId,_tmpDownloadProgress,_tmpDownloadedDate,_tmpDownloadSize,_tmpPostDownloadSuccess,_tmpKeySetId,_tmpCuePoint1,_tmpCuePoint2,_tmpCuePoint3,_tmpCuePoint4,_tmpVendorType,_tmpDataVersion);
        // Appends in cursor order; the list is not sorted afterwards.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for the type converters this DAO depends on, and this one returns an empty list.
   * Every column maps to a type the statements bind directly: numbers, strings, a float, a boolean
   * stored as an integer, and a byte array.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
