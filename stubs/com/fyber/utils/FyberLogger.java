/*
 * Stand-in for Fyber's FyberLogger (Fyber SDK): a plain stand-in that keeps the log lines, as
 * "W/tag: message", where Fyber's part reads them.
 */
package com.fyber.utils;

import java.util.ArrayList;
import java.util.List;

public class FyberLogger {

    /**
     * Lines stay in memory; the SDK's logger writes them to logcat.
     */
    private static final List<String> log = new ArrayList<>();

    public static List<String> getLog() {
        return log;
    }

    public static void w(String tag, String message) {
        log.add("W/" + tag + ": " + message);
    }

    public static void i(String tag, String message) {
        log.add("I/" + tag + ": " + message);
    }
}
