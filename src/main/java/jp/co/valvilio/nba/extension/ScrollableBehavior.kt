/*
 * Adds nothing to AppBarLayout.Behavior, so it acts exactly like it.
 */
package jp.co.valvilio.nba.extension

import com.google.android.material.appbar.AppBarLayout

class ScrollableBehavior : AppBarLayout.Behavior()
