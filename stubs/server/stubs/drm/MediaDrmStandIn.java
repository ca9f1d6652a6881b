/*
 * Stand-in for the device's DRM system (android.media.MediaDrm, Widevine), which Robolectric lacks: a
 * Robolectric shadow with the members media3's FrameworkMediaDrm and the app call. Register it on a
 * test class with @Config(shadows = [MediaDrmStandIn::class]).
 *
 * A key request's data is readable text (the licence stand-in, stubs.license.LicenseStandIn, records it):
 * "type=offline|streaming session=<hex> init=<base64 of the init data>", or for a release
 * "type=release key_set=<hex>". provideKeyResponse reads the licence server's answer
 * ("... license_duration=<s> playback_duration=<s>"): the keys are loaded into the session, and an
 * offline licence is kept on the device under a new key set id, which it returns. restoreKeys loads
 * a kept licence into a session; queryKeyStatus reports LicenseDurationRemaining /
 * PlaybackDurationRemaining, the answer's durations less the seconds passed (wall clock) since the
 * licence came. Streaming keys live only in their session.
 * A response to a release request forgets the licence; removeKeys and closeSession forget a
 * session's keys. The kept licences last for one test (reset after each).
 */
package stubs.drm;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaDrm.class)
public class MediaDrmStandIn {

    static final UUID WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /** A licence as the server granted it. */
    static final class Licence {
        final long grantedAtMs = System.currentTimeMillis();
        final long licenseSeconds;
        final long playbackSeconds;

        Licence(long licenseSeconds, long playbackSeconds) {
            this.licenseSeconds = licenseSeconds;
            this.playbackSeconds = playbackSeconds;
        }

        long remaining(long seconds) {
            return Math.max(0, seconds - (System.currentTimeMillis() - grantedAtMs) / 1000);
        }
    }

    /** The offline licences kept on the device, by key set id (hex). */
    private static final Map<String, Licence> offlineLicences = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    /** The open sessions (hex id), those that asked for an offline licence, and the keys loaded into them. */
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Set<String> offlineRequests = ConcurrentHashMap.newKeySet();
    private final Map<String, Licence> keys = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        offlineLicences.clear();
    }

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return WIDEVINE.equals(uuid);
    }

    @Implementation
    protected byte[] openSessionNative(int securityLevel) {
        byte[] id = ("session-" + ids.incrementAndGet()).getBytes(StandardCharsets.UTF_8);
        sessions.add(hex(id));
        return id;
    }

    @Implementation
    protected void closeSessionNative(byte[] sessionId) {
        sessions.remove(hex(sessionId));
        offlineRequests.remove(hex(sessionId));
        keys.remove(hex(sessionId));
    }

    @Implementation
    protected MediaDrm.KeyRequest getKeyRequestNative(byte[] scope, byte[] init, String mimeType, int keyType,
            HashMap<String, String> optionalParameters) {
        String data = keyType == MediaDrm.KEY_TYPE_RELEASE
                ? "type=release key_set=" + hex(scope)
                : "type=" + (keyType == MediaDrm.KEY_TYPE_OFFLINE ? "offline" : "streaming") + " session=" + hex(scope)
                        + " init=" + Base64.getEncoder().encodeToString(init == null ? new byte[0] : init);
        if (keyType == MediaDrm.KEY_TYPE_OFFLINE) offlineRequests.add(hex(scope));
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        ReflectionHelpers.setField(request, "mData", data.getBytes(StandardCharsets.UTF_8));
        ReflectionHelpers.setField(request, "mDefaultUrl", "");
        ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL);
        return request;
    }

    @Implementation
    protected byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException {
        String key = hex(scope);
        if (offlineLicences.remove(key) != null) return new byte[0]; // the answer to a release request
        if (!sessions.contains(key)) throw new IllegalStateException("no session " + key);
        String answer = new String(response, StandardCharsets.UTF_8);
        long license = field(answer, "license_duration");
        long playback = field(answer, "playback_duration");
        if (license < 0 || playback < 0) throw new DeniedByServerException("not a licence: " + answer);
        Licence licence = new Licence(license, playback);
        keys.put(key, licence);
        if (!offlineRequests.remove(key)) return new byte[0]; // streaming keys are not kept
        byte[] keySetId = ("keyset-" + ids.incrementAndGet()).getBytes(StandardCharsets.UTF_8);
        offlineLicences.put(hex(keySetId), licence);
        return keySetId;
    }

    @Implementation
    protected void restoreKeys(byte[] sessionId, byte[] keySetId) {
        Licence licence = offlineLicences.get(hex(keySetId));
        if (licence == null) throw new IllegalArgumentException("no offline licence " + hex(keySetId));
        if (!sessions.contains(hex(sessionId))) throw new IllegalStateException("no session " + hex(sessionId));
        keys.put(hex(sessionId), licence);
    }

    @Implementation
    protected void removeKeys(byte[] sessionId) {
        keys.remove(hex(sessionId));
    }

    @Implementation
    protected HashMap<String, String> queryKeyStatus(byte[] sessionId) {
        if (!sessions.contains(hex(sessionId))) throw new IllegalStateException("no session " + hex(sessionId));
        HashMap<String, String> status = new HashMap<>();
        Licence licence = keys.get(hex(sessionId));
        if (licence == null) return status;
        status.put("LicenseType", "Offline");
        status.put("LicenseDurationRemaining", String.valueOf(licence.remaining(licence.licenseSeconds)));
        status.put("PlaybackDurationRemaining", String.valueOf(licence.remaining(licence.playbackSeconds)));
        return status;
    }

    @Implementation
    protected String getPropertyString(String name) {
        switch (name) {
            case "vendor": return "Stand-in";
            case "version": return "1.0";
            case "securityLevel": return "L3";
            default: return "";
        }
    }

    /** The value of "name=<number>" in the licence answer, or -1. */
    private static long field(String answer, String name) {
        for (String part : answer.split("\\s+")) {
            if (part.startsWith(name + "=")) return Long.parseLong(part.substring(name.length() + 1));
        }
        return -1;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
