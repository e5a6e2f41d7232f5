/*
 * Stand-in for HyprMX's HyprMXProperties (com.hyprmx.android.sdk.utility). A plain stand-in, not the SDK:
 * the SDK's properties, read by the Traceback connector as a public final String.
 */
package com.hyprmx.android.sdk.utility;

public final class HyprMXProperties {
    public static final String version = "5.0.0";
}
