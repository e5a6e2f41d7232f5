/*
 * Stand-in for Google's expansion downloader library (com.google.android.vending.expansion.downloader).
 * A plain stand-in: it starts the download
 * service and joins the activity to it, passing the service's state messages on to the client.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;

	public static final String EXTRA_PENDING_INTENT = "EPI";

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int LVL_CHECK_REQUIRED = 1;
	public static final int DOWNLOAD_REQUIRED = 2;

	/**
	 * Nothing is downloaded yet here, so the service is started for its licence check.
	 */
	public static int startDownloadServiceIfRequired(final Context context, final PendingIntent notificationClient,
			final Class<?> serviceClass) throws NameNotFoundException {
		// Unlike the library, which first checks its download records and can return
		// NO_DOWNLOAD_REQUIRED or DOWNLOAD_REQUIRED, this always starts the service and returns
		// LVL_CHECK_REQUIRED; only this lookup's NameNotFoundException stops it.
		context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		final Intent intent = new Intent(context, serviceClass);
		intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
		context.startService(intent);
		return LVL_CHECK_REQUIRED;
	}

	public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
		final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
					client.onDownloadStateChanged(msg.arg1);
				} else if (msg.what == MSG_ONDOWNLOADPROGRESS) {
					client.onDownloadProgress((DownloadProgressInfo) msg.obj);
				}
			}
		});
		final ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(final ComponentName name, final IBinder service) {
				client.onServiceConnected(new Messenger(service));
			}

			public void onServiceDisconnected(final ComponentName name) {
			}
		};
		return new IStub() {
			public Messenger getMessenger() {
				return messenger;
			}

			public void connect(final Context c) {
				c.bindService(new Intent(c, serviceClass), connection, Context.BIND_DEBUG_UNBIND);
			}

			public void disconnect(final Context c) {
				c.unbindService(connection);
			}
		};
	}
}
