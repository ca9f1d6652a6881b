/*
 * Supplies Room with the download database's open helper, invalidation tracker and DAO.
 * createOpenHelper wraps a schema delegate in RoomOpenHelper, which builds the DownloadEntity
 * table, its unique index and Room's master table on a new file, and hands each opened connection
 * to the invalidation tracker. clearAllTables empties the table off the main thread.
 * getDownloadDao creates one DownloadDaoImpl per instance, on its first call.
 */
package jp.co.valvilio.nba.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.dao.DownloadDao;
import app.download.dao.DownloadDaoImpl;

import java.util.HashMap;

/**
 * The implementation Room looks up for DownloadDatabase (its name + "_Impl"), written in the form Room's
 * compiler gives it, which the build does not run: the single table DownloadEntity (schema version 2, the
 * columns DownloadDaoImpl's statements name, the unique index on content_id/download_id/user_id the entity
 * declares) and its DAO. Written from DownloadEntity, DownloadDaoImpl and NbaDatabase_Impl.
 */
@SuppressWarnings("unchecked")
public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Stored in room_master_table when the tables are created and checked on each open.
   * RoomOpenHelper refuses a file whose stored hash matches neither argument, so a schema change
   * here needs a new value.
   */
  private static final String IDENTITY_HASH = "8d2e5b1c7a4f4e3b9c0d6a1e2f3b4c5d";

  private volatile DownloadDao _downloadDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version: a file at another version goes through the migrations or fallback
    // in config before onOpen runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // key_set_id is the only nullable column. AUTOINCREMENT keeps the ids of deleted rows from
        // being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` INTEGER NOT NULL, `source_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `manifest_url` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `drm_type` TEXT NOT NULL, `drm_auth_token` TEXT NOT NULL, `license_url` TEXT NOT NULL, `video_bitrate` INTEGER NOT NULL, `audio_bitrate` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `status` INTEGER NOT NULL, `resume_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, `away_team_score` TEXT NOT NULL, `away_team_icon_url` TEXT NOT NULL, `away_team_name` TEXT NOT NULL, `home_team_score` TEXT NOT NULL, `home_team_icon_url` TEXT NOT NULL, `home_team_name` TEXT NOT NULL, `commentator` TEXT NOT NULL, `caster` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `download_id` TEXT NOT NULL, `download_progress` REAL NOT NULL, `downloaded_date` TEXT NOT NULL, `download_size` INTEGER NOT NULL, `post_download_success` INTEGER NOT NULL, `key_set_id` BLOB, `cue_point_1` INTEGER NOT NULL, `cue_point_2` INTEGER NOT NULL, `cue_point_3` INTEGER NOT NULL, `cue_point_4` INTEGER NOT NULL, `vendor_type` TEXT NOT NULL, `data_version` INTEGER NOT NULL)");
        // No two rows may share the same content_id, download_id and user_id together.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadEntity_content_id_download_id_user_id` ON `DownloadEntity` (`content_id`, `download_id`, `user_id`)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // internalInitInvalidationTracker sets up change tracking on this connection, which
        // observers of DownloadEntity rely on.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Accepts the on-disk schema without comparing its columns, so only the identity hash
        // check applies.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks only DownloadEntity, with no shadow tables and no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "DownloadEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletion into the main file, and VACUUM then shrinks the
      // file. VACUUM is skipped while an outer transaction is still open, because SQLite refuses
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // This path takes no lock once the volatile field is set. The second check inside the lock
    // stops two threads that both saw null from making two DAOs.
    if (_downloadDao != null) {
      return _downloadDao;
    }
    synchronized (this) {
      if (_downloadDao == null) {
        _downloadDao = new DownloadDaoImpl(this);
      }
      return _downloadDao;
    }
  }
}
