// Stand-in for the Repro marketing SDK (not served): the members the app calls. Nothing is sent
// anywhere; of what the app reports, the push registration id is kept (a test reads it), the rest is
// dropped as the SDK would once sent.
package io.repro.android;

import android.app.Activity;
import android.app.Application;
import io.repro.android.tracking.PurchaseProperties;
import java.util.Map;

public final class Repro {
    private static String pushRegistrationId;

    private Repro() {
    }

    public static void setup(Application application, String sdkToken) {
    }

    public static void enablePushNotification() {
    }

    public static void setUserID(String id) {
    }

    public static void setStringUserProfile(String key, String value) {
    }

    public static void setIntUserProfile(String key, int value) {
    }

    public static void track(String name) {
    }

    public static void track(String name, Map<String, String> properties) {
    }

    public static void trackPurchase(String contentId, double value, String currency, PurchaseProperties properties) {
    }

    public static void setPushRegistrationID(String id) {
        pushRegistrationId = id;
    }

    public static String getPushRegistrationID() {
        return pushRegistrationId;
    }

    public static void enableInAppMessagesOnForegroundTransition(Activity activity) {
    }

    public static void disableInAppMessagesOnForegroundTransition() {
    }
}
