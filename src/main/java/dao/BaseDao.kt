package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import channel.cache.runInTransaction

/**
 * Base of the local database's DAOs: writes go through [writer], reads through [reader] (the two
 * connections the open helper hands out). An insert replaces the row with the same key, so it is
 * an upsert. Values always travel as parameters, never inside the SQL text.
 */
abstract class BaseDao<T>(
    protected val writer: SQLiteDatabase,
    protected val reader: SQLiteDatabase
) {
    protected fun insert(table: String, values: ContentValues): Long =
        writer.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)

    protected fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        writer.update(table, values, whereClause, whereArgs)

    protected fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        writer.delete(table, whereClause, whereArgs)

    protected fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?
    ): Cursor? = reader.query(table, columns, selection, selectionArgs, null, null, orderBy)

    /** Runs [block] in one transaction of [db]; it is rolled back if [block] throws. */
    protected fun <R> runInTransaction(db: SQLiteDatabase, block: () -> R): R = db.runInTransaction(block)
}
