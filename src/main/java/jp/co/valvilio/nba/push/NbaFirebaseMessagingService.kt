/*
 * Forwards each new push token Firebase issues to Analytics.setPushToken.
 */
package jp.co.valvilio.nba.push

import app.analytics.Analytics
import com.google.firebase.messaging.FirebaseMessagingService

class NbaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Analytics.setPushToken(token)
    }
}
