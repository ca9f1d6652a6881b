/*
 * Process-wide holder for Media3 offline downloading. initialize stores the settings, then builds
 * a database provider, a SimpleCache that never evicts, an HTTP factory, and a DownloadManager,
 * before starting the download service. The HTTP factory uses Cronet when an engine can be built
 * and DefaultHttpDataSource otherwise. createDataSourceFactory lets playback read from the same
 * cache once initialize has run. release discards all of this state and is also called first by
 * initialize, so calling initialize again replaces everything, and the getters throw until
 * initialize has run.
 */
package app.download

import android.content.Context

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.datasource.cronet.CronetUtil
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements

import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@UnstableApi
object DownloadProvider {
    /**
     * These settings are read lazily by getDatabaseProvider and getCache, so initialize assigns
     * them before it builds anything.
     */
    private var databaseName = ""
    private var databaseVersion = 1
    private var downloadDirectoryName = "downloads"
    private var userAgent = ""
    private var provider: DownloadDatabaseProvider? = null
    private var cache: Cache? = null
    private var baseDir: File? = null
    private var downloadManager: DownloadManager? = null
    private var notificationHelper: DownloadNotificationHelper? = null
    private var downloadExecutor: ExecutorService? = null
    /**
     * Built on first use and shared by every Cronet factory; release does not shut it down.
     */
    private val cronetExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * After initialize, the returned factory serves already-downloaded content from the download
     * cache and fetches the rest upstream; before initialize it returns a plain source with no
     * cache.
     */
    fun createDataSourceFactory(context: Context): DataSource.Factory {
        downloadManager?.let {
            val cacheDataSourceFactory =
                createCacheFactory(
                    DefaultDataSource.Factory(
                        context.applicationContext,
                        createHttpDataSourceFactory(context.applicationContext)
                    ),
                    getCache(context.applicationContext)
                )
            if (cacheDataSourceFactory != null) {
                return cacheDataSourceFactory
            }
        }
        return DefaultDataSource.Factory(
            context.applicationContext,
            createHttpDataSourceFactory(context.applicationContext)
        )
    }

    private fun createCacheFactory(
        upstreamFactory: DataSource.Factory,
        cache: Cache
    ): CacheDataSource.Factory {
        // A null sink factory means playback reads from the cache but never writes to it, so only
        // the DownloadManager fills it; on a cache read error, reading goes upstream instead.
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    fun getDownloadManager(): DownloadManager {
        return checkNotNull(downloadManager) { "DownloadProvider has not been initialized" }
    }

    fun getDownloadNotificationHelper(): DownloadNotificationHelper {
        return checkNotNull(notificationHelper) { "DownloadProvider has not been initialized" }
    }

    private fun getDatabaseProvider(context: Context): DownloadDatabaseProvider {
        // Memoized, so a later call reuses the first provider even if the name or version changed,
        // until release clears it.
        return provider ?: DownloadDatabaseProvider(context.applicationContext, databaseName, databaseVersion)
            .also { provider = it }
    }

    private fun getCache(context: Context): Cache {
        // Kept in a field because a cache folder can be held by only one SimpleCache at a time;
        // NoOpCacheEvictor never deletes downloads to free space.
        return cache ?: SimpleCache(
            File(getCacheDirectory(context.applicationContext), downloadDirectoryName),
            NoOpCacheEvictor(),
            getDatabaseProvider(context.applicationContext)
        )
            .also { cache = it }
    }

    /**
     * A new Cronet engine is built on each call; when none can be built, a cookie manager
     * accepting only original-server cookies becomes the process default and DefaultHttpDataSource
     * is used with the same user agent.
     */
    fun createHttpDataSourceFactory(context: Context): HttpDataSource.Factory {
        return CronetUtil.buildCronetEngine(
            context.applicationContext,
            userAgent,
            false
        )?.let { cronetEngine ->
            CronetDataSource.Factory(cronetEngine, cronetExecutor)
        }
            ?: CookieManager()
                .apply { setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER) }
                .also { CookieHandler.setDefault(it) }
                .let {
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                }
    }

    private fun getCacheDirectory(context: Context): File {
        // Prefers the app's external files folder and uses internal storage when that returns
        // null; the choice is cached until release.
        if (baseDir == null) {
            baseDir = context.applicationContext
                .getExternalFilesDir(null)
                ?: context.applicationContext.filesDir
        }
        return baseDir!!
    }

    fun initialize(
        context: Context,
        databaseName: String,
        databaseVersion: Int,
        downloadDirectoryName: String,
        notificationChannelId: String,
        userAgent: String,
        downloadServiceClass: Class<out DownloadService>,
        allowDownloadWithCellular: Boolean,
    ) {
        // Releasing first stops a second initialize from leaving the old manager and cache open on
        // the same folder.
        this.release()
        this.databaseName = databaseName
        this.databaseVersion = databaseVersion
        this.downloadDirectoryName = downloadDirectoryName
        this.userAgent = userAgent
        context.applicationContext.let {
            // The executor has six threads, yet maxParallelDownloads of 1 lets only one download
            // run at a time.
            downloadManager = DownloadManager(
                it,
                getDatabaseProvider(it),
                getCache(it),
                createHttpDataSourceFactory(it),
                Executors.newFixedThreadPool(6).also { executor -> downloadExecutor = executor }
            ).also { downloadManager ->
                downloadManager.maxParallelDownloads = 1
            }
            notificationHelper =
                DownloadNotificationHelper(it, notificationChannelId)
            // Must come after the manager is created, because updateRequirements does nothing
            // while downloadManager is null.
            updateRequirements(allowDownloadWithCellular)
            // Falls back to a foreground start when a background start is not allowed.
            try {
                DownloadService.start(it, downloadServiceClass)
            } catch (e: IllegalStateException) {
                DownloadService.startForeground(it, downloadServiceClass)
            }
        }
    }

    fun release() {
        downloadManager?.release()
        downloadManager = null
        downloadExecutor?.shutdown()
        downloadExecutor = null
        cache?.release()
        cache = null
        // The provider is then dropped, so the next initialize opens a database with the new name
        // and version.
        provider?.readableDatabase?.close()
        provider = null
        baseDir = null
        // Keeps DownloadService from holding helpers tied to the manager released above.
        DownloadService.clearDownloadManagerHelpers()
    }

    fun updateRequirements(allowDownloadWithCellular: Boolean) {
        // With false, downloads wait for an unmetered network such as Wi-Fi; with true, any
        // network will do.
        downloadManager?.requirements = Requirements(
            if (allowDownloadWithCellular) {
                Requirements.NETWORK
            } else Requirements.NETWORK_UNMETERED
        )
    }
}
