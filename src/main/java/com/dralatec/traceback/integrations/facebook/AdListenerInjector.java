/*
 * Finds the AdView that encloses a WebView, reads its current AdListener by reflection, and
 * installs a wrapper from the owning tracker in its place, leaving views that already carry a
 * wrapper untouched.
 */
package com.dralatec.traceback.integrations.facebook;

import android.webkit.WebView;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;

final class AdListenerInjector extends SafeRunnable {
    private FacebookBannerTracker owner;
    private WebView webView;

    AdListenerInjector(final FacebookBannerTracker owner, final WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void safeRun() throws Exception {
        final AdView adView = FacebookBannerTracker.findAdView(webView);
        if (adView != null) {
            final Field fieldWithType = owner.getAgent().getFirstFieldOfType(adView, AdListener.class);
            // The listener field may be private, so access is opened before reading it.
            fieldWithType.setAccessible(true);
            final AdListener adListener = (AdListener) fieldWithType.get(adView);
            // This check keeps repeated runs from wrapping a wrapper. A null listener also fails
            // it, so it gets wrapped too.
            if (!(adListener instanceof FacebookBannerTracker.AdListenerWrapper)) {
                adView.setAdListener(owner.new AdListenerWrapper(adListener, webView));
            }
        }
    }
}
