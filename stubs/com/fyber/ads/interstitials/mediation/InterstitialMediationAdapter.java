/*
 * Stand-in for Fyber's InterstitialMediationAdapter (Fyber SDK): a plain stand-in. Fyber asks for
 * an ad and shows it; what the network adapter reports is kept as its last state and logged.
 */
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

public abstract class InterstitialMediationAdapter<V extends MediationAdapter> {

    protected final V mediationAdapter;

    private String state;

    protected InterstitialMediationAdapter(V mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    public String getState() {
        return state;
    }

    public void requestAd(Context context) {
        checkForAds(context);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    private void report(String what) {
        state = what;
        FyberLogger.i(getClass().getSimpleName(), what);
    }

    protected void setAdAvailable() {
        report("ad available");
    }

    protected void setAdNotAvailable() {
        report("ad not available");
    }

    protected void setAdError(String message) {
        report("ad error: " + message);
    }

    protected void interstitialError(String message) {
        report("interstitial error: " + message);
    }

    protected void interstitialShown() {
        report("interstitial shown");
    }

    protected void interstitialClicked() {
        report("interstitial clicked");
    }

    protected void interstitialClosed() {
        report("interstitial closed");
    }

    protected abstract void checkForAds(Context context);

    protected abstract void show(Activity activity);
}
