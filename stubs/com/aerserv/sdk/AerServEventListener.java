// Stand-in for the AerServ SDK's AerServEventListener (com.aerserv.sdk). A plain stand-in.
package com.aerserv.sdk;

import java.util.List;

public interface AerServEventListener
{
	void onAerServEvent( AerServEvent event, List<Object> args );
}
