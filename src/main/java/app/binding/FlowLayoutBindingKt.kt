/*
 * Data-binding adapters that rebuild a FlowLayout's children from a list of TagItem, inflating one
 * view per tag from a layout resource given by the binding. Both remove all existing children
 * first, so each binding pass replaces the tags rather than appending to them.
 */
package app.binding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.model.TagItem
import com.nex3z.flowlayout.FlowLayout
import jp.co.valvilio.nba.R

/**
 * The whole inflated root is cast to TextView, so tagRes must have a TextView as its root, or the
 * cast throws.
 */
@BindingAdapter("android:tags", "android:tagRes")
fun FlowLayout.setTags(tags: List<TagItem>, tagRes: Int) {
    removeAllViews()
    tags.forEach {
        LayoutInflater.from(context).inflate(tagRes, null).apply {
            (this as TextView).run {
                text = it.tagName
            }
            addView(this)
        }
    }
}

// Inflates tagRes for each tag; the R.id.tag_name view shows the tag and passes it to tagAction on click
@SuppressLint("InflateParams")
@BindingAdapter("tagList", "tagAction", "tagRes", requireAll = false)
fun FlowLayout.setTagList(
    tagList: List<TagItem>,
    tagAction: ((tag: TagItem) -> Unit),
    tagRes: Int
) {
    removeAllViews()
    // The parent is only made visible here; an empty list leaves its visibility unchanged rather
    // than hiding it.
    if(tagList.isNotEmpty()) {
        (parent as View).visibility = View.VISIBLE
    }
    tagList.forEach { response ->
        LayoutInflater.from(context).inflate(tagRes, null, false).apply {
            // If the layout has no R.id.tag_name view, the view is still added, but without text
            // or a click listener.
            findViewById<TextView>(R.id.tag_name)?.run {
                text = response.tagName
                setOnClickListener { tagAction(response) }
            }
            addView(this)
        }
    }
}
