/*
 * Shows a banner image from remote config, and a tap opens its link in an external browser.
 * onViewCreated reads the config entry and picks the long image on tablets and the short one
 * otherwise. It then asks the activity-scoped BannerViewModel to load that image. When the
 * drawable arrives, it is displayed and the publish-window check starts. visibleState then shows
 * or hides the image.
 */
package jp.co.valvilio.nba.screen.banner

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.setSafeClickListener
import app.databinding.ImageCardBinding
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import app.nba.model.DeviceFormFactor
import app.remoteconfig.RemoteConfigHelper

class MobileBannerFragment : BaseFragment() {

    private var _binding: ImageCardBinding? = null
    private val binding get() = _binding!!
    /**
     * The view model is scoped to the activity, so every fragment in that activity shares one
     * instance and its LiveData.
     */
    private val viewModel: BannerViewModel by lazy {
        ViewModelProvider(requireActivity(), BannerViewModel.BannerViewModelFactory())[BannerViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // Inflated with a null parent so the root is not attached here; the fragment framework
        // attaches the returned view.
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.banner_mobile, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the config entry is missing, nothing is bound and no image is loaded.
        val config = NbaApplication.nbaApplication.remoteConfig
            .load(RemoteConfigHelper.ConfigEntry.TextRakutenMobileBracketEntry) ?: return

        val ctx = context ?: return
        val bannerUrl = when (DeviceFormFactor.detect()) {
            DeviceFormFactor.Tablet -> config.longImageUrl
            else -> config.shortImageUrl
        }

        // Color.parseColor throws IllegalArgumentException when bgColor is not a color string it
        // recognizes.
        binding.container.setBackgroundColor(Color.parseColor(config.bgColor))
        binding.imageView.setSafeClickListener {
            // The cast requires the host to be a BaseActivity. If the handler reference is empty,
            // the tap does nothing.
            val activity = activity as BaseActivity
            activity.getEventHandlerRef().get()?.invoke(BaseActivity.UiEvent.ExternalBrowser(config.linkUrl))
        }

        // The schedule check runs only after the image has loaded, so visibility is decided only
        // once there is a picture to show.
        viewModel.backgroundImage.observe(viewLifecycleOwner) {
            binding.imageView.setImageDrawable(it)
            viewModel.launchScheduleCheck(config.publishStart, config.publishEnd)
        }

        viewModel.loadImage(ctx, bannerUrl)
        // Both null (not checked yet) and false hide the image.
        viewModel.visibleState.observe(viewLifecycleOwner) {
            binding.imageView.isVisible = it == true
        }
    }
}
