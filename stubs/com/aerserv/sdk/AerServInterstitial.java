// Stand-in for the AerServ SDK's AerServInterstitial (com.aerserv.sdk): a full-screen rewarded ad.
// A plain stand-in: with preload set it loads a placeholder ad and reports PRELOAD_READY on the
// main thread; show() reports the reward, then the dismissal.
package com.aerserv.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class AerServInterstitial
{
	private final AerServConfig config;

	public AerServInterstitial( AerServConfig config )
	{
		this.config = config;
		// Unlike the AerServ SDK, this stub fetches and shows no ad: it reports ready, reward and
		// dismissal at once.
		if( config.preload )
		{
			new Handler( Looper.getMainLooper() ).post( new Runnable()
			{
				public void run()
				{
					Log.d( "AerServ", "placeholder ad loaded for " + AerServInterstitial.this.config.placement );
					report( AerServEvent.PRELOAD_READY );
				}
			} );
		}
	}

	public void show()
	{
		Log.d( "AerServ", "placeholder ad shown for " + config.placement );
		report( AerServEvent.VC_REWARDED );
		report( AerServEvent.AD_DISMISSED );
	}

	private void report( AerServEvent event )
	{
		config.listener.onAerServEvent( event, Collections.<Object>emptyList() );
	}
}
