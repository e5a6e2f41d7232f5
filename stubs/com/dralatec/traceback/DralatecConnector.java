/*
 * Stand-in for DralatecConnector of the Traceback agent (com.dralatec.traceback): the base of the connectors it loads.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

import android.content.Context;
import android.util.Log;

public abstract class DralatecConnector {
    private final IAgent agent;
    String webViewJs;

    public DralatecConnector(Context context, IAgent agent) {
        this.agent = agent;
    }

    public IAgent getAgent() {
        return agent;
    }

    public void loadWebViewJs(String js, String name, String version) {
        webViewJs = js;
        Log.i("Traceback", "web view js " + name + " " + version);
    }

    // Registers the listener's events and sets up its activity and view listeners
    public void addAdListener(ConnectorAdListener listener) {
        listener.register();
        listener.setupListeners();
    }

    public abstract String getConnectorName();

    public abstract String getConnectorDisplayName();

    public abstract String getConnectorVersion();

    public abstract String getMinAgentVersion();

    public abstract String getSdkVersion();

    public abstract String getMinSdkVersion();

    public abstract String getMaxSdkVersion();

    public abstract void initialize();
}
