/*
 * Returns the hero response from fetchHero; no favorites are involved.
 */
package app.home

import app.model.HeroResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun HeroLoader(scope: CoroutineScope, viewModel: HomeViewModel): HeroResponse {
    return viewModel.fetchHero()
}
