/*
 * Keeps two app-wide, in-memory StateFlows, one of typed favorites and one of user ids, for
 * collectors such as the binding adapters to observe. FavoriteItem records are mapped by content
 * type into Favorite subclasses, then merged, added, removed or replaced by type, and each change
 * emits a new list. Lookups rely on equality, so the type strings here must match those passed to
 * FavoriteFactory.create.
 */
package app.favorite

import app.model.FavoriteItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object FavoriteRepository {

    /**
     * The private constructor allows only the nested subclasses, and type is the key that
     * replaceFavoritesOfType groups entries by.
     */
    abstract class Favorite private constructor(val type: String) {

        /**
         * Fallback for unknown type strings; as an object it equals only itself.
         */
        object AllFavorite : Favorite("all")
        data class PlayerFavorite(val id: Int) : Favorite("player") {
            override fun toString(): String {
                return "Player(id=$id)"
            }
        }
        data class TeamFavorite(val id: Int) : Favorite("team") {
            override fun toString(): String {
                return "Team(id=$id)"
            }
        }
        /**
         * The id is private here, but data-class equality still compares it, so contains works.
         */
        data class GameFavorite(private val id: Int) : Favorite("game") {
            override fun toString(): String {
                return "Game(id=$id)"
            }
        }
        data class VideoFavorite(private val id: Int) : Favorite("video") {
            override fun toString(): String {
                return "Video(id=$id)"
            }
        }
        data class ThreadFavorite(private val id: Int) : Favorite("thread") {
            override fun toString(): String {
                return "Thread(id=$id)"
            }
        }

        companion object FavoriteFactory {
            /**
             * create("team", 7) equals TeamFavorite(7); any other type string returns AllFavorite.
             */
            fun create(type: String, id: Int): Favorite {
                when (type) {
                    "thread" -> return ThreadFavorite(id)
                    "video" -> return VideoFavorite(id)
                    "game" -> return GameFavorite(id)
                    "team" -> return TeamFavorite(id)
                    "player" -> return PlayerFavorite(id)
                }
                return AllFavorite
            }
        }
    }
    /**
     * Unknown content types all collapse to the same AllFavorite entry.
     */
    private fun List<FavoriteItem>.toFavorites(): List<Favorite> = map {
        when (it.contentType) {
            "thread" ->
                Favorite.ThreadFavorite(it.contentId)
            "video" ->
                Favorite.VideoFavorite(it.contentId)
            "game" ->
                Favorite.GameFavorite(it.contentId)
            "team" ->
                Favorite.TeamFavorite(it.contentId)
            "player" ->
                Favorite.PlayerFavorite(it.contentId)
            else ->
                Favorite.AllFavorite
        }
    }

    private var favoritesState: MutableStateFlow<List<Favorite>> =
        MutableStateFlow(emptyList())

    val favoritesFlow: StateFlow<List<Favorite>> = favoritesState.asStateFlow()
    /**
     * Appends only the favorites not already present, and emits nothing when all are present.
     * Duplicates inside the new list itself are kept.
     */
    suspend fun mergeFavorites(favoriteList: List<FavoriteItem>) {
        val newFavorites = favoriteList.toFavorites()
        val currentFavorites = favoritesFlow.value
        if (!currentFavorites.containsAll(newFavorites)) {
            favoritesState.emit(currentFavorites + newFavorites.filterNot { it in currentFavorites })
        }
    }

    suspend fun addFavorite(favorite: Favorite) {
        // There is no duplicate check, so a favorite can appear twice, and removeFavorite then
        // drops only the first.
        favoritesState.emit(favoritesState.value.toMutableList().apply { add(favorite) })
    }
    suspend fun clearFavorites() {
        favoritesState.emit(emptyList())
    }
    suspend fun removeFavorite(favorite: Favorite) {
        // A missing favorite yields a list equal to the old one, which StateFlow does not re-emit.
        favoritesState.emit(favoritesState.value.toMutableList().apply { remove(favorite) })
    }
    suspend fun replaceFavoritesOfType(type: String, favoriteList: List<FavoriteItem>) {
        val newFavorites = favoriteList.toFavorites()
        val currentFavorites = favoritesFlow.value
        val filteredFavorites =
            if (type == "all") newFavorites
            else currentFavorites.filterNot { it.type == type } + newFavorites
        // There is no emit when the resulting list equals the current one.
        if (filteredFavorites != currentFavorites) {
            favoritesState.emit(filteredFavorites)
        }
    }

    private var userIdsState: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())

    val userIdsFlow: StateFlow<List<Int>> = userIdsState.asStateFlow()
    suspend fun mergeUserIds(userIdList: List<Int>) {
        // Concatenates without removing duplicates.
        userIdsState.emit(userIdsFlow.value + userIdList)
    }
    suspend fun addUserId(userId: Int) {
        userIdsState.emit(userIdsState.value.toMutableList().apply { add(userId) }.toList())
    }
    suspend fun clearUserIds() {
        userIdsState.emit(emptyList())
    }
    suspend fun removeUserIds(userIdList: List<Int>) {
        // removeAll drops every occurrence of each given id.
        userIdsState.emit(userIdsState.value.toMutableList().apply { removeAll(userIdList) }.toList())
    }
    suspend fun blockUserIds(blockUserIdList: List<Int>) {
        // Replaces the whole id list instead of merging.
        userIdsState.emit(blockUserIdList)
    }
}
