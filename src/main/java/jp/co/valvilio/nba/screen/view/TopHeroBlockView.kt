/*
 * A header view that inflates a hero block layout and hosts a ViewPager of HeroBlock pages. The
 * inner HeroPagerAdapter inflates one titled page per item and routes clicks by content type to
 * the ClickListener held in itemListener. Its setItems installs a new adapter for the list,
 * attaches the dots indicator, keeps every page alive and starts an AutoScroller tied to the
 * pager's lifecycle. itemListener is read at click time, so it can be set before or after the
 * items.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import app.binding.bindSafeClick
import app.databinding.BaseItemTitleBinding
import app.databinding.HeroBlockBinding
import app.favorite.ClickListener
import jp.co.valvilio.nba.R
import app.model.HeroBlock
import com.kenilt.loopingviewpager.scroller.AutoScroller

class TopHeroBlockView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: HeroBlockBinding

    var itemListener: ClickListener? = null

    fun setListener(listener: ClickListener) {
        itemListener = listener
    }

    init {
        // The layout is inflated without attaching and added below, so binding.root becomes this
        // view's child; the lifecycle owner is null unless the context is a LifecycleOwner.
        val inflated = HeroBlockBinding.inflate(LayoutInflater.from(this.context), this, false)
        inflated.lifecycleOwner = context as? LifecycleOwner
        binding = inflated
        addView(binding.root)
    }

    inner class HeroPagerAdapter(private val list: List<HeroBlock>) : androidx.viewpager.widget.PagerAdapter() {
        /**
         * instantiateItem returns the page's root view, so identity with that view is what matches
         * a page.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount() = list.size

        private fun bindItem(itemBinding: BaseItemTitleBinding, heroBlock: HeroBlock) {
            itemBinding.item = heroBlock
            itemBinding.root.bindSafeClick { onItemClicked(heroBlock, it) }
        }

        private fun onItemClicked(heroBlock: HeroBlock, view: View) {
            // Content types outside these five, or a null itemListener, make a click do nothing.
            when (heroBlock.contentType) {
                HeroBlock.HeroBlockType.Static.id -> { itemListener?.openLink(heroBlock.url.toString(), heroBlock.title.toString()) }
                HeroBlock.HeroBlockType.Video.id -> { itemListener?.onBannerClick(this@TopHeroBlockView, heroBlock.contentId) }
                HeroBlock.HeroBlockType.Game.id -> { itemListener?.onIconClick(this@TopHeroBlockView, heroBlock.contentId) }
                HeroBlock.HeroBlockType.Event.id -> { itemListener?.onCardClick(this@TopHeroBlockView, heroBlock.contentId) }
                HeroBlock.HeroBlockType.News.id -> { itemListener?.onTabClick(this@TopHeroBlockView, heroBlock.contentId) }
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemBinding = BaseItemTitleBinding.inflate(
                LayoutInflater.from(container.context), container, false)

            bindItem(itemBinding, list[position])
            container.addView(itemBinding.root)
            return itemBinding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        fun setItems(list: List<HeroBlock>) {
            val horizontalPager = binding.heroPager
            // setItems replaces the adapter with a new one for the given list, so it can be called
            // on any instance; the indicator is attached only after the adapter is in place.
            horizontalPager.adapter = HeroPagerAdapter(list)
            binding.dotsIndicator.setViewPager(binding.heroPager)
            // A limit equal to the item count keeps up to that many pages on each side of the
            // current one, so every page stays attached.
            horizontalPager.offscreenPageLimit = list.size
            horizontalPager.pageMargin = horizontalPager
                .resources.getDimensionPixelSize(R.dimen.base_fragment_margin)
            // The lifecycle passed is null when the pager's context is not a LifecycleOwner.
            val scroller = AutoScroller(binding.heroPager,
                (horizontalPager.context as? LifecycleOwner)?.lifecycle,
                3000L)

            // auto scrolling pauses while the user drags the pager
            horizontalPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    scroller.j(state != ViewPager.SCROLL_STATE_DRAGGING)
                }
            })
        }

    }
}
