/*
 * Stand-in for Advertising of the Traceback agent (com.dralatec.traceback): the ad and creative types of events.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

public final class Advertising {
    public enum AdType {
        BANNER, INTERSTITIAL, REWARDED, REWARDED_VIDEO, OFFER_WALL;

        public int getValue() {
            return ordinal();
        }
    }

    public enum CreativeType {
        UNKNOWN, VIDEO, WEBPAGE;

        public int getValue() {
            return ordinal();
        }
    }
}
