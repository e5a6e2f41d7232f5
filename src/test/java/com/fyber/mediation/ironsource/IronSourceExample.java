/*
 * Runs the calls Fyber makes against the adapter. It starts the adapter with an app key and both
 * placement names on a set-up Robolectric activity, requests and shows an interstitial, then
 * checks for a rewarded video and starts one. It asserts nothing and only prints FyberLogger's
 * lines followed by the final state of both adapters.
 */
package com.fyber.mediation.ironsource;

import android.app.Activity;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Fyber's part: loads the IronSource adapter, starts it with the network's config, asks each
 * adapter for an ad, shows it and prints what the adapters reported.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> configs = new HashMap<>();
        configs.put(IronSourceMediationAdapter.APP_KEY, "example-app-key");
        configs.put(IronSourceMediationAdapter.INT_PLACEMENT_NAME, "DefaultInterstitial");
        configs.put(IronSourceMediationAdapter.RV_PLACEMENT_NAME, "DefaultRewardedVideo");

        MediationAdapter adapter = new IronSourceMediationAdapter();
        // start must run before the getters, which return null until it has.
        adapter.start(activity, configs);

        InterstitialMediationAdapter<?> interstitial = adapter.getInterstitialMediationAdapter();
        interstitial.requestAd(activity);
        interstitial.showAd(activity);
        RewardedVideoMediationAdapter<?> video = adapter.getVideoMediationAdapter();
        // Availability is checked before the video starts; the tests show that without an
        // available video, startVideo logs "video error".
        video.videosAvailable(activity);
        video.startVideo(activity);

        for (String line : FyberLogger.getLog()) {
            System.out.println(line);
        }
        System.out.println("interstitial: " + interstitial.getState() + "; rewarded video: " + video.getState());
    }
}
