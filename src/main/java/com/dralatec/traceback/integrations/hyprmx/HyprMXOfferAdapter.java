/*
 * Turns an offer screen's data into reward JSON and a creative type, read from an Offer cast from
 * the activity's intent extra, and reports distributor and property ids from the HyprMXHelper
 * instance. getAdType reports REWARDED whatever the offer. No state is kept here, so each call
 * reads the activity or helper again.
 */
package com.dralatec.traceback.integrations.hyprmx;

import android.app.Activity;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.api.data.Offer;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecConnector;

import org.json.JSONException;
import org.json.JSONObject;

public final class HyprMXOfferAdapter extends HyprMXIntegration {

    private static long STRING_KEY = -3728181408718819760L;

    public HyprMXOfferAdapter(final DralatecConnector connector) {
        super(connector);
    }

    private Offer findOffer(Activity activity) {
        try {
            // A failed cast or lookup is reported through the agent and returns null instead of
            // throwing.
            return (Offer) getIntentExtra(activity);
        } catch (Exception e){
            getAgent().sendErrorForIntegration(decodeString("").intern(), decodeString("").intern(), getConnector().getConnectorDisplayName(), e);
            return null;
        }
    }

    // Decodes an obfuscated string; the first four decoded chars act as a rolling key for the rest
    private static String decodeString(String s) {
        // The shuffled result must hold at least four chars; those four are the key for the rest
        // and are dropped from the output. At index 5, for example, the char is XORed with
        // decoded[1] and 1 * STRING_KEY, then narrowed to char.
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decoded = BitShuffle.shuffle(STRING_KEY, chars);
        for (int index = 4; index < decoded.length; index++) {
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * STRING_KEY);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    @Override
    public final Advertising.AdType getAdType() {
        return Advertising.AdType.REWARDED;
    }

    @Override
    public final JSONObject buildActivityJson(final Activity activity) {
        Offer offer = findOffer(activity);
        // Returns null, not an empty object, when no offer was read.
        if (offer == null) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_KEY_REWARD, offer.getRewardQuantity());
            jsonObject.put(EVENT_KEY_REWARD_TYPE, offer.getRewardText());
        } catch (JSONException ignored) {}
        return jsonObject;
    }

    @Override
    public final Advertising.CreativeType getCreativeType(final Activity activity) {
        Offer offer = findOffer(activity);
        // Falls back to UNKNOWN when no offer was read.
        return offer != null ? parseCreativeType(offer.type) : Advertising.CreativeType.UNKNOWN;
    }

    @Override
    public final JSONObject getOfferJson() {
        JSONObject jsonObject = new JSONObject();
        HyprMXHelper helper = HyprMXHelper.getInstance();
        try {
            // With no helper instance the object comes back empty.
            if (helper != null) {
                jsonObject.put(decodeString("").intern(), helper.getDistributorId());
                jsonObject.put(decodeString("").intern(), helper.getPropertyId());
            }
        } catch (JSONException ignored) {}
        return jsonObject;
    }
}
