// Stand-in for the AerServ SDK's AerServEvent (com.aerserv.sdk). A plain stand-in.
package com.aerserv.sdk;

public enum AerServEvent
{
	PRELOAD_READY,
	VC_REWARDED,
	AD_DISMISSED
}
