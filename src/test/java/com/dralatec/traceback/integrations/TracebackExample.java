/*
 * For each listed class name, reflection builds the connector through its (Context, IAgent)
 * constructor with the Robolectric application and the shared DralatecTraceback, then calls
 * initialize. It prints either success or the step it stopped at. where unwraps the failure to its
 * root cause and reports up to two frames from the integrations package.
 */
package com.dralatec.traceback.integrations;

import android.content.Context;

import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.DralatecTraceback;
import com.dralatec.traceback.IAgent;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Loads the Traceback connectors as the agent would: creates each with the agent stand-in and
 * initializes it. Their own strings are hidden, so each stops at its first one; this prints where.
 * Not a test: run it with `mvn -q test -Dtest=TracebackExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class TracebackExample {

    private static final String[] CONNECTORS = {
            "com.dralatec.traceback.integrations.fyber.TracebackFyber",
            "com.dralatec.traceback.integrations.facebook.FacebookAdsConnector",
            "com.dralatec.traceback.integrations.hyprmx.TracebackHyprMX"};

    @Test
    public void run() {
        for (String name : CONNECTORS) {
            // Tracks the current phase so the catch can tell a failure in creation from one in
            // initialization.
            String step = "creating";
            try {
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor(Context.class, IAgent.class);
                // getDeclaredConstructor also finds non-public constructors, which can only be
                // called after setAccessible.
                constructor.setAccessible(true);
                DralatecConnector connector = (DralatecConnector) constructor.newInstance(
                        RuntimeEnvironment.getApplication(), DralatecTraceback.getInstance());
                step = "initializing";
                connector.initialize();
                System.out.println(name + ": initialized");
            } catch (Throwable thrown) {
                System.out.println(name + ": stops " + step + " it, " + where(thrown));
            }
        }
    }

    // The connectors' frame under the root cause and the frame that called it
    private static String where(Throwable thrown) {
        // Walks to the root cause; for example, newInstance wraps a constructor's exception in an
        // InvocationTargetException.
        while (thrown.getCause() != null) {
            thrown = thrown.getCause();
        }
        StringBuilder frames = new StringBuilder();
        int count = 0;
        for (StackTraceElement frame : thrown.getStackTrace()) {
            String className = frame.getClassName();
            // Only the first two frames in the integrations package count, and this class is
            // excluded. The first is written as "in Class.method" and the second as ", called from
            // Class.method", each with the frame's line.
            if (count < 2 && className.startsWith("com.dralatec.traceback.integrations.") && !className.equals(TracebackExample.class.getName())) {
                frames.append(count++ == 0 ? "in " : ", called from ").append(className.substring(className.lastIndexOf('.') + 1))
                        .append('.').append(frame.getMethodName()).append(" (line ").append(frame.getLineNumber()).append(')');
            }
        }
        return frames + ", on a hidden string: " + thrown;
    }
}
