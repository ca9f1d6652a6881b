/*
 * Shows the six-entry menu and hands every entry click to the hosting context when that context
 * implements View.OnClickListener. The listener is set on attach and cleared on detach. The
 * fragment decides nothing about what a click does; the listener receives the tapped view and
 * chooses by its id.
 */
package jp.co.valvilio.nba.screen.menu.etc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.StatsTextBinding

class OtherMenuFragment : BaseFragment() {
    /** View Binding. */
    private var binding: StatsTextBinding? = null

    /** クリックリスナ. */
    private var clickListener: View.OnClickListener? = null
    /** クラスのシングルトンファクトリ関数. */
    companion object Factory {
        /**
         * ファクトリ関数.
         * @return [OtherMenuFragment]
         */
        @JvmStatic
        fun create(): OtherMenuFragment {
            return OtherMenuFragment()
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.OtherMenu)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a listener leaves the field null, so taps then do nothing.
        if (context is View.OnClickListener) {
            clickListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatsTextBinding.inflate(inflater, container, false)
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        clickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is read at click time rather than captured here, so clicks after onDetach
        // are dropped by the null check.
        binding2.sixthValue.setOnClickListener { clickListener?.onClick(it) }
        binding2.fourthValue.setOnClickListener { clickListener?.onClick(it) }
        binding2.secondValue.setOnClickListener { clickListener?.onClick(it) }
        binding2.firstValue.setOnClickListener { clickListener?.onClick(it) }
        binding2.fifthValue.setOnClickListener { clickListener?.onClick(it) }
        binding2.thirdValue.setOnClickListener { clickListener?.onClick(it) }
    }

    /** Binding. */
    private val binding2: StatsTextBinding
        get() {
            // Throws NullPointerException outside the window from onCreateView to onDestroyView.
            return binding!!
        }
}
