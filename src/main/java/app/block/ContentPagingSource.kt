/*
 * Adapts page-number loaders to Paging's PagingSource. Subclasses supply loadPage and
 * handleLoadError, and load runs them on the IO dispatcher. Cancellation yields an empty final
 * page, while other exceptions go to handleLoadError.
 */
package app.block

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.concurrent.CancellationException

abstract class ContentPagingSource<T : Any> : PagingSource<Int, T>() {
    @Throws(ParseException::class)
    abstract suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, T>

    abstract suspend fun handleLoadError(
        nextPageNumber: Int,
        e: Exception
    ): LoadResult<Int, T>

    /**
     * Returning null means a refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, T> = withContext(Dispatchers.IO) {
        // pages start at 1
        val pageIndex = params.key ?: 1

        return@withContext try {
            loadPage(pageIndex)
        } catch (ex: Exception) {
            // An empty page with null keys ends loading in both directions instead of reporting an
            // error.
            if (ex is CancellationException) {
                LoadResult.Page(
                    data = listOf(),
                    prevKey = null,
                    nextKey = null
                )
            } else {
                handleLoadError(pageIndex, ex)
            }
        }
    }
}
