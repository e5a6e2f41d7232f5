/*
 * Checks the posted notification and its tap intent through Robolectric's NotificationManager
 * shadow. It checks the OpenUDID binder through a raw transaction whose reply is read back in
 * order.
 */
package org.torbezo.hollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification receiver and the OpenUDID service as Android calls them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sends an intent through the receiver with the Play action and an optional message, then
	 * returns the notification shown under the same id.
	 */
	private Notification receive(final int id, final String message) {
		final Intent intent = new Intent().putExtra("notification_id", id).putExtra("action", "Play");
		if (message != null) intent.putExtra("message", message);
		new LocalNotificationReceiver().onReceive(context, intent);
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void notificationIsPostedAndItsTapOpensHollywoodWithTheMessage() {
		final Notification notification = receive(3, "Your film is ready");
		assertEquals("hs_channel", notification.getChannelId());
		assertEquals("Hollywood", shadowOf(notification).getContentTitle().toString());
		assertEquals("Your film is ready", shadowOf(notification).getContentText().toString());
		// The saved intent is what the PendingIntent would launch: Hollywood, with the message as
		// pushMsg.
		final Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Hollywood.class.getName(), tap.getComponent().getClassName());
		assertEquals("Your film is ready", tap.getStringExtra("pushMsg"));
		assertEquals("Play", notification.actions[0].title.toString());

		// Without a message extra, pushMsg is expected to be ERROR.
		assertEquals("ERROR", shadowOf(receive(4, null).contentIntent).getSavedIntent().getStringExtra("pushMsg"));
	}

	private Parcel transact(final IBinder binder, final int value) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		data.writeInt(value);
		// Rewinds the data so the binder reads the int from the start; the reply is rewound the
		// same way before it is read.
		data.setDataPosition(0);
		binder.transact(1, data, reply, 0);
		reply.setDataPosition(0);
		return reply;
	}

	@Test
	public void openUdidServiceEchoesTheIntAndReturnsTheStoredId() throws RemoteException {
		final OpenUDID_service service = Robolectric.setupService(OpenUDID_service.class);
		final IBinder binder = service.onBind(new Intent("org.OpenUDID.GETUDID"));
		Parcel reply = transact(binder, 42);
		assertEquals(42, reply.readInt());
		// The int comes back first, then the id, which is null while the prefs hold none.
		assertNull(reply.readString());

		// The id is stored after binding yet returned on the next call, so it is read on each
		// transaction.
		service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).edit().putString("openudid", "abc123").commit();
		reply = transact(binder, 7);
		assertEquals(7, reply.readInt());
		assertEquals("abc123", reply.readString());
	}
}
