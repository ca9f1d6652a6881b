/*
 * Runs database jobs against a data access object supplied by a subclass, returning a caller-given
 * default whenever the database is closed, caching is off, the job yields null or the job throws.
 * Subclasses provide the app context, the DAO and the database handle, and call runJob,
 * runCachedJob or runJobForced with a DbJob lambda. A job runs either on the calling thread or on
 * the class's own executor, with the caller blocking until it ends. A failing job switches the app
 * out of local-cache mode and, unless the disk is full, also clears the cached data.
 */
package channel.cache

import android.database.sqlite.SQLiteFullException
import android.util.Log
import androidx.annotation.WorkerThread
import app.AppContext
import chat.ChatManager
import app.sendbird.util.ExecutorProvider
import log.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

internal abstract class BaseDataSource<Dao> protected constructor(private val appContext: AppContext, private val dbHandle: ChannelDatabase) {
    /**
     * Jobs submitted here are awaited with get(), so this only moves work off the caller's thread;
     * it never makes a call asynchronous.
     */
    private val executor: ExecutorService = ExecutorProvider.createExecutor("bds-db")
    abstract fun getAppContext(): AppContext
    abstract fun getDao(): Dao?
    abstract fun getChannelDatabase(): ChannelDatabase
    protected fun interface DbJob<Dao, R> {
        fun execute(dao: Dao): R
    }

    @WorkerThread
    @Synchronized
    private fun handleDbError(e: Throwable, clearCachedData: Boolean) {
        Logger.logFormatted("++ Changing to useLocalCache=false mode from exception:\n%s", Log.getStackTraceString(e))
        if (getAppContext().changeUseLocalCache(false)) {
            Logger.logDebug("clearCachedData: " + clearCachedData)
            if (clearCachedData) {
                val error = ChatManager.clearCachedDataBlocking(getAppContext().context!!)
                Logger.logInfo("++ clearing cached data finished.")
                Logger.logDebug("++ clearing cached data error: " + Log.getStackTraceString(error))
            }
        }
    }

    private fun <T> executeJob(job: DbJob<Dao, T>, defaultValue: T): T {
        try {
            Logger.logDebug("BaseDataSource::run(). db opened: " + getChannelDatabase().isOpen())
            if (!getChannelDatabase().isOpen()) {
                return defaultValue
            }
            // A null DAO and a null job result both fall through to defaultValue, so a job cannot
            // hand back null as a real answer.
            getDao()?.let { dao ->
                job.execute(dao)?.let {
                    return it
                }
            }
        } catch (e: SQLiteFullException) {
            handleDbError(e, false)
        } catch (e: Throwable) {
            handleDbError(e, true)
        }
        return defaultValue
    }

    protected fun <T> runCachedJob(defaultValue: T, workerThread: Boolean, job: DbJob<Dao, T>): T {
        Logger.logDebug("BaseDataSource::" + "addDbJob(). useCaching: " + getAppContext().useCaching + ", currentUser: " + getAppContext().getCurrentUser() + ", db opened: " + getChannelDatabase().isOpen())
        // All three checks must pass, or the job never runs and defaultValue comes back.
        if (getAppContext().useCaching && !getAppContext().isCacheBlocked() && getChannelDatabase().isOpen()) {
            if (workerThread) {
                try {
                    return executor.submit(Callable { executeJob(job, defaultValue) }).get()
                } catch (e: Throwable) {
                    Logger.logThrowable(e)
                }
            }
            return executeJob(job, defaultValue)
        }
        return defaultValue
    }

    /**
     * Unlike runCachedJob, this ignores useCaching and the cache block; only a closed database
     * skips the job.
     */
    protected fun <T> runJobForced(defaultValue: T, workerThread: Boolean, job: DbJob<Dao, T>): T {
        Logger.logDebug("BaseDataSource::" + "addDbJobForced(). db opened: " + getChannelDatabase().isOpen())
        if (!getChannelDatabase().isOpen()) {
            return defaultValue
        }
        if (workerThread) {
            try {
                return executor.submit(Callable { executeJob(job, defaultValue) }).get()
            } catch (e: Throwable) {
                Logger.logThrowable(e)
            }
        }
        return executeJob(job, defaultValue)
    }

    protected fun <T> runJob(defaultValue: T, job: DbJob<Dao, T>): T {
        return runCachedJob(defaultValue, false, job)
    }
}
