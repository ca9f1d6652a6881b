/*
 * Holds the opened channel-cache database and the channel and message DAOs built on it. open is
 * synchronized and idempotent: a second call while open does nothing beyond firing the handler's
 * start and finish callbacks. close shuts the helper and clears the opened flag but keeps the DAO
 * references.
 */
package channel.cache

import app.database.DatabaseInitHandler
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.channel.handler.BaseChannelDaoImpl
import sync.MessageDaoImpl
import log.LogCategory
import log.Logger
import dao.ChannelDao
import dao.MessageDao

internal class SqlDbHandle : ChannelDatabase {
    private var opened = false

    private var helper: ChatDatabaseHelper? = null

    private var dao: ChannelDao? = null
    private var messageDao: MessageDao? = null

    @Synchronized
    override fun open(context: Context, schemaHandler: DatabaseInitHandler): ChannelDatabase {
        Logger.logTagged(LogCategory.DB, ">> DB::open(), isOpened: " + isOpen())
        schemaHandler.onOpenStarted()
        if (isOpen()) {
            Logger.logTagged(LogCategory.DB, "++ database is already opened")
            schemaHandler.onOpenFinished()
            return this
        }
        val newHelper = createHelper(context, schemaHandler)
        // Asking for the writable database is what makes the helper create, upgrade and open the
        // file, so those schema callbacks run here, between onOpenStarted and onOpenFinished.
        val writableDatabase: SQLiteDatabase = newHelper.writableDatabase
        val readableDatabase: SQLiteDatabase = newHelper.readableDatabase
        setDao(BaseChannelDaoImpl(writableDatabase, readableDatabase))
        setMessageDao(MessageDaoImpl(writableDatabase, readableDatabase))
        this.helper = newHelper
        // The flag is set only after both DAOs are assigned; if opening throws, the handle stays
        // closed and onOpenFinished is not called.
        setOpened(true)
        schemaHandler.onOpenFinished()
        return this
    }

    override fun getDao(): ChannelDao? {
        return dao
    }

    override fun getMessageDao(): MessageDao? {
        return messageDao
    }

    @Synchronized
    override fun close() {
        Logger.logTagged(LogCategory.DB, ">> DB::close()")
        val helper = helper
        helper?.close()
        setOpened(false)
    }

    override fun isOpen(): Boolean {
        return opened
    }

    fun createHelper(context: Context, handler: DatabaseInitHandler): ChatDatabaseHelper {
        return ChatDatabaseHelper(context, handler)
    }

    fun setDao(dao: ChannelDao?) {
        this.dao = dao
    }

    fun setMessageDao(messageDao: MessageDao?) {
        this.messageDao = messageDao
    }

    fun setOpened(opened: Boolean) {
        this.opened = opened
    }
}
