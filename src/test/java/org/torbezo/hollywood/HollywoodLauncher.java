/*
 * Builds Hollywood through Robolectric's full setup, then waits up to about five seconds for the
 * expansion manager's mountReady line. The result of await is ignored, so "Hollywood is up" prints
 * even if the wait times out.
 */
package org.torbezo.hollywood;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts Hollywood under Robolectric as a device would; the native game stand-in prints what the
 * game receives. Not a test: run it with `mvn -q test -Dtest=HollywoodLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class HollywoodLauncher {

	@Test
	public void launch() throws InterruptedException {
		System.out.println("Starting Hollywood");
		Robolectric.buildActivity(Hollywood.class).setup();
		GameLines.await("HollywoodExpansionManager.mountReady()");
		System.out.println("Hollywood is up");
	}
}
