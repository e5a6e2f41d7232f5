/*
 * Wraps a single AerServ interstitial ad in static state for the Cocos2d-x game. init starts the
 * SDK, registers a listener and builds the first preloaded ad. The listener sets the ready flag
 * when the ad is preloaded, builds a new ad once one is dismissed, and reports rewards to native
 * code. isAdReady and showAd only read that flag, so init must run before any other call.
 */
package org.torbezo.hollywood;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AerservManager
{
	private static AerServConfig aerServConfig;
	private static AerServInterstitial aerServInterstitial;
	private static boolean didPreload = false;

	private static AerServEventListener listener;

	private static final String AERSERV_APP_ID = "YOUR_AERSERV_APP_ID";
	private static final String AERSERV_PLACEMENT_ID_DEBUG = "YOUR_AERSERV_PLACEMENT_ID_DEBUG";
	private static final String AERSERV_PLACEMENT_ID_PRODUCTION = "YOUR_AERSERV_PLACEMENT_ID_PRODUCTION";


	/**
	 * Declared native, so the body lives on the game's native side; it is called on each
	 * VC_REWARDED event.
	 */
	public static native void aerserVideoWatched();


	public static void init()
	{
		AerServSdk.init( (Cocos2dxActivity)Hollywood.getContext(), AERSERV_APP_ID);
		
		listener = new AerServEventListener() 
        {
			@Override
			public void onAerServEvent(final AerServEvent event, List<Object> arg1)
			{
				switch( event )
				{
					case PRELOAD_READY: { didPreload = true; break; }
					
					case AD_DISMISSED:
					{
						// Builds the next interstitial straight away, so a new ad is loading
						// before the game asks again.
						AerservManager.loadAd();
						break;
					}

					case VC_REWARDED:
					{
						aerserVideoWatched();
						break;
					}
				}
			}
        };

        aerServConfig = new AerServConfig( Hollywood.getContext(), AERSERV_PLACEMENT_ID_PRODUCTION ).setEventListener( listener ).setPreload( true );
        AerservManager.loadAd();
	}
	
	
	public static boolean isAdReady()
	{
		return didPreload;
	}
	
	
	public static void loadAd()
	{
		// Clearing the flag first keeps showAd doing nothing until the new ad reports
		// PRELOAD_READY.
		didPreload = false;
		aerServInterstitial = new AerServInterstitial( aerServConfig );
	}
	
	
	public static void showAd()
	{
		if( !didPreload )
			return;
		
		aerServInterstitial.show();
	}

}
