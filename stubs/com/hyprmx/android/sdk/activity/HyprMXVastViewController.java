/*
 * Stand-in for HyprMX's HyprMXVastViewController (com.hyprmx.android.sdk.activity). A plain stand-in, not the SDK:
 * the view controller of video offers, with the fields the Traceback connector reads.
 */
package com.hyprmx.android.sdk.activity;

import android.widget.VideoView;

import com.hyprmx.android.sdk.api.data.OfferCacheEntity;
import com.hyprmx.android.sdk.graphics.HyprMXLearnMoreController;

public class HyprMXVastViewController extends HyprMXBaseViewController {
    private VideoView videoView;
    private HyprMXLearnMoreController learnMoreController;
    private OfferCacheEntity offer;
}
