/*
 * Stand-in for HyprMX's HyprMXOfferViewerActivity (com.hyprmx.android.sdk.activity). A plain stand-in, not the SDK:
 * the activity showing an offer, holding its view controller in a field.
 */
package com.hyprmx.android.sdk.activity;

import android.app.Activity;

public class HyprMXOfferViewerActivity extends Activity {
    private HyprMXBaseViewController viewController;
}
