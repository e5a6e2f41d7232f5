package com.dralatec.traceback.integrations.hyprmx;

import android.content.Context;

import com.dralatec.traceback.IAgent;

public final class TracebackHyprMX extends HyprMXConnector {
    

    /**
     * Version of the HyprMX connector to the Traceback SDK.
     */
    public static final String CONNECTOR_VERSION = "3.1.0";

    /**
     * Minimal SDK version this connector supports.
     */
    public static final String SDK_MIN_SUPPORTED_VERSION = "4.3";

    /**
     * Maximal SDK version this connector supports.
     */
    public static final String SDK_MAX_SUPPORTED_VERSION = "5.0.0";

    /**
     * Minimal version of the Traceback SDK that this connector supports.
     */
    public static final String MIN_AGENT_VERSION = "4.0.0";

    /**
     * TracebackHyprMX constructor.
     * Passes its arguments to the constructor of the
     * {@link HyprMXConnector}, which this class extends.
     *
     * @param context {@link Context context} of the caller.
     * @param agent An instance of {@link IAgent IAgent}.
     */
    public TracebackHyprMX(Context context, IAgent agent) {
        super(context, agent);
    }
}
