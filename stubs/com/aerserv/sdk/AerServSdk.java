// Stand-in for the AerServ SDK's AerServSdk (com.aerserv.sdk), an ad service. A plain stand-in.
package com.aerserv.sdk;

import android.app.Activity;
import android.util.Log;

public class AerServSdk
{
	public static void init( Activity activity, String appId )
	{
		// Only logs, unlike the SDK's init.
		Log.d( "AerServ", "init " + appId );
	}
}
