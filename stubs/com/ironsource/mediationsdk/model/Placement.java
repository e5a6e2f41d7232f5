/*
 * Stand-in for the IronSource SDK's Placement: a plain stand-in holding the placement name.
 */
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }
}
