/*
 * Each alarm broadcast starts HollywoodDownloaderService through an explicit intent, and the
 * contents of the received intent are ignored.
 */
package org.torbezo.hollywood.expansion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The downloader's alarm: it starts HollywoodDownloaderService again so that a download goes on.
 */
public class ExpansionAlarmReciever extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		context.startService(new Intent(context, HollywoodDownloaderService.class));
	}

}
