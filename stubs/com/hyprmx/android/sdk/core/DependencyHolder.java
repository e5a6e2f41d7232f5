/*
 * Stand-in for HyprMX's DependencyHolder (com.hyprmx.android.sdk.core). A plain stand-in, not the SDK:
 * the SDK's holder of its settings.
 */
package com.hyprmx.android.sdk.core;

public final class DependencyHolder {
    public static final DependencyHolder INSTANCE = new DependencyHolder();

    private String distributorId;

    public String getDistributorId() {
        return distributorId;
    }
}
