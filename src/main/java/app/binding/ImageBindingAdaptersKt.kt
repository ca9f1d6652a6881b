/*
 * Data binding adapters that load remote images into an ImageView through Glide, and that set user
 * icons, subscription labels and resource images. Most URL adapters funnel into
 * loadUrlWithOptions, which adds an imwidth=1024 query parameter, signs the request with a key
 * from truncateToDayMillis of the current calendar, and applies error and placeholder drawables
 * with optional circle cropping. loadImageResources does the same with resource ids and serves
 * comment user icons. The plain functions at the end repeat the adapters under other names.
 */
@file:JvmName("ImageBindingAdaptersKt")

package app.binding

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.model.CommentResponse
import app.nba.model.ItemStatus
import app.nba.model.PurchasedItem
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import jp.co.valvilio.nba.R
import com.bumptech.glide.signature.ObjectKey as CacheKeySignature
import java.util.Calendar

/**
 * Binding for the attribute set that includes showPlaceholderUntilLoad; circle cropping is always
 * off here.
 */
@BindingAdapter(
    value = ["android:showPlaceholderUntilLoad", "android:loadUrl", "android:error", "android:placeholder"]
)
fun ImageView.loadUrlWithPlaceholderUntilLoad(
    showPlaceholderUntilLoad: Boolean?,
    url: String?,
    error: Drawable?,
    placeholder: Drawable?
) {
    loadUrlWithOptions(url, error, placeholder, false, showPlaceholderUntilLoad)
}

@BindingAdapter("android:loadUrl")
fun ImageView.loadUrl(url: String?) = loadUrlWithOptions(url, null, null, false, false)

/**
 * Only a non-empty URL is loaded; a null or empty one leaves the view as it was. The error and
 * placeholder resources are also requested as thumbnails, circle cropped when isCircle is true, so
 * the round shape holds before the full image arrives.
 */
@SuppressLint("CheckResult")
fun ImageView.loadImageResources(url: String?, errorResId: Int, placeholderResId: Int, isCircle: Boolean = false) {
    if (!url.isNullOrEmpty()) {
        val requestUrl = url.appendQueryParameters(hashMapOf("imwidth" to "1024"))
        // The signature is part of Glide's cache key, so a cached copy of the same URL is reused
        // only while the truncateToDayMillis value stays the same.
        val result = Glide.with(context).load(requestUrl)
            .signature(CacheKeySignature(Calendar.getInstance().truncateToDayMillis()))
            .error(errorResId)
            .placeholder(placeholderResId)
        if (isCircle) {
            result.thumbnail(
                Glide.with(context).load(errorResId).circleCrop(),
                Glide.with(context).load(placeholderResId).circleCrop()
            )
            result.circleCrop()
        } else {
            result.thumbnail(
                Glide.with(context).load(errorResId),
                Glide.with(context).load(placeholderResId)
            )
        }
        result.into(this)
    }
}

/**
 * Same as loadCircleUrl with isCircle false, so no thumbnails are built.
 */
@BindingAdapter(value = ["android:loadUrl", "android:error", "android:placeholder"])
fun ImageView.loadUrlWithPlaceholders(url: String?, error: Drawable?, placeholder: Drawable?) {
    loadCircleUrl(url, error, placeholder, false)
}

/**
 * [loadUrlWithPlaceholders] under the name the binding classes call.
 */
fun ImageView.loadImage(url: String?, error: Drawable?, placeholder: Drawable?) =
    loadUrlWithPlaceholders(url, error, placeholder)

@BindingAdapter(value = ["android:loadUrl", "android:error", "android:placeholder", "android:isCircle"])
fun ImageView.loadCircleUrl(url: String?, error: Drawable?, placeholder: Drawable?, isCircle: Boolean?) {
    loadUrlWithOptions(url, error, placeholder, isCircle, false)
}

