/*
 * Stand-in for Google's expansion downloader service (com.google.android.vending.expansion.downloader.impl).
 * A plain stand-in: a download needs Google Play's licence server, and this stand-in of that server
 * always refuses, so a started service reports STATE_FAILED_UNLICENSED to its client and stops.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {

	private int mState = IDownloaderClient.STATE_IDLE;
	private Messenger mClient;

	private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
				mClient = msg.replyTo;
				notifyClient();
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
				// A continue request reruns the licence check, so it reports
				// STATE_FAILED_UNLICENSED again; the library resumes the paused download instead.
				startLicensedDownload();
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
				mState = IDownloaderClient.STATE_PAUSED_BY_REQUEST;
				notifyClient();
				break;
			}
		}
	});

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(final Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		startLicensedDownload();
		// The service stops right after its one report, where the library keeps running until the
		// download ends.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void startLicensedDownload() {
		mState = licenceServerAllows(getPublicKey(), getSALT()) ? IDownloaderClient.STATE_CONNECTING
				: IDownloaderClient.STATE_FAILED_UNLICENSED;
		notifyClient();
	}

	/** The stand-in of Google Play's licence server: it always refuses. */
	private static boolean licenceServerAllows(final String publicKey, final byte[] salt) {
		return false;
	}

	private void notifyClient() {
		if (mClient == null) {
			return;
		}
		try {
			mClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, 0));
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
	}
}
