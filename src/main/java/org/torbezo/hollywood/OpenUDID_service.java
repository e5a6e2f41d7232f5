/*
 * A bound service that answers every binder transaction the same way. It echoes back the int the
 * caller sent first, then appends the "openudid" string from the private "openudid_prefs"
 * preferences, or null if none is stored.
 */
package org.torbezo.hollywood;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDID_service extends Service
{

	@Override
	public IBinder onBind(final Intent intent) {
		return new Binder() {
			@Override
			public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
				final SharedPreferences preferences = getSharedPreferences("openudid_prefs", MODE_PRIVATE);
				reply.writeInt(data.readInt()); // echoes the caller's value back
				reply.writeString(preferences.getString("openudid", null));
				// Returning true marks the call as handled for every transaction code.
				return true;
			}
		};
	}

}
