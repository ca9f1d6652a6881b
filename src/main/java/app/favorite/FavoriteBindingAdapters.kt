package app.favorite

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.binding.launchSafely
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

object FavoriteBindingAdapters {
    private val scopes = WeakHashMap<View, CoroutineScope>()

    private fun scopeFor(view: View): CoroutineScope {
        scopes.remove(view)?.cancel()
        return CoroutineScope(Dispatchers.Main).also { scopes[view] = it }
    }

    @JvmStatic
    @BindingAdapter("android:favoriteType", "android:favoriteId")
    fun ImageView.bindFavoriteVisibility(type: String, id: Int) {
        // Collecting a StateFlow never returns, so this coroutine keeps updating the view on every
        // list, starting with the current one, until the view is bound again.
        scopeFor(this).launchSafely {
            FavoriteRepository.favoritesFlow.collect(VisibilityCollector(this@bindFavoriteVisibility, type, id))
        }
    }

    @JvmStatic
    @BindingAdapter("android:favoriteType", "android:favoriteId")
    fun BounceCheckbox.bindFavoriteChecked(type: String, id: Int) {
        // Same pattern as above, driving the checked state instead.
        scopeFor(this).launchSafely {
            FavoriteRepository.favoritesFlow.collect(CheckedCollector(this@bindFavoriteChecked, type, id))
        }
    }
}
