/*
 * Starts IronSource with the app key from the config map, then builds one interstitial and one
 * rewarded video adapter, each given this adapter and its placement name. The getters return those
 * adapters and give null until start has run. A missing key passes null on; the tests show that
 * each sub-adapter then logs a warning and falls back to the default IronSource configs.
 */
package com.fyber.mediation.ironsource;

import android.app.Activity;

import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.ironsource.interstitial.IronSourceInterstitialMediationAdapter;
import com.fyber.mediation.ironsource.rv.IronSourceVideoMediationAdapter;
import com.ironsource.mediationsdk.IronSource;

import java.util.Map;

/**
 * IronSource mediation adapter. The class Fyber loads for the IronSource network: it starts
 * IronSource and creates the interstitial and rewarded video adapters.
 */
public class IronSourceMediationAdapter extends MediationAdapter {

    /**
     * Config keys: the IronSource app key and the placement names
     */
    public static final String APP_KEY = "app.key";
    public static final String INT_PLACEMENT_NAME = "int.placement.name";
    public static final String RV_PLACEMENT_NAME = "rv.placement.name";

    private IronSourceInterstitialMediationAdapter interstitialMediationAdapter;
    private IronSourceVideoMediationAdapter videoMediationAdapter;

    /**
     * @see com.fyber.mediation.MediationAdapter#start(android.app.Activity, java.util.Map)
     */
    @Override
    public void start(Activity activity, Map<String, String> configs) {
        IronSource.init(activity, configs.get(APP_KEY));
        // Calling start again replaces both adapters, so the getters no longer return the earlier
        // ones.
        interstitialMediationAdapter = new IronSourceInterstitialMediationAdapter(this, configs.get(INT_PLACEMENT_NAME));
        videoMediationAdapter = new IronSourceVideoMediationAdapter(this, configs.get(RV_PLACEMENT_NAME));
    }

    @Override
    public IronSourceInterstitialMediationAdapter getInterstitialMediationAdapter() {
        return interstitialMediationAdapter;
    }

    @Override
    public IronSourceVideoMediationAdapter getVideoMediationAdapter() {
        return videoMediationAdapter;
    }
}