@BindingAdapter(
    value = ["android:loadUrl", "android:error", "android:placeholder", "android:isCircle", "android:showPlaceholderUntilLoad"]
)
fun ImageView.loadUrlWithOptions(
    url: String?,
    error: Drawable?,
    placeholder: Drawable?,
    isCircle: Boolean?,
    showPlaceholderUntilLoad: Boolean?
) {
    // With no URL and showPlaceholderUntilLoad not true, nothing is loaded and the view keeps its
    // previous image. When the flag is true, a null model is loaded instead, so Glide still runs
    // the request with its error and placeholder drawables.
    if (url.isNullOrEmpty() && showPlaceholderUntilLoad != true) {
        return
    }
    val result = Glide.with(context)
        .load(if (url.isNullOrEmpty()) null else url.appendQueryParameters(hashMapOf("imwidth" to "1024")))
        .signature(CacheKeySignature(Calendar.getInstance().truncateToDayMillis()))

    // Circle-cropped copies of the error and placeholder drawables are added as thumbnails only
    // when isCircle is true; for a false or null isCircle the list stays empty and no thumbnail is
    // set.
    val transitionList = mutableListOf<RequestBuilder<Drawable>>()
    error?.let {
        result.error(it)
        if (isCircle == true) transitionList.add(Glide.with(context).load(it).circleCrop())
    }
    placeholder?.let {
        result.placeholder(it)
        if (isCircle == true) transitionList.add(Glide.with(context).load(it).circleCrop())
    }
    if (transitionList.isNotEmpty()) result.thumbnail(*transitionList.toTypedArray())
    if (isCircle == true) result.circleCrop()
    result.into(this)
}

@BindingAdapter("android:userIcon")
fun ImageView.setUserIcon(comment: CommentResponse.Comment?) {
    // A null comment leaves the view untouched. A comment whose status reads as deleted gets the
    // default icon without a network request.
    comment ?: return
    if (ItemStatus.fromApiKey(comment.dispStatus).isDeleted()) {
        this.setImageResource(R.drawable.default_user_icon)
    } else {
        loadImageResources(
            comment.createdUserImageUrl,
            R.drawable.default_user_icon,
            R.drawable.default_user_icon
        )
    }
}

@BindingAdapter("android:subscriptionLabel")
fun ImageView.setSubscriptionLabel(purchasedItem: PurchasedItem?) {
    // Local helper that switches between VISIBLE and GONE. A null item, or a product type with no
    // label drawable, hides the view.
    fun setShowLabel(isShow: Boolean) {
        visibility = if (isShow) View.VISIBLE else View.GONE
    }

    if (purchasedItem == null) {
        setShowLabel(isShow = false)
    } else {
        val drawable = purchasedItem.productType.getLabelDrawableRes()
        if (drawable != null) {
            visibility = View.VISIBLE
            setShowLabel(isShow = true)
            setImageResource(drawable)
        } else {
            setShowLabel(isShow = false)
        }
    }
}

/**
 * Unlike setSubscriptionLabel, this never changes visibility: with no label drawable the
 * placeholder is shown, and a null placeholder clears the image.
 */
@BindingAdapter(value = ["android:subscriptionLabel", "android:placeholder"])
fun ImageView.setSubscriptionLabelWithPlaceholder(purchasedItem: PurchasedItem?, placeholder: Drawable?) {
    val drawable = purchasedItem?.productType?.getLabelDrawableRes()
    if (drawable != null) {
        setImageResource(drawable)
    } else {
        setImageDrawable(placeholder)
    }
}

@BindingAdapter("android:imgRes")
fun ImageView.setImageRes(resource: Int) {
    this.setImageResource(resource)
}

// The forms below are the names the generated binding classes call; each does what the adapter of
// the same purpose above does.

fun ImageView.setCircleImageUrl(url: String?, error: Drawable?, placeholder: Drawable?, isCircle: Boolean?) =
    loadCircleUrl(url, error, placeholder, isCircle)

fun ImageView.setImageUrl(url: String?) = loadUrl(url)

fun ImageView.setImageUrl(url: String?, error: Drawable?, placeholder: Drawable?) =
    loadUrlWithPlaceholders(url, error, placeholder)
