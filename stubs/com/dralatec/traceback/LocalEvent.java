/*
 * Stand-in for LocalEvent of the Traceback agent (com.dralatec.traceback): a handler of the agent's events.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

import org.json.JSONObject;

public abstract class LocalEvent {
    public abstract void onEvent(JSONObject json, Object... userData);

    public Object getParam(int index, Object[] userData) {
        return userData != null && index < userData.length ? userData[index] : null;
    }
}
