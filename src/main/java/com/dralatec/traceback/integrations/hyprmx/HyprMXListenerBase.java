package com.dralatec.traceback.integrations.hyprmx;

import com.hyprmx.android.sdk.utility.HyprMXProperties;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import org.json.JSONException;
import org.json.JSONObject;

abstract class HyprMXListenerBase extends ConnectorAdListener {

    // Key parts used to decode the obfuscated strings of this class.
    private static char keyPart1 = '\u58fd';
    private static char keyPart2 = '\ue3e8';
    private static char keyPart3 = '\u9fc4';
    private static char keyPart4 = '\u2b14';

    /**
     * HyprMXListenerBase Constructor
     *
     * @param connector {@link DralatecConnector DralatecConnector}
     */
    HyprMXListenerBase(DralatecConnector connector) {
        super(connector);
    }

    /**
     * Reads a static String field of {@link HyprMXProperties}.
     *
     * @return the field's value, or null if it could not be read
     */
    private String readHyprMxProperty() {
		String result;
		try {
			result = (String) getAgent().getFirstFieldOfType(HyprMXProperties.class,
					String.class, 17, 0).get(null);
		} catch (Exception exc) {
            getAgent().sendErrorForIntegration(decodeString("").intern(),
					decodeString("").intern(), getConnector().getConnectorDisplayName(), exc);
			return null;
		}

		return result;
	}

    /**
     * Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
     */
    private static String decodeString(String s) {
        char[] encoded = s != null ? s.toCharArray() : null;
        char[] decoded = new char[encoded.length];
        char[] block = new char[2];
        for (int i = 0; i < encoded.length; i += 2) {
            block[0] = encoded[i];
            block[1] = encoded[i + 1];
            CharCipher.encipherBlock(block, keyPart1, keyPart2, keyPart3, keyPart4);
            decoded[i] = block[0];
            decoded[i + 1] = block[1];
        }
        return new String(decoded, 1, decoded[0]);
    }

    /**
     * Lets subclasses add common HyprMX ads' information.
     *
     * @param jsonData        data Json
     * @param adType {@link Advertising.AdType AdType}
     * @param creativeType    {@link Advertising.CreativeType CreativeType}
     * @return Json
     */
    JSONObject addAdEventData(JSONObject jsonData, Advertising.AdType adType, Advertising.CreativeType creativeType) {
        JSONObject eventData = getAgent().copyJSONObject(jsonData);
        try {
            eventData.put(EVENT_KEY_AD_TYPE, (adType == null) ? null : adType.getValue());
            eventData.put(EVENT_KEY_CREATIVE_TYPE, (creativeType == null) ? null : creativeType.getValue());
            eventData.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            eventData.put(EVENT_KEY_IV, getConnector().getConnectorVersion());
            eventData.put(EVENT_KEY_SIV, getConnector().getSdkVersion());
            eventData.put(decodeString("").intern(), readHyprMxProperty());
        } catch (JSONException exc) {
            LogUtils.LogError(decodeString("").intern(),
                    decodeString("").intern() + exc.getLocalizedMessage());
        }
        return eventData;
    }

    /**
     * Builds the event Json used by the activity listeners.
     *
     * @param activityName name of the activity class
     * @param tag          decoded event value
     * @return Json
     */
    final JSONObject createEventJson(String activityName, String tag) {
        JSONObject event = new JSONObject();
        try {
            event.put(decodeString("").intern(), activityName);
            event.put(decodeString("").intern(), tag);
            event.put(decodeString("").intern(), getWebViewJs());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString("").intern(),
                    decodeString("").intern() + e + decodeString("").intern() +
                            e.getLocalizedMessage());
        }
        return event;
    }
}
