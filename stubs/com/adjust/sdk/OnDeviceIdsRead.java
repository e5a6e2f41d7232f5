/*
 * Stand-in for the Adjust attribution SDK's device id callback (com.adjust.sdk). A plain stand-in.
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
	void onGoogleAdIdRead(String googleAdId);
}
