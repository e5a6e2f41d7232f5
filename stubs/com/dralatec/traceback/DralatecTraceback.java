/*
 * Stand-in for the Traceback agent (com.dralatec.traceback), the host that loads the ad-tracking
 * connectors. A plain stand-in: it keeps the tags that the game adds, and gives the connectors the
 * members of IAgent they call (field lookups by real reflection, JSON copies, errors to the log).
 */
package com.dralatec.traceback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DralatecTraceback implements IAgent {

	private static final DralatecTraceback sInstance = new DralatecTraceback();

	private final List<String> mTags = new ArrayList<String>();

	public static DralatecTraceback getInstance() {
		return sInstance;
	}

	public void addTags(final List<String> tags) {
		mTags.addAll(tags);
	}

	public List<String> getTags() {
		return mTags;
	}

	@Override
	public JSONObject copyJSONObject(JSONObject source) {
		return copyJSONObject(source, false);
	}

	@Override
	public JSONObject copyJSONObject(JSONObject source, boolean removeTimestamp) {
		JSONObject copy = new JSONObject();
		copyJSONEntries(copy, source);
		if (removeTimestamp) {
			copy.remove(ConnectorAdListener.EVENT_KEY_TIMESTAMP);
		}
		return copy;
	}

	@Override
	public void copyJSONEntries(JSONObject target, JSONObject source) {
		if (source == null) {
			return;
		}
		try {
			for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
				String key = keys.next();
				target.put(key, source.get(key));
			}
		} catch (JSONException e) {
			LogUtils.LogError("Traceback", "copyJSONEntries: " + e);
		}
	}

	@Override
	public Field getFirstFieldOfType(Object object, Class<?> type) {
		return getFirstFieldOfType(object.getClass(), type);
	}

	@Override
	public Field getFirstFieldOfType(Class<?> owner, Class<?> type) {
		return getFirstFieldOfType(owner, type, 0, 0);
	}

	@Override
	public Field getFirstFieldOfType(Class<?> owner, Class<?> type, int requiredModifiers, int excludedModifiers) {
		List<Field> fields = findFields(owner, type, requiredModifiers, excludedModifiers);
		return fields.isEmpty() ? null : fields.get(0);
	}

	@Override
	public List<Field> getFields(Class<?> owner, FieldDefinition definition) {
		return findFields(owner, definition.typeToFind, 0, 0);
	}

	@Override
	public Field getField(Class<?> owner, FieldDefinition definition) {
		return getFirstFieldOfType(owner, definition.typeToFind);
	}

	// The value of the first static String field whose name holds the text given
	@Override
	public String getFirstString(Class<?> owner, String nameContains) throws IllegalAccessException {
		for (Field field : findFields(owner, String.class, Modifier.STATIC, 0)) {
			if (field.getName().contains(nameContains)) {
				return (String) field.get(null);
			}
		}
		return null;
	}

	// The fields of the class and its superclasses holding the type, with the modifiers required and none excluded, made accessible
	private static List<Field> findFields(Class<?> owner, Class<?> type, int requiredModifiers, int excludedModifiers) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (type.isAssignableFrom(field.getType()) && (modifiers & requiredModifiers) == requiredModifiers && (modifiers & excludedModifiers) == 0) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	@Override
	public FieldDefinition.Builder createFieldDefBuilder() {
		return new FieldDefinition.Builder();
	}

	@Override
	public long currentTimeInMilis() {
		return System.currentTimeMillis();
	}

	@Override
	public void sendErrorForIntegration(String tag, String message, String integration, Exception e) {
		LogUtils.LogError(tag, integration + ": " + message + ": " + e);
	}

	// The stand-in runs as a development build
	@Override
	public boolean isProde() {
		return false;
	}
}
