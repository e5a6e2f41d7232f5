/*
 * Stand-in for LogUtils of the Traceback agent (com.dralatec.traceback).
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

import android.util.Log;

public final class LogUtils {
    public static void LogError(String tag, String message) {
        Log.e(tag, message);
    }
}
