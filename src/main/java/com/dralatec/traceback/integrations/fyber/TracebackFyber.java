package com.dralatec.traceback.integrations.fyber;

import android.content.Context;

import com.dralatec.traceback.IAgent;

public final class TracebackFyber extends FyberConnector {
    

    public static final String CONNECTOR_VERSION = "4.0.0";
    public static final String SDK_MIN_SUPPORTED_VERSION = "8.3.0";
    public static final String SDK_MAX_SUPPORTED_VERSION = "8.22.1";
    public static final String MIN_AGENT_VERSION = "4.0.0";

	/**
     * TracebackFyber constructor.
     * Passes its arguments to the constructor of the
     * {@link FyberConnector}, which this class extends.
     *
     * @param context {@link android.content.Context context} of the caller.
     * @param agent An instance of {@link IAgent IAgent}.
     */
    public TracebackFyber(Context context, IAgent agent) {
        super(context, agent);
    }
}
