/*
 * Each call fetches the config from a new ConfigService, returned as a DatetimeResponse.
 */
package jp.co.valvilio.nba.screen.video

import app.api.ConfigService
import app.model.DatetimeResponse

private class SettingsLambda {
    
    suspend operator fun invoke(): DatetimeResponse {
        return ConfigService().fetchConfig()
    }
}
