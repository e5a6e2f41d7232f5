/*
 * Stand-in for HyprMX's TracebackHyprMXAd (com.hyprmx.android.sdk.api.data). A plain stand-in, not the SDK:
 * the helper, under the SDK's own name, that reads an ad's reward.
 */
package com.hyprmx.android.sdk.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class TracebackHyprMXAd {
    // The ad's reward under the keys given; null without an ad
    public static JSONObject ˊ(Ad ad, String rewardKey, String rewardTypeKey) {
        if (ad == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(rewardKey, ad.rewardQuantity);
            json.put(rewardTypeKey, ad.rewardText);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
