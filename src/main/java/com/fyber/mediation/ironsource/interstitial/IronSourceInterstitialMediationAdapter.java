package com.fyber.mediation.ironsource.interstitial;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.ironsource.IronSourceMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * IronSource interstitial mediation adapter. Implements all the logic so that IronSource ads can
 * be shown inside Fyber-integrated apps.
 */
public class IronSourceInterstitialMediationAdapter extends InterstitialMediationAdapter<IronSourceMediationAdapter>
        implements InterstitialListener {

    private static final String TAG = IronSourceInterstitialMediationAdapter.class.getSimpleName();

    /**
     * The IronSource placement name for interstitials
     */
    private final String intPlacementName;

    /**
     * Public constructor
     *
     * @param mediationAdapter The mediation adapter instance.
     * @param intPlacementName The IronSource placement name. If null or empty, a warning is logged
     * and the default IronSource configuration applies.
     */
    public IronSourceInterstitialMediationAdapter(IronSourceMediationAdapter mediationAdapter, String intPlacementName) {
        super(mediationAdapter);
        // Stored before the listener is registered. A null or empty name is kept as is and passed
        // on unchanged to showInterstitial.
        this.intPlacementName = intPlacementName;
        if(StringUtils.nullOrEmpty(intPlacementName)) {
            FyberLogger.w(TAG, "Interstitial placement name is null. Ads will be loaded based on the default IronSource configs");
        }
        // The listener is set through the static IronSource API, not on an instance. From here on,
        // the interstitial callbacks below are routed to this adapter.
        IronSource.setInterstitialListener(this);
    }

    /*
    External callbacks for the mediation network
     */

    @Override
    public void onInterstitialAdReady() {
        setAdAvailable();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A failure after a show request ends the Fyber interstitial with IronSource's error
        // message.
        interstitialError(ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
        interstitialShown();
    }

    @Override
    public void onInterstitialAdClicked() {
        interstitialClicked();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        switch (ironSourceError.getErrorCode()) {
            //NoFill ad network responses (no ads to show)
            case 509:
                setAdNotAvailable();
                break;

            //Other errors are reported as ad errors
            default:
                // The error code is appended so that different non-fill failures can be told apart
                // in the logs.
                setAdError("Ad load failed: " + ironSourceError.getErrorMessage()
                        + ". Error Code: " + ironSourceError.getErrorCode());
                break;
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        interstitialClosed();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        //There is no corresponding Fyber interstitial callback
    }


    /*
    Fyber MediationAdapter overridable methods implementation
     */

    /**
     * @see com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter#checkForAds(android.content.Context)
     */
    @Override
    protected void checkForAds(Context context) {
        // The context is not used. Loading is asynchronous, and the result arrives through
        // onInterstitialAdReady or onInterstitialAdLoadFailed.
        IronSource.loadInterstitial();
    }

    /**
     * @see com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter#show(android.app.Activity)
     */
    @Override
    protected void show(Activity activity) {
        // Checked here so that a show request with nothing loaded is reported to Fyber as an
        // interstitial error.
        if(IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(intPlacementName);
        } else {
            interstitialError("Interstitial is not ready");
        }
    }
}
