/*
 * The progress frame binding exists only between onCreateView and onDestroyView. The subclass view
 * from createContent is inflated inside onCreateView and placed in the frame's container.
 * hideProgress and showProgress must be called only while the view exists.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ProgressFrameBinding

/**
 * Wraps subclass content in a frame with a progress bar that hideProgress and showProgress toggle.
 */
abstract class BindingFragment : BaseFragment() {

    private var binding: ProgressFrameBinding? = null
    /**
     * Throws NullPointerException when used before onCreateView or after onDestroyView.
     */
    private val binding2 get() = binding!!

    protected fun hideProgress() {
        binding2.progressBar.visibility = View.GONE
    }

    protected fun showProgress() {
        binding2.progressBar.visibility = View.VISIBLE
    }

    abstract fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressFrameBinding.inflate(inflater, container, false)
        // The container passed to createContent is the fragment's parent, not the frame's inner
        // container that receives the view.
        binding2.container.addView(
            createContent(
                inflater,
                container,
                savedInstanceState
            )
        )
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment instance lives on.
        binding = null
    }
}
