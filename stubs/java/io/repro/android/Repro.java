// Stand-in for the Repro marketing SDK (not served): the members the app calls. Nothing is sent
// anywhere; events, purchases and user profiles are kept in memory so tests can read what the app
// reported.
package io.repro.android;

import android.app.Activity;
import android.app.Application;
import io.repro.android.tracking.PurchaseProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Repro {
    /** One tracked event: its name and the properties sent with it (empty when none). */
    public static final class TrackedEvent {
        public final String name;
        public final Map<String, String> properties;

        TrackedEvent(String name, Map<String, String> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final List<TrackedEvent> events = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Object> userProfile = Collections.synchronizedMap(new LinkedHashMap<>());
    private static String token;
    private static String userId;
    private static String pushRegistrationId;
    private static boolean pushEnabled;
    private static boolean inAppMessagesEnabled = true;

    private Repro() {
    }

    public static void setup(Application application, String sdkToken) {
        token = sdkToken;
    }

    public static boolean isSetUp() {
        return token != null;
    }

    public static void enablePushNotification() {
        pushEnabled = true;
    }

    public static boolean isPushNotificationEnabled() {
        return pushEnabled;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static String getUserID() {
        return userId;
    }

    public static void setStringUserProfile(String key, String value) {
        userProfile.put(key, value);
    }

    public static void setIntUserProfile(String key, int value) {
        userProfile.put(key, value);
    }

    public static Map<String, Object> getUserProfile() {
        return new LinkedHashMap<>(userProfile);
    }

    public static void track(String name) {
        events.add(new TrackedEvent(name, Collections.emptyMap()));
    }

    public static void track(String name, Map<String, String> properties) {
        events.add(new TrackedEvent(name, properties == null ? Collections.emptyMap() : new LinkedHashMap<>(properties)));
    }

    public static void trackPurchase(String contentId, double value, String currency, PurchaseProperties properties) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("content_id", contentId);
        p.put("value", String.valueOf(value));
        p.put("currency", currency);
        if (properties != null && properties.getContentName() != null) {
            p.put("content_name", properties.getContentName());
        }
        events.add(new TrackedEvent("purchase", p));
    }

    public static void setPushRegistrationID(String id) {
        pushRegistrationId = id;
    }

    public static String getPushRegistrationID() {
        return pushRegistrationId;
    }

    public static void enableInAppMessagesOnForegroundTransition(Activity activity) {
        inAppMessagesEnabled = true;
    }

    public static void disableInAppMessagesOnForegroundTransition() {
        inAppMessagesEnabled = false;
    }

    public static boolean isInAppMessagesEnabled() {
        return inAppMessagesEnabled;
    }

    /** What the app has tracked so far, oldest first. */
    public static List<TrackedEvent> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Forgets everything recorded (for tests). */
    public static void reset() {
        events.clear();
        userProfile.clear();
        token = null;
        userId = null;
        pushRegistrationId = null;
        pushEnabled = false;
        inAppMessagesEnabled = true;
    }
}
