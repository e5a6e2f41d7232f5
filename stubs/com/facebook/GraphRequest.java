// Stand-in for the Facebook SDK's GraphRequest (com.facebook): a Graph API call.
// A plain stand-in: an HTTP GET of /me or /me/friends at the graph address that the system
// property facebook.graph.url names (e.g. http://127.0.0.1:8080); without it nothing is called.
package com.facebook;

import android.os.Bundle;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public static final String GRAPH_URL_PROPERTY = "facebook.graph.url";

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken mAccessToken;
	private final String mPath;
	private final GraphJSONObjectCallback mObjectCallback;
	private final GraphJSONArrayCallback mArrayCallback;
	private Bundle mParameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String path, GraphJSONObjectCallback objectCallback,
						 GraphJSONArrayCallback arrayCallback) {
		mAccessToken = accessToken;
		mPath = path;
		mObjectCallback = objectCallback;
		mArrayCallback = arrayCallback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "/me", callback, null);
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "/me/friends", null, callback);
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	/**
	 * Calls the graph and hands the reply to the callback before returning.
	 */
	public GraphResponse executeAndWait() {
		JSONObject reply = null;
		FacebookException error = null;
		try {
			reply = new JSONObject(get());
		} catch (FacebookException e) {
			error = e;
		} catch (JSONException e) {
			error = new FacebookException("The reply is not JSON: " + e.getMessage());
		}
		GraphResponse response = new GraphResponse(error);
		if (mObjectCallback != null) {
			mObjectCallback.onCompleted(reply, response);
		} else {
			JSONArray data = reply == null ? null : reply.optJSONArray("data");
			if (error == null && data == null) {
				response = new GraphResponse(new FacebookException("The reply has no data array"));
			}
			mArrayCallback.onCompleted(data, response);
		}
		return response;
	}

	private String get() {
		// Unlike the SDK, which calls Facebook's Graph API host, this stub takes the address from
		// this system property and fails without it.
		String graph = System.getProperty(GRAPH_URL_PROPERTY);
		if (graph == null) {
			throw new FacebookException("No graph address: set " + GRAPH_URL_PROPERTY);
		}
		if (mAccessToken == null) {
			throw new FacebookException("No access token");
		}
		Uri.Builder uri = Uri.parse(graph + mPath).buildUpon();
		for (String key : mParameters.keySet()) {
			uri.appendQueryParameter(key, mParameters.getString(key));
		}
		// With no network call made, a missing property or token reaches the callback as an error
		// in the response and a null reply.
		uri.appendQueryParameter("access_token", mAccessToken.getToken());
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
			int status = connection.getResponseCode();
			if (status >= 400) {
				throw new FacebookException("The graph answered HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} catch (java.io.IOException e) {
			throw new FacebookException("The graph could not be read: " + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
