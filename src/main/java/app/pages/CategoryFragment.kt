/*
 * Shows one video category as a second row of tabs, with one page per subcategory, each page a
 * VideoSubcategoryFragment built from the category and subcategory ids. The category is found by
 * the position passed to newInstance, looked up in the videos list of the VideoListViewModel
 * shared with the parent fragment, so that list must already hold it when the view is created.
 * TabLayoutMediator asks bindCategoryTab for each tab view, and a tap on the tab already selected
 * asks the visible page to reload.
 */
package app.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.analytics.Analytics
import app.analytics.ScreenAdditionalKey
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.TabPagerBinding2
import app.databinding.TitleTextBindingBase
import app.favorite.ReloadListener
import app.model.VideoCategoryResponse.VideoCategory

class CategoryFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that span, so it
     * may only be used while the view exists.
     */
    private var binding: TabPagerBinding2? = null
    private fun getBinding() = binding!!
    /**
     * Scoped to the parent fragment's store, so this fragment reads the same instance, and the
     * same videos list, that the parent fills; requireParentFragment throws if this fragment is
     * not nested.
     */
    private val viewModel = lazy {
        ViewModelProvider(requireParentFragment())
            .get(VideoListViewModel::class.java)
    }
    private fun getViewModel() = viewModel.value

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Returns without tracking when arguments are missing, the list is not loaded yet, or the
        // stored position is past its end.
        val category = getViewModel().videos.value?.getOrNull(arguments?.getInt(ARGS_KEY_CATEGORY_POSITION) ?: run { return }) ?: return
        Analytics.trackScreen(
            ScreenName.VideoCategoryList,
            mapOf(ScreenAdditionalKey.VideoCategoryId to category.categoryId.toString())
        )
    }

    companion object {
        private const val ARGS_KEY_CATEGORY_POSITION = "ARGS_KEY_CATEGORY_POSITION"

        fun newInstance(categoryPosition: Int): CategoryFragment {
            return CategoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_KEY_CATEGORY_POSITION, categoryPosition)
                }
            }
        }

        private fun bindCategoryTab(
            inflater: LayoutInflater,
            fragment: CategoryFragment,
            category: VideoCategory,
            adapter: CategoryPagerAdapter,
            tab: TabLayout.Tab,
            position: Int,
        ) {
            // Builds a custom tab view showing the subcategory name; a position past the list end
            // gives a null text.
            tab.setCustomView(TitleTextBindingBase.inflate(inflater, fragment.getBinding().tabLayout, false).apply {
                setText(category.subCategoryList.getOrNull(position)?.subCategoryName)
                root.setOnClickListener {
                    // A tap on the tab already shown reloads its page if that page implements
                    // ReloadListener; a tap on any other tab scrolls the pager to it with
                    // animation.
                    if (it.isSelected) {
                        val current = adapter.getCurrentFragment()
                        (current as? ReloadListener)?.onReload()
                    } else {
                        fragment.getBinding().viewPager.setCurrentItem(position, true)
                    }
                }
            }.root)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TabPagerBinding2.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // The adapter is cleared while the binding still exists; the binding itself is nulled
        // last.
        getBinding().viewPager.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().lifecycleOwner = this

        // Same lookup as onResumeChecked; if it fails, the pager is left without an adapter and
        // shows nothing.
        val category = getViewModel().videos.value?.getOrNull(arguments?.getInt(ARGS_KEY_CATEGORY_POSITION) ?: run { return }) ?: return

        // Tied to the view's lifecycle, not the fragment's, so pages follow each view instance.
        val adapter = CategoryPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, category)
        getBinding().viewPager.adapter = adapter

        val inflater = LayoutInflater.from(context)

        TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager) { tab, position ->
            bindCategoryTab(inflater, this@CategoryFragment, category, adapter, tab, position)
        }.attach()
    }

    @SuppressLint("WrongConstant")
    private inner class CategoryPagerAdapter(
        private val fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val category: VideoCategory,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return category.subCategoryList.size
        }

        /**
         * position is always below getItemCount, so the direct index stays in range while the list
         * is unchanged.
         */
        override fun createFragment(position: Int): VideoSubcategoryFragment {
            return VideoSubcategoryFragment.newInstance(
                category.categoryId,
                category.subCategoryList[position].subCategoryId
            )
        }

        /**
         * Returns the first resumed fragment of the given manager, which is the child manager
         * here, so it relies on the visible page being the only resumed one; it returns null if
         * none is resumed.
         */
        fun getCurrentFragment(): Fragment? {
            return fragmentManager.fragments.firstOrNull { it.isResumed }
        }
    }

}
