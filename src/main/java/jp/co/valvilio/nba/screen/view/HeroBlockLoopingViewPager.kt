package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the home hero block (HeroBlockBinding.heroPager). The looping pager library it
 * stood on is not available, so it is a plain ViewPager; AutoScroller wraps from the last page
 * back to the first.
 */
class HeroBlockLoopingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
