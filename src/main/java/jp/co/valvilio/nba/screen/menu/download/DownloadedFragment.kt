/*
 * Shows downloads as a tabbed pager. newInstance stores the requested screen type in the fragment
 * arguments. onViewCreated builds a ContentPagerAdapter, links it to the tab layout and picks the
 * starting tab from that type. onResumeChecked reports the Download screen to Analytics, and the
 * view binding exists only from onCreateView until onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.TabBaseBinding
import app.download.errors.ContentPagerAdapter
import app.download.errors.TabLayoutBinder

class DownloadedFragment : BaseFragment() {

    companion object DownloadedFragmentFactory {
        private const val ARGS_KEY_SCREEN_TYPE = "ARGS_KEY_SCREEN_TYPE"

        fun newInstance(screenType: String) : DownloadedFragment {
            val args = Bundle()
            args.putString(ARGS_KEY_SCREEN_TYPE, screenType)

            return DownloadedFragment().also { it.arguments = args }
        }
    }

    private var binding: TabBaseBinding? = null

    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(ScreenName.Download)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still set, because the binding is only
        // nulled after super.onDestroyView().
        binding!!.tabPager.adapter = null
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets childFragmentManager and this fragment's lifecycle, so its pages belong
        // to this fragment rather than to the activity.
        val adapter = ContentPagerAdapter(childFragmentManager, lifecycle)
        binding!!.tabPager.adapter = adapter

        TabLayoutBinder(
            binding!!.tabLayout,
            binding!!.tabPager
        ).attach()

        // Set the current tab based on the screen type
        val screenType = arguments?.getString(ARGS_KEY_SCREEN_TYPE, "VOD") ?: "VOD"
        // "VOD" selects tab 0 and any other string, such as "X", selects tab 1; missing arguments
        // also count as "VOD".
        val tabIndex = if (screenType == "VOD") 0 else 1
        binding!!.tabPager.currentItem = tabIndex
    }
}
