/*
 * Stand-in for Facebook Audience Network's AdError (com.facebook.ads). A plain stand-in, not the SDK.
 */
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
