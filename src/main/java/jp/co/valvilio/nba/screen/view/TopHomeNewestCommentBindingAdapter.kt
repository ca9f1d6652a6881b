@file:JvmName("TopHomeNewestCommentBindingAdapter")

package jp.co.valvilio.nba.screen.view

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.launchSafely
import app.favorite.FavoriteToggleHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.model.CommentResponse2
import app.model.IdListResponse
import java.util.WeakHashMap

// The enabledFlow collector of each view, cancelled when the view is bound again or its
// lifecycle owner (the fragment's view) is destroyed
private val toggleJobs = WeakHashMap<TopHomeNewestCommentView, Job>()

@BindingAdapter(value = ["android:data", "android:blockList"])
fun TopHomeNewestCommentView.bindNewestComments(
    comments: CommentResponse2?,
    blockList: IdListResponse?
) {
    comments?.let { commentResponse ->
        blockList?.let {
            val modifiedList = mutableListOf<TopHomeNewestCommentView.TopHomeNewestCommentItem>()
            // Deleted comments and comments from blocked users are skipped. The scan stops once
            // five comments are kept, not after five are read.
            for (item in commentResponse.data.commentList) {
                if (item.isDeleted().not() && item.isUserIn(it.data.idList).not()) {
                    modifiedList.add(
                        TopHomeNewestCommentView.TopHomeNewestCommentItem(
                            item.comment,
                            item.userImageUrl,
                            item.threadId
                        )
                    )
                }
                if (modifiedList.size >= 5) {
                    break
                }
            }
            homeListener?.onViewClick(this)
            (binding.list.adapter as? TopHomeNewestCommentView.CommentAdapter)?.setItems(
                modifiedList
            )
            // From here on, the list's visibility and noComment's checked state follow
            // enabledFlow, whatever number of comments was kept, until the view is bound again or
            // destroyed.
            toggleJobs.remove(this)?.cancel()
            toggleJobs[this] = launchSafely(findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)) {
                FavoriteToggleHolder.getInstance().enabledFlow.collect {
                    binding.list.visibility = if (it)
                        View.VISIBLE
                    else View.GONE
                    binding.toggle.isChecked = it
                }
            }
        }
    }
}
