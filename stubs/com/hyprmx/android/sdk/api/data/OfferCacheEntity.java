/*
 * Stand-in for HyprMX's OfferCacheEntity (com.hyprmx.android.sdk.api.data). A plain stand-in, not the SDK:
 * a cached video offer.
 */
package com.hyprmx.android.sdk.api.data;

public class OfferCacheEntity {
    public String clickThroughUrl;
}
