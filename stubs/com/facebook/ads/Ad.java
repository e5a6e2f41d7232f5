/*
 * Stand-in for Facebook Audience Network's Ad (com.facebook.ads). A plain stand-in, not the SDK.
 */
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as destroy().
 */
public interface Ad {
}
