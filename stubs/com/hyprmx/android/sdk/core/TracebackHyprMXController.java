/*
 * Stand-in for HyprMX's TracebackHyprMXController (com.hyprmx.android.sdk.core). A plain stand-in, not the SDK:
 * the helper, under the SDK's own name, that gives the SDK's controller, which holds a set of ad state managers.
 */
package com.hyprmx.android.sdk.core;

import java.util.HashSet;
import java.util.Set;

public final class TracebackHyprMXController {
    private static final TracebackHyprMXController controller = new TracebackHyprMXController();

    private final Set<Object> adStateManagers = new HashSet<>();

    public static Object ˋ() {
        return controller;
    }
}
