// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): Facebook sign-in.
// A plain stand-in: it starts the sign-in screen for a result; RESULT_OK signs in with the
// permissions asked for, RESULT_CANCELED cancels.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

	public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
	public static final String EXTRA_PERMISSIONS = "permissions";
	static final int REQUEST_CODE = 0xFB01;

	private static LoginManager sInstance;

	private ArrayList<String> mPermissions;

	public static LoginManager getInstance() {
		if (sInstance == null) {
			sInstance = new LoginManager();
		}
		return sInstance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					// The SDK gets its token from Facebook; this stub makes a random UUID token
					// that holds every permission asked for.
					AccessToken token = new AccessToken(UUID.randomUUID().toString(), mPermissions);
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult());
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("Sign-in failed with result " + resultCode));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		mPermissions = new ArrayList<String>(permissions);
		// The SDK opens its own login screen; here another activity must answer this action.
		Intent signIn = new Intent(ACTION_SIGN_IN);
		signIn.putStringArrayListExtra(EXTRA_PERMISSIONS, mPermissions);
		activity.startActivityForResult(signIn, REQUEST_CODE);
	}
}
