/*
 * Keeps in table tb_app_review each user's review pattern, a shown flag and a count of games
 * watched.
 */
package app.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Because user_id alone is the primary key, each user has at most one row, whatever its pattern.
 */
@Entity(tableName = "tb_app_review", primaryKeys = ["user_id"], indices = [Index(value = ["user_id","pattern"],unique = true)])
data class InAppReviewEntity(
    @ColumnInfo(name = "user_id")
    val userId: Int = 0,

    @ColumnInfo(name = "pattern")
    val pattern: Int = 0,

    @ColumnInfo(name = "shown_flag")
    val shownFlag : Int = 0,

    @ColumnInfo(name = "game_watch_count")
    val gameWatchCount : Int = 0,

    )
