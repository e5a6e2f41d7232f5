/*
 * Stand-in for HyprMX's HyprMXBaseViewController (com.hyprmx.android.sdk.activity). A plain stand-in, not the SDK:
 * the base of the offer viewer's view controllers.
 */
package com.hyprmx.android.sdk.activity;

public class HyprMXBaseViewController {
}
