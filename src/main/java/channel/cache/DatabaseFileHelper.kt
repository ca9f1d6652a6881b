/*
 * Deletes or measures the database file that getDatabasePath resolves for one fixed name. Deletion
 * reports true when the file is already absent, and otherwise returns the result of File.delete.
 */
package channel.cache

import android.content.Context
import log.Logger

object DatabaseFileHelper {
    fun deleteDatabase(context: Context): Boolean {
        Logger.debug("deleteDatabase()")
        val dbFile = context.getDatabasePath("sendbird_master.db")
        return if (dbFile.exists()) {
            Logger.debug("deleteDatabase() dbFile exists")
            dbFile.delete()
        } else {
            Logger.debug("deleteDatabase() dbFile doesn't exist")
            true
        }
    }

    fun getDatabaseSize(context: Context): Long {
        // File.length returns 0 when the file does not exist.
        return context.getDatabasePath("sendbird_master.db").length()
    }
}
