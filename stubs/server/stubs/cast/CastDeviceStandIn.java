/*
 * Stand-in for a Cast receiver device (no Cast device or Google Play services here): the receiver
 * end of a cast session, as the app's CastController reaches it through app.cast.CastChannel. A
 * session starts (start()), takes the media the app loads (load / queueLoad: media info, load
 * options and custom data are kept for the test to read), plays, pauses, seeks and stops like a
 * remote player, answers the app's namespace messages (CastMessenger's notify_* requests with the
 * source and resource the change_* commands chose; no bitrates of its own, the VOD duration shown) and
 * ends (end()). Written from the app's calls, not from the Cast SDK.
 *
 * Use: CastDeviceStandIn device = new CastDeviceStandIn("Living room"); device.start();
 *      CastController controller = new CastController(device); controller.loadVod(...);
 *      device.loadedMedia(), device.customData(), device.end();
 */
package stubs.cast;

import app.cast.CastChannel;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CastDeviceStandIn implements CastChannel {

    private final String name;
    private boolean started;
    private MediaInfo media;
    private JSONObject customData;
    private boolean live;
    private long positionMs;
    private double rate = 1.0;
    private int playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
    private Function1<? super String, Unit> messageListener;
    private Function0<Unit> statusListener;

    // What the receiver reports on the app's namespace.
    private String currentSourceType = "";
    private int resourceId;

    public CastDeviceStandIn(String name) {
        this.name = name;
    }

    // ---------------------------------------------------------------- session

    /** The session starts: the device takes loads and messages from now on. */
    public void start() {
        started = true;
    }

    /** The session ends: the media is dropped and the player goes idle. */
    public void end() {
        started = false;
        media = null;
        customData = null;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        notifyStatus();
    }

    // ---------------------------------------------------------------- what the test reads / sets

    public MediaInfo loadedMedia() {
        return media;
    }

    public JSONObject customData() {
        return customData;
    }

    // ---------------------------------------------------------------- CastChannel

    @Override public String getDeviceName() { return started ? name : ""; }
    @Override public MediaInfo getMediaInfo() { return media; }
    @Override public boolean isPlaying() { return playerState == MediaStatus.PLAYER_STATE_PLAYING; }
    @Override public boolean isLiveStream() { return live; }
    @Override public long getApproximateStreamPosition() { return positionMs; }
    @Override public long getApproximateLiveSeekableRangeEnd() { return media == null ? 0 : Math.max(media.getStreamDuration(), positionMs); }
    @Override public long getStreamDuration() { return media == null ? 0 : Math.max(media.getStreamDuration(), 0); }
    @Override public int getPlayerState() { return playerState; }
    @Override public double getPlaybackRate() { return rate; }

    @Override
    public void load(MediaInfo mediaInfo, MediaLoadOptions loadOptions, Function0<Unit> onResult) {
        if (started) {
            take(mediaInfo, loadOptions.getCustomData(), loadOptions.getAutoplay());
            positionMs = Math.max(loadOptions.getPlayPosition(), 0);
            rate = loadOptions.getPlaybackRate();
            notifyStatus();
        }
        onResult.invoke();
    }

    @Override
    public void queueLoad(MediaQueueItem item, JSONObject data, Function0<Unit> onResult) {
        if (started) {
            take(item.getMedia(), data, item.getAutoplay());
            positionMs = 0;
            notifyStatus();
        }
        onResult.invoke();
    }

    private void take(MediaInfo mediaInfo, JSONObject data, boolean autoplay) {
        media = mediaInfo;
        customData = data != null ? data : mediaInfo.getCustomData();
        live = mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
        playerState = autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
    }

    @Override public void play() { if (media != null) { playerState = MediaStatus.PLAYER_STATE_PLAYING; notifyStatus(); } }
    @Override public void pause() { if (media != null) { playerState = MediaStatus.PLAYER_STATE_PAUSED; notifyStatus(); } }

    @Override
    public void stop(Function0<Unit> onResult) {
        media = null;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        notifyStatus();
        onResult.invoke();
    }

    @Override public void seek(long position) { positionMs = Math.max(position, 0); notifyStatus(); }
    @Override public void setPlaybackRate(double playbackRate) { rate = playbackRate; notifyStatus(); }

    @Override
    public void sendMessage(String namespace, String message) {
        if (!started) return;
        try {
            JSONObject json = new JSONObject(message);
            String command = json.getString("command");
            JSONObject data = json.optJSONObject("command_data");
            switch (command) {
                case "change_source":
                    currentSourceType = data.getString("specified_source");
                    answer("notify_source");
                    break;
                case "change_resource":
                    resourceId = data.getInt("specified_resource");
                    answer("notify_resource");
                    break;
                case "change_bitrate":
                    answer("notify_bitrate");
                    break;
                default:
                    if (command.startsWith("notify_")) answer(command);
            }
        } catch (JSONException e) {
            // Not a command of the app's protocol: ignored.
        }
    }

    private void answer(String command) throws JSONException {
        if (messageListener == null) return;
        JSONObject data = new JSONObject();
        switch (command) {
            case "notify_bitrate":
                data.put("devices", new JSONArray());
                break;
            case "notify_source":
                data.put("currentSourceType", currentSourceType).put("cueItems", new JSONArray());
                break;
            case "notify_resource":
                data.put("resourceId", resourceId);
                break;
            case "notify_vod_duration_display":
                data.put("hideVodDuration", false);
                break;
            default:
                return;
        }
        messageListener.invoke(new JSONObject().put("command", command).put("command_data", data).toString());
    }

    @Override
    public void setMessageListener(String namespace, Function1<? super String, Unit> listener) {
        messageListener = listener;
    }

    @Override
    public void setStatusListener(Function0<Unit> listener) {
        statusListener = listener;
    }

    private void notifyStatus() {
        if (statusListener != null) statusListener.invoke();
    }
}
