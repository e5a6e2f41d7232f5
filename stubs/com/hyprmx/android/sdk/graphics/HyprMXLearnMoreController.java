/*
 * Stand-in for HyprMX's HyprMXLearnMoreController (com.hyprmx.android.sdk.graphics). A plain stand-in, not the SDK:
 * the learn more button of video offers.
 */
package com.hyprmx.android.sdk.graphics;

import android.content.Context;
import android.view.View;

public class HyprMXLearnMoreController extends View {
    public HyprMXLearnMoreController(Context context) {
        super(context);
    }
}
