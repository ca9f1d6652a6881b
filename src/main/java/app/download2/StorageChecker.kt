/*
 * Checks free space on external storage before a download, using StatFs block counts times block
 * size.
 */
package app.download2

import android.os.Environment
import android.os.StatFs

object StorageChecker {

    private fun withSafetyMargin(downloadSize: Long): Long {
        val safetyMarginRatio = 1.1 // 10% safety margin
        return (downloadSize * safetyMarginRatio).toLong()
    }

    /**
     * True only when free bytes exceed the size plus 10%; e.g. size 1000 gives 1100, so 1101 free
     * passes and exactly 1100 free fails.
     */
    fun hasSpaceFor(downloadSize: Long): Boolean =
            0L < availableBytes() - withSafetyMargin(downloadSize)

    fun availableBytes(): Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return availableBlocks * blockSize
    }
}
