/*
 * Stand-in for Facebook Audience Network's AdSdkVersion (com.facebook.ads.internal.settings). A plain stand-in:
 * the SDK's version string, which the Traceback connector reads.
 */
package com.facebook.ads.internal.settings;

public final class AdSdkVersion {
    public static final String BUILD = "6.2.0";
}
