/*
 * Stand-in for HyprMX's PlacementType (com.hyprmx.android.sdk.placement). A plain stand-in, not the SDK:
 * the types of placements.
 */
package com.hyprmx.android.sdk.placement;

public enum PlacementType {
    INTERSTITIAL, REWARDED
}
