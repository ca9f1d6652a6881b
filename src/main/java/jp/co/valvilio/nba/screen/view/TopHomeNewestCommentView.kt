/*
 * Shows the newest comments as a vertical list under a header with an on/off switch whose state is
 * kept in AppPreferences. The header container sends taps to homeListener. The adapter sends row
 * taps to the same listener once setListener has copied it across; until then, row taps and the
 * switch's refresh do nothing. Turning the switch on saves the setting and asks the listener to
 * refresh, and turning it off only saves it.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BindingRecyclerAdapter
import app.binding.loadImageResources
import app.binding.setSafeClickListener
import app.databinding.ProfileHeaderBinding as CommentItemBinding
import app.databinding.SwitchListBinding
import app.favorite.AppPreferences
import app.favorite.ClickListener
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.nba.model.DeviceFormFactor

class TopHomeNewestCommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    val binding: SwitchListBinding
    private val inflater: LayoutInflater

    var homeListener: ClickListener? = null

    init {
        inflater = LayoutInflater.from(context)
        // The lifecycle owner is set only when the context is a LifecycleOwner; otherwise it stays
        // null.
        binding = SwitchListBinding.inflate(inflater, this, false).apply {
            lifecycleOwner = context as? LifecycleOwner
        }

        val pref = AppPreferences(context)
        // The list starts expanded only on tablets.
        binding.setExpanded(DeviceFormFactor.detect() == DeviceFormFactor.Tablet)

        binding.list.layoutManager = RecyclerLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.adapter = CommentAdapter(context)

        binding.container.setSafeClickListener { v ->
            homeListener?.onViewClick(v)
        }

        // The switch starts from the stored preference, and each tap writes the new checked state
        // back before deciding whether to refresh.
        binding.toggle.isChecked = pref.isShowNewComment
        binding.toggle.setSafeClickListener { v ->
            pref.isShowNewComment = (v as SwitchCompat).isChecked
            if (pref.isShowNewComment) {
                triggerListenerRefresh()
            }
        }

        // The root is added last, after the list, adapter and click listeners are ready.
        addView(binding.root)
    }

    /**
     * Goes through the adapter's copy of the listener, which stays null until setListener runs, so
     * a refresh before that is dropped.
     */
    private fun triggerListenerRefresh() {
        (binding.list.adapter as? CommentAdapter)?.listener?.onRefresh()
    }

    companion object

    fun setListener(listener: ClickListener) {
        this.homeListener = listener
        (binding.list.adapter as? CommentAdapter)?.setListener2(this.homeListener)
    }

    data class TopHomeNewestCommentItem(
        val comment: String,
        val iconUrl: String,
        val threadId: Int
    )

    inner class CommentAdapter(context: Context) :
        BindingRecyclerAdapter<CommentItemBinding, TopHomeNewestCommentItem>(context) {
        var listener: ClickListener? = null
            private set

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CommentItemBinding {
            return CommentItemBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: CommentItemBinding, item: TopHomeNewestCommentItem, position: Int) {
            val imageView = binding.avatarImage
            // An empty URL shows the placeholder directly instead of starting a load.
            if (item.iconUrl.isNotEmpty()) {
                imageView.loadImageResources(
                    item.iconUrl,
                    R.drawable.default_placeholder,
                    R.drawable.default_placeholder,
                    false
                )
            } else {
                imageView.setImageResource(R.drawable.default_placeholder)
            }

            // Rows alternate between two background colours.
            val root = binding.root
            // Positions 0, 2 and 4 use global_nav_bg, and 1, 3 and 5 use black_hat30; the colour
            // is set on every bind, so a recycled row takes the colour of its new position.
            root.setBackgroundColor(
                resources.getColor(
                    if (position % 2 == 0) R.color.global_nav_bg else R.color.black_hat30,
                    null
                )
            )

            // A tap reports the row's threadId, and the listener is looked up at tap time.
            binding.root.setSafeClickListener { v ->
                listener?.onCommunityClick(v, item.threadId)
            }

            binding.titleText.text = item.comment
        }

        fun setListener2(listener: ClickListener?) {
            this.listener = listener
        }
    }
}
