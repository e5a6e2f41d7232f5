/*
 * Stand-in for Fyber's MediationAdapter (Fyber SDK, com.fyber.mediation): a plain stand-in with
 * the start and the two getters Fyber calls on a network's adapter.
 */
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;

import java.util.Map;

public abstract class MediationAdapter {

    public abstract void start(Activity activity, Map<String, String> configs);

    public abstract InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter();

    public abstract RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter();
}
