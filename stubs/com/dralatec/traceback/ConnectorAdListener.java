/*
 * Stand-in for ConnectorAdListener of the Traceback agent (com.dralatec.traceback): the base of a connector's ad listeners.
 * A plain stand-in, not the agent: only the members the connectors call. Events are kept in an
 * in-memory registry; outgoing events and the activities and views watched go to the log.
 */
package com.dralatec.traceback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ConnectorAdListener {
    public static final String EVENT_AD_DISPLAYED = "ad_displayed";
    public static final String EVENT_AD_CLICKED = "ad_clicked";
    public static final String EVENT_AD_CLOSED = "ad_closed";
    public static final String EVENT_AD_REWARDED = "ad_rewarded";
    public static final String EVENT_IMP_EXTRA = "imp_extra";
    public static final String EVENT_CLICK_EXTRA = "click_extra";
    public static final String EVENT_BROWSER_DISPLAYED = "browser_displayed";
    public static final String EVENT_BROWSER_CLOSED = "browser_closed";
    public static final String EVENT_VIDEO_COMPLETED = "video_completed";
    public static final String EVENT_VIDEO_SKIPPED = "video_skipped";
    public static final String EVENT_CUSTOM = "custom";
    public static final String EVENT_INTG_AD_DISPLAYED = "intg_ad_displayed";
    public static final String EVENT_INTG_AD_DISPLAYED_EXTRA = "intg_ad_displayed_extra";
    public static final String EVENT_INTG_AD_CLICKED = "intg_ad_clicked";
    public static final String EVENT_INTG_AD_CLOSED = "intg_ad_closed";

    public static final String EVENT_KEY_AD_TYPE = "ad_type";
    public static final String EVENT_KEY_CREATIVE_TYPE = "creative_type";
    public static final String EVENT_KEY_AD_HASH = "ad_hash";
    public static final String EVENT_KEY_PLACEMENT_ID = "placement_id";
    public static final String EVENT_KEY_INTEGRATION = "integration";
    public static final String EVENT_KEY_IV = "iv";
    public static final String EVENT_KEY_SIV = "siv";
    public static final String EVENT_KEY_TIMESTAMP = "timestamp";
    public static final String EVENT_KEY_CLICK_URL = "click_url";
    public static final String EVENT_KEY_CLICK_SOURCE = "click_source";
    public static final String EVENT_KEY_FINAL_URL = "final_url";
    public static final String EVENT_KEY_DESTINATION_URL = "destination_url";
    public static final String EVENT_KEY_SOURCE_URL = "source_url";
    public static final String EVENT_KEY_ADVERTISER_ID = "advertiser_id";
    public static final String EVENT_KEY_IS_REDIRECT = "is_redirect";
    public static final String EVENT_KEY_FORCE_SEND_EVENT = "force_send_event";
    public static final String EVENT_KEY_REWARD = "reward";
    public static final String EVENT_KEY_REWARD_TYPE = "reward_type";

    private final DralatecConnector connector;
    private final Map<String, LocalEvent> events = new HashMap<>();
    private JSONObject currentJson;

    public ConnectorAdListener(DralatecConnector connector) {
        this.connector = connector;
    }

    public abstract void setupListeners();

    public abstract void register();

    public abstract void destroy();

    public IAgent getAgent() {
        return connector.getAgent();
    }

    public DralatecConnector getConnector() {
        return connector;
    }

    public String getWebViewJs() {
        return connector.webViewJs;
    }

    public JSONObject getCurrentJson() {
        return currentJson;
    }

    public void setCurrentJson(JSONObject json) {
        currentJson = json;
    }

    public void registerForEvent(String name, LocalEvent event) {
        events.put(name, event);
    }

    public void sendEvent(String name, JSONObject data) {
        Log.i("Traceback", "event " + name + " " + data);
    }

    public void setupActivityListener(JSONObject params) {
        Log.i("Traceback", "watch activity " + params);
    }

    public void removeActivityListener(JSONObject params) {
        Log.i("Traceback", "unwatch activity " + params);
    }

    public void setupViewListeners(JSONObject params) {
        Log.i("Traceback", "watch views " + params);
    }

    public void removeViewListeners(JSONObject params) {
        Log.i("Traceback", "unwatch views " + params);
    }

    public void onCallbackReceived(CallbackSafeRunnable callback) {
        onCallbackReceived(callback, false);
    }

    public void onCallbackReceived(CallbackSafeRunnable callback, boolean onMainThread) {
        if (onMainThread) {
            postOnMainThread(callback);
        } else {
            callback.run();
        }
    }

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void replaceOnTouchListener(View view, View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }

    public void replaceOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void replaceOnMediaCompletionListener(VideoView videoView, MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    // Reads the object's field that the definition finds in the class
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<?> owner, Object object, FieldDefinition<T> definition) {
        try {
            Field field = getAgent().getField(owner, definition);
            return field == null ? null : (T) field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
