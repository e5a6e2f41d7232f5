/*
 * Checks what the adapters report through FyberLogger's shared log. The start helper records the
 * log size after starting, so assertLog compares only the lines written since then. An empty app
 * key also leaves out both placement names, which gives the no-ads case and its two warnings. The
 * tests cover a loaded interstitial, a validated video, the no-ads case, and IronSource callbacks
 * relayed to Fyber.
 */
package com.fyber.mediation.ironsource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fyber.mediation.ironsource.interstitial.IronSourceInterstitialMediationAdapter;
import com.fyber.mediation.ironsource.rv.IronSourceVideoMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IronSourceMediationAdapterTest {

    private static final String INT = "I/IronSourceInterstitialMediationAdapter: ";
    private static final String RV = "I/IronSourceVideoMediationAdapter: ";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The live shared log, which keeps growing across tests; that growth is the reason for the
     * from offset.
     */
    private final List<String> log = FyberLogger.getLog();
    /**
     * Index of the first log line written after start returned.
     */
    private int from;

    private IronSourceMediationAdapter start(String appKey) {
        Map<String, String> configs = new HashMap<>();
        configs.put(IronSourceMediationAdapter.APP_KEY, appKey);
        // An empty key also drops the placement names, so both adapters get null names and log
        // warnings during start.
        if (!appKey.isEmpty()) {
            configs.put(IronSourceMediationAdapter.INT_PLACEMENT_NAME, "int");
            configs.put(IronSourceMediationAdapter.RV_PLACEMENT_NAME, "rv");
        }
        IronSourceMediationAdapter adapter = new IronSourceMediationAdapter();
        adapter.start(activity, configs);
        // Set after start, so lines that start writes, such as placement warnings, are left out of
        // assertLog.
        from = log.size();
        return adapter;
    }

    private void assertLog(String... lines) {
        // Requires an exact match in content, count and order.
        assertEquals(Arrays.asList(lines), new ArrayList<>(log.subList(from, log.size())));
    }

    @Test
    public void interstitialIsLoadedAndShown() {
        IronSourceInterstitialMediationAdapter interstitial = start("key").getInterstitialMediationAdapter();
        interstitial.requestAd(activity);
        interstitial.showAd(activity);
        assertLog(INT + "ad available", INT + "interstitial shown", INT + "interstitial closed");
    }

    @Test
    public void rewardedVideoIsValidatedAndPlayed() {
        IronSourceVideoMediationAdapter video = start("key").getVideoMediationAdapter();
        video.videosAvailable(activity);
        video.startVideo(activity);
        assertLog(RV + "validation Success", RV + "video started", RV + "video played", RV + "close engagement");
    }

    @Test
    public void withoutAdsNothingIsShownOrPlayed() {
        // Taken before start, so the warnings start writes lie between warned and from.
        int warned = log.size();
        IronSourceMediationAdapter adapter = start("");
        assertEquals(Arrays.asList(
                "W/IronSourceInterstitialMediationAdapter: Interstitial placement name is null. Ads will be loaded based on the default IronSource configs",
                "W/IronSourceVideoMediationAdapter: Rewarded video placement name is null. Ads will be loaded based on the default IronSource configs"),
                log.subList(warned, from));
        adapter.getInterstitialMediationAdapter().requestAd(activity);
        adapter.getInterstitialMediationAdapter().showAd(activity);
        adapter.getVideoMediationAdapter().videosAvailable(activity);
        adapter.getVideoMediationAdapter().startVideo(activity);
        // With no ads, the request logs "ad not available" and show reports an error. The
        // validation then gives NoVideoAvailable, and starting the video logs "not yet available"
        // followed by "video error".
        assertLog(INT + "ad not available", INT + "interstitial error: Interstitial is not ready",
                RV + "validation NoVideoAvailable",
                "I/IronSourceVideoMediationAdapter: Rewarded video is not yet available.", RV + "video error");
    }

    @Test
    public void ironSourceCallbacksReachFyber() {
        IronSourceMediationAdapter adapter = start("key");
        IronSourceInterstitialMediationAdapter interstitial = adapter.getInterstitialMediationAdapter();
        // The callbacks are called directly. The code and message of the error appear in the
        // relayed line; for example, 520 with "Internal error" becomes "Ad load failed: Internal
        // error. Error Code: 520".
        interstitial.onInterstitialAdLoadFailed(new IronSourceError(520, "Internal error"));
        interstitial.onInterstitialAdClicked();
        interstitial.onInterstitialAdShowFailed(new IronSourceError(509, "Show failed"));
        // Availability false and then true is logged as NoVideoAvailable and then Success.
        adapter.getVideoMediationAdapter().onRewardedVideoAvailabilityChanged(false);
        adapter.getVideoMediationAdapter().onRewardedVideoAvailabilityChanged(true);
        assertLog(INT + "ad error: Ad load failed: Internal error. Error Code: 520", INT + "interstitial clicked",
                INT + "interstitial error: Show failed", RV + "validation NoVideoAvailable", RV + "validation Success");
    }
}
