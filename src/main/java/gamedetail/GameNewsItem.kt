/*
 * Holds one news entry for the game news list as observable LiveData next to its view model;
 * toString prints both fields.
 */
package gamedetail

import androidx.lifecycle.MutableLiveData
import app.model.NewsDetailResponse

data class GameNewsItem(
    private val sharedViewModel: GameScheduleViewModel,
    val newsData: MutableLiveData<NewsDetailResponse.NewsDetail>
) {
    override fun toString(): String =
        "GameNewsItemViewModel(sharedViewModel=" + sharedViewModel + ", newsData=" + newsData + ")"
}
