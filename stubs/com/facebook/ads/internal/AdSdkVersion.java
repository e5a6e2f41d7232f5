/*
 * Stand-in for AdSdkVersion of older Facebook Audience Network SDKs (com.facebook.ads.internal). A plain stand-in:
 * the SDK's version string, which the Traceback connector reads.
 */
package com.facebook.ads.internal;

public final class AdSdkVersion {
    public static final String BUILD = "4.28.0";
}
