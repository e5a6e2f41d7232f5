/*
 * Builds and posts a local notification whenever its broadcast arrives, taking the id, message
 * text and action label from the intent extras. Tapping the notification or its single action
 * button brings the Hollywood activity forward with the message in "pushMsg". On Android O and
 * later, the "hs_channel" channel is created on first use and then reused.
 */
package org.torbezo.hollywood;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class LocalNotificationReceiver extends BroadcastReceiver
{

	public boolean isLollipop()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The same id serves as the PendingIntent request code and the notification id. A later
		// broadcast with that id therefore replaces the shown notification and, through
		// FLAG_UPDATE_CURRENT, its extras. A missing id gives 0.
		int notificationId = intent.getIntExtra( "notification_id", 0 );
		String msg = intent.getStringExtra( "message" );
		String action = intent.getStringExtra( "action" );

		Intent notificationIntent = new Intent( context, Hollywood.class );
		// A null message reaches the activity as "ERROR", while the notification text itself stays
		// null.
		notificationIntent.putExtra( "pushMsg", msg != null ? msg : "ERROR" );
		notificationIntent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );

		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hollywood);

		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
		{
			// Looked up first so the channel is created only when it is absent.
			NotificationChannel channel = notificationManager.getNotificationChannel("hs_channel");
			if( channel == null )
			{
				channel = new NotificationChannel("hs_channel", "hsChannel", NotificationManager.IMPORTANCE_DEFAULT );
				notificationManager.createNotificationChannel( channel );
			}
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder( context, "hs_channel" );
		builder.setContentTitle( context.getString(R.string.app_name) );
		builder.setContentText( msg );
		// Lollipop and later use the status-bar icon; earlier versions reuse the app icon.
		if( isLollipop() )
			builder.setSmallIcon( R.drawable.icon_statusbar );
		else
			builder.setSmallIcon( R.drawable.icon_hollywood );
		builder.setLargeIcon( bm );
		builder.setTicker( msg );
		builder.setAutoCancel( true );
		builder.setDefaults( Notification.DEFAULT_ALL );
		builder.setContentIntent( contentIntent );
		builder.addAction( 0, action, contentIntent );

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(msg);

		builder.setStyle(bigTextStyle);
		builder.setGroup( "grup_id" );

		Notification notification = builder.build();
		notificationManager.notify(notificationId, notification);
	}
}
