// Stand-in for the AerServ SDK's AerServConfig (com.aerserv.sdk): an ad placement's settings.
// A plain stand-in.
package com.aerserv.sdk;

import android.content.Context;

public class AerServConfig
{
	final String placement;
	AerServEventListener listener;
	boolean preload;

	public AerServConfig( Context context, String placement )
	{
		this.placement = placement;
	}

	public AerServConfig setEventListener( AerServEventListener listener )
	{
		this.listener = listener;
		return this;
	}

	public AerServConfig setPreload( boolean preload )
	{
		this.preload = preload;
		return this;
	}
}
