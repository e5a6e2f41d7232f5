/*
 * Stand-in for Fyber's InterstitialActivity (com.fyber.ads.interstitials). A plain stand-in, not the SDK:
 * the activity class the Traceback connector tells the ads apart by.
 */
package com.fyber.ads.interstitials;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
