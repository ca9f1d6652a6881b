package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Pager of the home screen's hero block (HeroBlockBinding.heroPager, HeroBannerBinding). The
 * looping view pager library it came from is not served, so this is a plain ViewPager: pages and
 * adapter work as in ViewPager, without wrapping around from the last page to the first.
 */
class HeroBlockLoopingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
