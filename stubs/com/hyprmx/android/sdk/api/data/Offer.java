/*
 * Stand-in for HyprMX's Offer (com.hyprmx.android.sdk.api.data). A plain stand-in, not the SDK:
 * an offer of SDKs before 5.
 */
package com.hyprmx.android.sdk.api.data;

public class Offer {
    public String type;
    private int rewardQuantity;
    private String rewardText;

    public int getRewardQuantity() {
        return rewardQuantity;
    }

    public String getRewardText() {
        return rewardText;
    }
}
