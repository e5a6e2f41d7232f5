/*
 * Stand-in for Fyber's RewardedVideoActivity (com.fyber.ads.videos). A plain stand-in, not the SDK:
 * the activity class the Traceback connector tells the ads apart by.
 */
package com.fyber.ads.videos;

import android.app.Activity;

public class RewardedVideoActivity extends Activity {
}
