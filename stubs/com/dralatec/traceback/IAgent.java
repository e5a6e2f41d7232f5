/*
 * Stand-in for IAgent of the Traceback agent (com.dralatec.traceback), the host that loads the connectors.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public interface IAgent {
    JSONObject copyJSONObject(JSONObject source);

    JSONObject copyJSONObject(JSONObject source, boolean removeTimestamp);

    void copyJSONEntries(JSONObject target, JSONObject source);

    Field getFirstFieldOfType(Object object, Class<?> type);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type, int requiredModifiers, int excludedModifiers);

    List<Field> getFields(Class<?> owner, FieldDefinition definition);

    Field getField(Class<?> owner, FieldDefinition definition);

    String getFirstString(Class<?> owner, String nameContains) throws IllegalAccessException;

    FieldDefinition.Builder createFieldDefBuilder();

    long currentTimeInMilis();

    void sendErrorForIntegration(String tag, String message, String integration, Exception e);

    boolean isProde();
}
