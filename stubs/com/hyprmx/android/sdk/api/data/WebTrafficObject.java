/*
 * Stand-in for HyprMX's WebTrafficObject (com.hyprmx.android.sdk.api.data). A plain stand-in, not the SDK:
 * the pages of a web traffic offer.
 */
package com.hyprmx.android.sdk.api.data;

import java.util.List;

public class WebTrafficObject {
    public List<String> urls;
}
