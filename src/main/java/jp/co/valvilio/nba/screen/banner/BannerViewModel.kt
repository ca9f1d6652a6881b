/*
 * Holds banner state. loadImage fetches the banner drawable with Glide and posts it to
 * backgroundImage. launchScheduleCheck compares the time reported by the config service with a
 * publish window and posts the result to visibleState. Both values are set with postValue from
 * callbacks or coroutines, so observers receive them later on the main thread.
 */
package jp.co.valvilio.nba.screen.banner

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.ConfigService
import app.binding.launchSafely
import app.binding.parseDate
import app.binding.setJstDatetime
import app.binding.truncateToDayMillis
import app.block.BlockViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import java.util.Calendar

class BannerViewModel : BlockViewModel() {

    /**
     * Stays null until the first schedule check finishes.
     */
    val visibleState = MutableLiveData<Boolean?>()
    val backgroundImage = MutableLiveData<Drawable>()

    fun launchScheduleCheck(start: String, end: String) {
        viewModelScope.launchSafely {
            // The current time comes from the config response's datetime, applied through
            // setJstDatetime.
            val datetime = ConfigService().fetchConfig().data.datetime
            val now = Calendar.getInstance().setJstDatetime(datetime).timeInMillis
            // A null parse becomes 0L. For example, if start and end both fail, the check is now >
            // 0 && now < 0, which is false, so the banner stays hidden.
            val startTime = start.parseDate()?.time ?: 0L
            val endTime = end.parseDate()?.time ?: 0L
            // Visible only strictly between the publish start and end
            visibleState.postValue(now > startTime && now < endTime)
        }
    }

    fun loadImage(context: Context, url: String) {
        // Cache entries are keyed by truncateToDayMillis(), so a cached image is reused only while
        // that value stays the same.
        Glide.with(context).load(url)
            .signature(ObjectKey(Calendar.getInstance().truncateToDayMillis()))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                ) {
                    backgroundImage.postValue(resource)
                }

                // There is nothing to clear here; the last posted drawable stays in
                // backgroundImage.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    /**
     * Always builds a BannerViewModel, whatever modelClass is, so the unchecked cast only holds
     * when callers ask for BannerViewModel.
     */
    class BannerViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BannerViewModel() as T
    }
}
