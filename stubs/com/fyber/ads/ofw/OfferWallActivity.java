/*
 * Stand-in for Fyber's OfferWallActivity (com.fyber.ads.ofw). A plain stand-in, not the SDK:
 * the activity class the Traceback connector tells the ads apart by.
 */
package com.fyber.ads.ofw;

import android.app.Activity;

public class OfferWallActivity extends Activity {
}
