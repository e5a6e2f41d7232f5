/*
 * Stand-in for Fyber's SDK entry class (com.fyber.Fyber). A plain stand-in, not the SDK:
 * only the members the Traceback connector reads.
 */
package com.fyber;

public final class Fyber {
    public static final String RELEASE_VERSION_STRING = "8.22.1";

    private static Fyber instance;

    public static Fyber getInstance() {
        if (instance == null) {
            instance = new Fyber();
        }
        return instance;
    }
}
