/*
 * Stand-in for HyprMX's HyprMXHelper (com.hyprmx.android.sdk). A plain stand-in, not the SDK:
 * the SDK's helper of SDKs before 5, which is null until the SDK is initialized.
 */
package com.hyprmx.android.sdk;

public final class HyprMXHelper {
    /**
     * Never set here, so getInstance always gives null, unlike the SDK after init.
     */
    private static HyprMXHelper instance;

    private String distributorId;
    private String propertyId;

    public static HyprMXHelper getInstance() {
        return instance;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public String getPropertyId() {
        return propertyId;
    }
}
