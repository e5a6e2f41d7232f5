/*
 * Base for the Facebook ad listeners. A subclass's register calls forwardEvent, which subscribes a
 * LocalEvent to an agent event under a key that adds the subclass's class name. When that event
 * fires, any data kept in the static adEvents map under the event's ad hash is merged into the
 * incoming data. buildEventParams then adds the ad fields, and the result is sent on under the
 * connector's event name. Every instance shares adEvents, while setupListeners and destroy do
 * nothing here.
 */
package com.dralatec.traceback.integrations.facebook;

import android.webkit.URLUtil;

import com.facebook.ads.AdView;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class AdIntegrationBase extends ConnectorAdListener {
    // The data of the ads that carry urls or an advertiser, by ad hash, shared by the connector's listeners
    static final Map<String, JSONObject> adEvents = new HashMap<>();

    AdIntegrationBase(DralatecConnector connector) {
        super(connector);
    }

    /**
     * True only for network urls as URLUtil judges them, such as http or https ones.
     */
    static boolean isUrlValid(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * Null, empty and whitespace-only values all count as blank; for example "  " trims to empty
     * and returns true.
     */
    static boolean isUrlBlank(String url) {
        return url == null || url.trim().isEmpty();
    }

    // Adds the ad type, the placement id and the integration's versions to a copy of the event data.
    final JSONObject buildEventParams(JSONObject data, Advertising.AdType adType, String placementId) {
        JSONObject eventData = getAgent().copyJSONObject(data);
        try {
            // A null adType puts null, and org.json's put with a null value removes the key
            // instead of storing it.
            eventData.put(EVENT_KEY_AD_TYPE, (adType == null) ? null : adType.getValue());
            eventData.put(EVENT_KEY_PLACEMENT_ID, placementId);
            eventData.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            eventData.put(EVENT_KEY_IV, getConnector().getConnectorVersion());
            eventData.put(EVENT_KEY_SIV, getConnector().getSdkVersion());
        } catch (JSONException e) {
            LogUtils.LogError(getClass().getSimpleName(), e.getLocalizedMessage());
        }
        return eventData;
    }

    // Reads the placement id from the AdView's first String field.
    final String getPlacementIdFallback(AdView adView) {
        try {
            // Any exception thrown by the field lookup, the read or the cast is swallowed and
            // gives null.
            return (String) getAgent().getFirstFieldOfType(adView, String.class).get(adView);
        } catch (Exception e) {
            return null;
        }
    }

    // Sends the agent's event for this listener on as the given event, with the data kept for its ad.
    final void forwardEvent(String agentEvent, final String event, final Advertising.AdType adType) {
        // Adding the class name to the key gives AdViewListener and RewardedAdListener separate
        // subscriptions when they register the same agent event.
        registerForEvent(agentEvent + getClass().getName(), new LocalEvent() {
            @Override
            public final void onEvent(JSONObject data, Object... args) {
                // Data kept for this ad hash is merged into the incoming data before the event
                // params are built.
                JSONObject adData = adEvents.get(data.optString(EVENT_KEY_AD_HASH));
                if (adData != null) {
                    getAgent().copyJSONEntries(data, adData);
                }
                // The first extra argument is taken as the ad; only an AdView supplies a placement
                // id, and anything else sends null.
                Object ad = getParam(0, args);
                sendEvent(event, buildEventParams(data, adType, ad instanceof AdView ? ((AdView) ad).getPlacementId() : null));
            }
        });
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void destroy() {
    }
}
