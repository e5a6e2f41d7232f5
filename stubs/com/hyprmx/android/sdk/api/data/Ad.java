/*
 * Stand-in for HyprMX's Ad (com.hyprmx.android.sdk.api.data). A plain stand-in, not the SDK:
 * an ad of SDKs from 5 on.
 */
package com.hyprmx.android.sdk.api.data;

public class Ad {
    public String type;
    int rewardQuantity;
    String rewardText;
}
