// Stand-in for the Facebook SDK's AccessToken (com.facebook): the signed-in user's token.
// A plain stand-in; LoginManager makes the current token when sign-in succeeds.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {

	public interface AccessTokenRefreshCallback {
		void OnTokenRefreshed(AccessToken accessToken);
		void OnTokenRefreshFailed(FacebookException exception);
	}

	private static AccessToken sCurrent;

	private final String mToken;
	private final Set<String> mPermissions;

	public AccessToken(String token, Collection<String> permissions) {
		mToken = token;
		mPermissions = new HashSet<String>(permissions);
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrent;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		sCurrent = accessToken;
	}

	/**
	 * Answers on the main thread: refreshed when there is a current token, failed when not.
	 */
	public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
		// The SDK asks Facebook for a fresh token; this stub makes no request and hands back the
		// same token.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (sCurrent != null) {
					callback.OnTokenRefreshed(sCurrent);
				} else {
					callback.OnTokenRefreshFailed(new FacebookException("No current access token"));
				}
			}
		});
	}

	public String getToken() {
		return mToken;
	}

	public Set<String> getPermissions() {
		return mPermissions;
	}
}
