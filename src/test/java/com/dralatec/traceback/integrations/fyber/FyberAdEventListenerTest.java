/*
 * Checks that getAdType maps the rewarded video activity to REWARDED_VIDEO, the offer wall
 * activity to OFFER_WALL and the interstitial activity to INTERSTITIAL. A plain Activity also gets
 * INTERSTITIAL, which makes interstitial the result for any other activity.
 */
package com.dralatec.traceback.integrations.fyber;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dralatec.traceback.Advertising.AdType;
import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.videos.RewardedVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FyberAdEventListenerTest {

    @Test
    public void adTypeByActivityClass() {
        assertEquals(AdType.REWARDED_VIDEO, FyberAdEventListener.getAdType(new RewardedVideoActivity()));
        assertEquals(AdType.OFFER_WALL, FyberAdEventListener.getAdType(new OfferWallActivity()));
        assertEquals(AdType.INTERSTITIAL, FyberAdEventListener.getAdType(new InterstitialActivity()));
        assertEquals(AdType.INTERSTITIAL, FyberAdEventListener.getAdType(new Activity()));
    }
}
