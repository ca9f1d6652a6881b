/*
 * Binds a HeroResponse to TopHeroBlockView through android:data by installing a pager adapter
 * built from the hero block list, then showing the view and notifying itemListener.
 */
@file:JvmName("TopHeroBlockBindingAdapter")

package jp.co.valvilio.nba.screen.view

import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import app.model.HeroBlock
import app.model.HeroResponse

@BindingAdapter("android:data")
fun TopHeroBlockView.bindData(response: HeroResponse?) {
    response ?: return
    // Returns early when data or heroBlockList is missing.
    val blocks = response.data?.heroBlockList as? MutableList<HeroBlock> ?: return
    // The adapter is set only on the first usable binding, so later responses leave the existing
    // pager items unchanged.
    if (binding.heroPager.adapter == null) {
        binding.heroPager.adapter = HeroPagerAdapter(blocks).also { it.setItems(blocks) }
    }

    isVisible = true
    itemListener?.onViewClick(this)
}
