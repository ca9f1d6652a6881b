/*
 * Shows an ImageView only while each emitted favorites list holds the favorite built from its type
 * and id.
 */
package app.favorite

import android.view.View
import android.widget.ImageView
import app.favorite.FavoriteRepository.Favorite
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val view: ImageView,
    private val type: String,
    private val id: Int
) : FlowCollector<List<Favorite>> {
    override suspend fun emit(value: List<Favorite>) = updateVisibility(value)

    private suspend fun updateVisibility(favorites: List<Favorite>) {
        // Unlike INVISIBLE, GONE also removes the view's layout space.
        view.visibility =
            if (favorites.contains(Favorite.FavoriteFactory.create(type, id))) View.VISIBLE else View.GONE
    }
}
