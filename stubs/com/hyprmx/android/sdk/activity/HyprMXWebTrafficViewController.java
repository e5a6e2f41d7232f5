/*
 * Stand-in for HyprMX's HyprMXWebTrafficViewController (com.hyprmx.android.sdk.activity). A plain stand-in, not the SDK:
 * the view controller of web traffic offers (not a HyprMXBaseViewController), with the fields the Traceback connector reads.
 */
package com.hyprmx.android.sdk.activity;

import android.widget.Button;

import com.hyprmx.android.sdk.api.data.WebTrafficObject;

public class HyprMXWebTrafficViewController {
    private Button nextButton;
    private WebTrafficObject webTrafficObject;
}
