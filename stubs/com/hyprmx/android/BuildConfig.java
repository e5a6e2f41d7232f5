/*
 * Stand-in for HyprMX's BuildConfig (com.hyprmx.android). A plain stand-in, not the SDK:
 * the SDK's version, which the Traceback connector reads.
 */
package com.hyprmx.android;

public final class BuildConfig {
    public static final String VERSION_NAME = "5.0.0";
}
