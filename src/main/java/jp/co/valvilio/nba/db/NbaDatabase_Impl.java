/*
 * Supplies Room with the review database's open helper, invalidation tracker and DAO.
 * RoomOpenHelper creates tb_app_review, its index and Room's master table on a new file. On each
 * open it checks the stored identity hash, then hands the connection to the invalidation tracker.
 * getNbaDao returns one ReviewDaoImpl per instance, made on its first call.
 */
package jp.co.valvilio.nba.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.dao.ReviewDao;
import app.download.dao.ReviewDaoImpl;

import java.util.HashMap;

/**
 * The implementation Room looks up for NbaDatabase (its name + "_Impl"), written in the form Room's
 * compiler gives it, which the build does not run: the single table tb_app_review (InAppReviewEntity,
 * schema version 1) and its DAO.
 */
@SuppressWarnings("unchecked")
public final class NbaDatabase_Impl extends NbaDatabase {
  /**
   * Must match the hash stored in the room_master_table of an existing file, or RoomOpenHelper
   * refuses to open that file.
   */
  private static final String IDENTITY_HASH = "3f1c2b8e6a0d4c7e9b5a1f2d8c6e4a70";

  private volatile ReviewDao _reviewDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1: a file at another version is handled by the migrations or fallback in
    // config.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // user_id alone is the primary key, so each user has at most one row, whatever its
        // pattern.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_app_review` (`user_id` INTEGER NOT NULL, `pattern` INTEGER NOT NULL, `shown_flag` INTEGER NOT NULL, `game_watch_count` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_app_review_user_id_pattern` ON `tb_app_review` (`user_id`, `pattern`)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tb_app_review`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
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
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "tb_app_review");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete is all-or-nothing: endTransaction in finally rolls it back if it threw.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_app_review`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the deletion into the main file. VACUUM runs only when no outer
      // transaction remains, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReviewDao getNbaDao() {
    // Double-checked: the volatile field lets callers skip the lock once it is set.
    if (_reviewDao != null) {
      return _reviewDao;
    }
    synchronized (this) {
      if (_reviewDao == null) {
        _reviewDao = new ReviewDaoImpl(this);
      }
      return _reviewDao;
    }
  }
}
