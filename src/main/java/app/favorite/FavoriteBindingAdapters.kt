package app.favorite

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.binding.launchSafely
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object FavoriteBindingAdapters {
    @JvmStatic
    @BindingAdapter("android:favoriteType", "android:favoriteId")
    fun ImageView.bindFavoriteVisibility(type: String, id: Int) {
        // Collecting a StateFlow never returns, so this coroutine keeps updating the view on every
        // list, starting with the current one.
        CoroutineScope(Dispatchers.Main).launchSafely {
            FavoriteRepository.favoritesFlow.collect(VisibilityCollector(this@bindFavoriteVisibility, type, id))
        }
    }

    @JvmStatic
    @BindingAdapter("android:favoriteType", "android:favoriteId")
    fun BounceCheckbox.bindFavoriteChecked(type: String, id: Int) {
        // Same pattern as above, driving the checked state instead.
        CoroutineScope(Dispatchers.Main).launchSafely {
            FavoriteRepository.favoritesFlow.collect(CheckedCollector(this@bindFavoriteChecked, type, id))
        }
    }
}
