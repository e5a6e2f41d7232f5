/*
 * Stand-in for Google's expansion downloader library (com.google.android.vending.expansion.downloader).
 * A plain stand-in: the service's requests
 * travel as messages to the messenger it handed out on binding.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 1;
	public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 2;
	public static final int MSG_SET_DOWNLOAD_FLAGS = 3;
	public static final int MSG_REQUEST_CLIENT_UPDATE = 4;

	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			private void send(final int what, final int arg, final Messenger replyTo) {
				final Message m = Message.obtain(null, what, arg, 0);
				m.replyTo = replyTo;
				try {
					service.send(m);
				} catch (final RemoteException e) {
					e.printStackTrace();
				}
			}

			public void requestPauseDownload() { send(MSG_REQUEST_PAUSE_DOWNLOAD, 0, null); }

			public void requestContinueDownload() { send(MSG_REQUEST_CONTINUE_DOWNLOAD, 0, null); }

			// Here the flags travel in the message's arg1, whereas the library's own proxy puts
			// them in a Bundle set as the message data.
			public void setDownloadFlags(final int flags) { send(MSG_SET_DOWNLOAD_FLAGS, flags, null); }

			public void onClientUpdated(final Messenger clientMessenger) { send(MSG_REQUEST_CLIENT_UPDATE, 0, clientMessenger); }
		};
	}
}
