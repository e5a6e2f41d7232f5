/*
 * Stand-in for HyprMX's HyprMXNoOffersActivity (com.hyprmx.android.sdk.activity). A plain stand-in, not the SDK:
 * an activity the Traceback connector watches.
 */
package com.hyprmx.android.sdk.activity;

import android.app.Activity;

public class HyprMXNoOffersActivity extends Activity {
}
