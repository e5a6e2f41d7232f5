/*
 * Turns an ad screen's data into reward JSON, a creative type, an ad type and offer data for the
 * integration base class. findAd reads the ad from the activity's intent extra. handleAdDisplayed
 * stores the long id from the launching intent in rewardId before delegating, and getAdType and
 * getOfferJson read that field, so both reflect the latest display. getAdType scans a Set found by
 * field type on the object returned by TracebackHyprMXController.ˋ(), matching each element's long
 * field against rewardId and checking its PlacementType.
 */
package com.dralatec.traceback.integrations.hyprmx;

import android.app.Activity;
import android.content.Intent;

import com.hyprmx.android.sdk.api.data.Ad;
import com.hyprmx.android.sdk.api.data.TracebackHyprMXAd;
import com.hyprmx.android.sdk.core.DependencyHolder;
import com.hyprmx.android.sdk.core.TracebackHyprMXController;
import com.hyprmx.android.sdk.placement.PlacementType;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.DralatecConnector;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class HyprMXAdAdapter extends HyprMXIntegration {

    private static int[] STRING_KEY = {};

    /**
     * Holds the decimal text of the last displayed id, or null when the intent had no id; with
     * null no element matches, so getAdType keeps REWARDED.
     */
    private String rewardId;

    public HyprMXAdAdapter(final DralatecConnector connector) {
        super(connector);
    }

    // Decodes an obfuscated string: pairs of ints are unpacked into four chars and deciphered block by block
    private static String decodeString(int[] data, int length) {
        // Each int carries two chars, high 16 bits first, so every pair of ints fills one
        // four-char block; data must have even length because each step reads index and index + 1,
        // and length trims the doubled buffer.
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        // Working on a clone keeps any change the cipher makes to its key out of the shared static
        // array.
        int[] key = STRING_KEY.clone();
        for (int index = 0; index < data.length; index += 2) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            BlockCipher.encipher(block, key, false);
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
        }
        return new String(chars, 0, length);
    }

    private Ad findAd(Activity activity) {
        try {
            // Any exception, including a ClassCastException when the extra is not an Ad, is
            // reported through the agent and becomes null, which callers treat as no ad.
            return (Ad) getIntentExtra(activity);
        } catch (Exception e){
            getAgent().sendErrorForIntegration(decodeString(new int[]{}, 28).intern(), decodeString(new int[]{}, 19).intern(), getConnector().getConnectorDisplayName(), e);
            return null;
        }
    }

    @Override
    public final Advertising.AdType getAdType() {
        // Stays the answer unless one element both matches rewardId and has an INTERSTITIAL
        // placement.
        Advertising.AdType type = Advertising.AdType.REWARDED;
        Object controller = TracebackHyprMXController.ˋ();
        // The Set and each element's id are found by field type, not by field name.
        FieldDefinition<Set> setFieldDefinition = getAgent().createFieldDefBuilder()
                .setTypeToFind(Set.class)
                .build();
        Set adStateManagers = getObject(controller.getClass(), controller, setFieldDefinition);
        if (adStateManagers != null){
            FieldDefinition<Long> idDefinition = getAgent().createFieldDefBuilder()
                    .setTypeToFind(long.class)
                    .build();
            for (Object adStateManager: adStateManagers){
                // Elements with no long field give null and are skipped.
                Long id = getObject(adStateManager.getClass(), adStateManager, idDefinition);
                if (id != null){
                    if (isShowingReward(id, adStateManager) && isShowingInterstitial(adStateManager)){
                        return Advertising.AdType.INTERSTITIAL;
                    }
                }
            }
        }
        return type;
    }

    private boolean isShowingReward(final Long id, Object adStateManager) {
        // Compared as text because rewardId stores String.valueOf of the intent's long; a null
        // rewardId never matches.
        return id.toString().equals(rewardId);
    }

    private boolean isShowingInterstitial(final Object adStateManager) {
        FieldDefinition<PlacementType> placementTypeDefinition = getAgent().createFieldDefBuilder()
                .setTypeToFind(PlacementType.class)
                .build();
        PlacementType targetPlacementType = getObject(adStateManager.getClass(), adStateManager, placementTypeDefinition);
        // A missing placement field counts as not interstitial.
        return targetPlacementType != null && PlacementType.INTERSTITIAL == targetPlacementType;
    }

    @Override
    public final JSONObject buildActivityJson(final Activity activity) {
        // The ad may be null when findAd failed or found nothing.
        return TracebackHyprMXAd.ˊ(findAd(activity), EVENT_KEY_REWARD, EVENT_KEY_REWARD_TYPE);
    }

    @Override
    public final void handleAdDisplayed(final JSONObject params, final Activity activity) {
        String rewardId = null;
        final Intent intent = activity.getIntent();
        // -1 marks an absent extra, so no id is stored.
        long id = intent.getLongExtra(decodeString(new int[]{}, 29).intern(), -1L);
        if (id != -1L) {
            rewardId = String.valueOf(id);
        }
        // Always overwrites the previous display's id, even with null.
        this.rewardId = rewardId;
        super.handleAdDisplayed(params, activity);
    }

    @Override
    public final Advertising.CreativeType getCreativeType(final Activity activity) {
        Ad ad = findAd(activity);
        if (ad != null){
            return parseCreativeType(ad.type);
        } else {
            return Advertising.CreativeType.UNKNOWN;
        }
    }

    @Override
    public final JSONObject getOfferJson() {
        final JSONObject jsonObject = new JSONObject();
        DependencyHolder holder = DependencyHolder.INSTANCE;
        try {
            // Without a holder the object comes back empty; with org.json, putting a null rewardId
            // leaves that key out.
            if (holder != null) {
                jsonObject.put(decodeString(new int[]{}, 7).intern(), holder.getDistributorId());
                jsonObject.put(decodeString(new int[]{}, 8).intern(), rewardId);
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }
}
