/*
 * Mirrors each emitted favorites list onto a BounceCheckbox, checked exactly when the list holds
 * the matching favorite.
 */
package app.favorite

import app.favorite.FavoriteRepository.Favorite
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import kotlinx.coroutines.flow.FlowCollector

internal class CheckedCollector(
    private val checkbox: BounceCheckbox,
    private val type: String,
    private val id: Int
) : FlowCollector<List<Favorite>> {
    override suspend fun emit(value: List<Favorite>) = updateChecked(value)

    private suspend fun updateChecked(favorites: List<Favorite>) {
        // An unrecognized type builds AllFavorite, which matches regardless of id.
        checkbox.isChecked = favorites.contains(Favorite.FavoriteFactory.create(type, id))
    }
}
