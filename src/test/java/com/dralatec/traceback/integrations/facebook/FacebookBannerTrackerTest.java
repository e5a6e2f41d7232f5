/*
 * Tests FacebookBannerTracker and AdListenerInjector on Robolectric views. The tests cover finding
 * the AdView above a WebView, the injector swapping the AdView's listener for a wrapper only once
 * with the wrapper passing calls through, and a click that arrives through the wrapper being sent
 * as a click event that carries a url kept for that WebView. The tracker's private maps are filled
 * by reflection, and the AdView's listener is read back from its first AdListener-typed field.
 */
package com.dralatec.traceback.integrations.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.DralatecTraceback;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FacebookBannerTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findAdViewFindsTheEnclosingAdViewAndNullOutsideOne() {
        // The tree is AdView, then FrameLayout, then WebView, so the lookup has to climb more than
        // one parent.
        AdView adView = new AdView(context, "placement");
        FrameLayout frame = new FrameLayout(context);
        WebView webView = new WebView(context);
        frame.addView(webView);
        adView.addView(frame);

        assertSame(adView, FacebookBannerTracker.findAdView(webView));
        // A WebView with no parent yields null.
        assertNull(FacebookBannerTracker.findAdView(new WebView(context)));
    }

    @Test
    public void injectorWrapsTheListenerOnceAndTheWrapperHandsItsCallsOn() throws Exception {
        AdView adView = new AdView(context, "placement");
        WebView webView = new WebView(context);
        adView.addView(webView);
        final List<String> calls = new ArrayList<>();
        adView.setAdListener(new AdListener() {
            public void onAdLoaded(Ad ad) { calls.add("loaded"); }
            public void onError(Ad ad, AdError adError) { calls.add("error"); }
            public void onAdClicked(Ad ad) { calls.add("clicked"); }
            public void onLoggingImpression(Ad ad) { calls.add("impression"); }
        });
        FacebookBannerTracker tracker = new FacebookBannerTracker(
                new FacebookAdsConnector(context, DralatecTraceback.getInstance()));
        AdListenerInjector injector = new AdListenerInjector(tracker, webView);

        injector.safeRun();
        AdListener wrapper = listenerOf(adView);
        assertTrue(wrapper instanceof FacebookBannerTracker.AdListenerWrapper);
        // A second run must keep the same wrapper rather than wrap the wrapper.
        injector.safeRun();
        assertSame(wrapper, listenerOf(adView));

        // onAdClicked is not called here, so the expected calls leave out "clicked"; the click
        // path is tested separately.
        wrapper.onAdLoaded(null);
        wrapper.onError(null, null);
        wrapper.onLoggingImpression(null);
        assertEquals(Arrays.asList("loaded", "error", "impression"), calls);
    }

    @Test
    public void nativeClickSendsTheClickWithTheUrlThatTheWebClickStored() throws Exception {
        AdView adView = new AdView(context, "placement");
        WebView webView = new WebView(context);
        adView.addView(webView);
        // The connector's own names are hidden strings, so the event is built with plain ones
        FacebookBannerTracker tracker = new FacebookBannerTracker(
                new DralatecConnector(context, DralatecTraceback.getInstance()) {
                    public String getConnectorName() { return "facebook"; }
                    public String getConnectorDisplayName() { return "Facebook"; }
                    public String getConnectorVersion() { return "1"; }
                    public String getMinAgentVersion() { return "1"; }
                    public String getSdkVersion() { return "1"; }
                    public String getMinSdkVersion() { return "1"; }
                    public String getMaxSdkVersion() { return "1"; }
                    public void initialize() { }
                });
        // Injection comes first, so the AdView's listener is already the wrapper when the click
        // arrives.
        new AdListenerInjector(tracker, webView).safeRun();
        // This test keys both maps by the WebView's hash code in lowercase hex; for example, a
        // hash code of 255 becomes "ff".
        String hash = Integer.toHexString(webView.hashCode());
        // The stored event carries ad_hash "a1", and the stored url is a network url.
        FacebookBannerTrackerTest.<JSONObject>mapOf(tracker, "copiedEvents").put(hash, new JSONObject().put("ad_hash", "a1"));
        FacebookBannerTrackerTest.<String>mapOf(tracker, "clickUrls").put(hash, "https://example.org/landing");

        listenerOf(adView).onAdClicked(null);
        // Runs pending main-looper tasks before the log is checked, so events posted to the main
        // thread are included.
        ShadowLooper.idleMainLooper();
        // Passes if any "Traceback" log message starts with "event " and the click event name and
        // also contains the url's host.
        assertTrue(ShadowLog.getLogsForTag("Traceback").stream().anyMatch(log ->
                log.msg.startsWith("event " + ConnectorAdListener.EVENT_AD_CLICKED) && log.msg.contains("example.org")));
    }

    /**
     * Reads the AdView's first AdListener-typed field by reflection, the same lookup
     * getPlacementIdFallback makes for a String field.
     */
    private static AdListener listenerOf(AdView adView) throws Exception {
        return (AdListener) DralatecTraceback.getInstance().getFirstFieldOfType(adView, AdListener.class).get(adView);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> mapOf(FacebookBannerTracker tracker, String name) throws Exception {
        Field field = FacebookBannerTracker.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, V>) field.get(tracker);
    }
}
