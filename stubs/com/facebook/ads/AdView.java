/*
 * Stand-in for Facebook Audience Network's banner AdView (com.facebook.ads). A plain stand-in, not the SDK:
 * a view group that holds its placement id and its AdListener in fields.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String placementId;
    private AdListener adListener;

    /**
     * Unlike the SDK's, this constructor takes no AdSize.
     */
    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getPlacementId() {
        return placementId;
    }
}
