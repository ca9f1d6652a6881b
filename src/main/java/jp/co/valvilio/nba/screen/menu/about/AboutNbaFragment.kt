/*
 * Shows a four-row menu and passes every row tap to the hosting context when that context
 * implements View.OnClickListener, so the host decides what each row opens. The binding exists
 * only between onCreateView and onDestroyView, and the listener only between onAttach and
 * onDetach. Taps that arrive while either is missing do nothing. A screen view is sent to
 * analytics on each checked resume.
 */
package jp.co.valvilio.nba.screen.menu.about

import app.analytics.Analytics
import app.analytics.ScreenName
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.databinding.LinearColumnsBinding

class AboutNbaFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): AboutNbaFragment {
            return AboutNbaFragment()
        }
    }

    /**
     * Reading requireBinding outside the onCreateView–onDestroyView window throws, because of the
     * forced non-null access.
     */
    private var binding: LinearColumnsBinding? = null
    private var clickListener: View.OnClickListener? = null
    private val requireBinding: LinearColumnsBinding
        get() = binding!!

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.AboutNba)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, clickListener stays null and row taps are
        // silently dropped.
        if (context is View.OnClickListener) {
            clickListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LinearColumnsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the inflated tree is released here.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        clickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lambda reads clickListener at tap time, so a tap after onDetach reaches no host.
        requireBinding.thirdRow.setOnClickListener { clickListener?.onClick(it) }
        requireBinding.secondRow.setOnClickListener { clickListener?.onClick(it) }
        requireBinding.fourthRow.setOnClickListener { clickListener?.onClick(it) }
        requireBinding.firstRow.setOnClickListener { clickListener?.onClick(it) }
    }
}
