/*
 * Checks whether Build.BRAND exactly, case-sensitively, matches the single listed brand.
 */
package app.player2

import android.os.Build

object AmazonDeviceDetector {
    fun isAmazonDevice(): Boolean = Build.BRAND in amazonBrands

    private val amazonBrands = listOf("Amazon")
}
