/*
 * Adds nothing to AppBarLayout.ScrollingViewBehavior, so it acts exactly like it.
 */
package jp.co.valvilio.nba.extension

import com.google.android.material.appbar.AppBarLayout

class UnScrollableBehavior : AppBarLayout.ScrollingViewBehavior()
