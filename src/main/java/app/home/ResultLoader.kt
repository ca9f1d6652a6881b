package app.home

import app.model.HeroResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun ResultLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel): HeroResponse {
    // No favorites filter or enabled check applies; the hero response is returned unchanged.
    return viewModel.loadHero()
}
