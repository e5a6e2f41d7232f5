/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk). A plain stand-in for an ad service: a
 * tracked event goes to the log with its token and revenue and is sent nowhere; the Google
 * advertising id is answered with null, as there are no Google Play services here.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class Adjust {

	public static void trackEvent(final AdjustEvent event) {
		Log.i("AdjustSdk", "event " + event.token + " revenue " + event.revenue + " " + event.currency);
	}

	public static void getGoogleAdId(final Context context, final OnDeviceIdsRead onDeviceIdsRead) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				onDeviceIdsRead.onGoogleAdIdRead(null);
			}
		}).start();
	}
}
