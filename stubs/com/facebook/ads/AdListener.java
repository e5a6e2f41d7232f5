/*
 * Stand-in for Facebook Audience Network's AdListener (com.facebook.ads). A plain stand-in, not the SDK:
 * the callbacks the Traceback connector wraps.
 */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
