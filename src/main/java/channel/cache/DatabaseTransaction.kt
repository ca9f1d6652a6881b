/*
 * Runs a block inside a SQLite transaction and commits only if the block returns without throwing.
 */
package channel.cache

import android.database.sqlite.SQLiteDatabase

internal fun <T> SQLiteDatabase.runInTransaction(runnable: () -> T): T {
    return try {
        beginTransaction()
        runnable().also {
            setTransactionSuccessful()
        }
    } finally {
        endTransaction()
    }
}
