/*
 * Connects native game code to the Facebook SDK: it checks for and opens a login session, shows a
 * game request dialog, and fetches the user's profile and friends. Each result goes back through a
 * native method. Login and the dialog register on the activity's shared callbackManager and call
 * blockGLResume(true) before handing control to Facebook's UI. Dialog results are posted to the GL
 * thread, while login, token refresh, profile and friends results call native code straight from
 * the SDK callbacks.
 */
package org.torbezo.hollywood;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class NAFacebookCommunicator {

	public static native void fbDialogDisplayed(boolean completed);
	public static native void userDataFetched(boolean success, String name, String id, String age,
											  String email);
	public static native void userFriendsFetched(boolean success);
	public static native void fcSessionCallBack(boolean success, boolean privilegesUpdated);
	public static native void addFriendToMap(String name, String fbId);
	/**
	 * Returns true if there is an open Facebook session
	 */
	public static boolean isConnected() {
		// Only delegates, so being connected means exactly that a current access token exists.
		return isSessionOpened();
	}

	/**
	 * Return true if there is a current access token
	 */
	public static boolean isSessionOpened() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		
		// Checks only that a token exists, not whether it has expired or which permissions it
		// holds.
		return (accessToken != null);
	}

	/**
	 * Open a new read session.
	 */
	public static void openReadSession(boolean reauth) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
        final Hollywood context = (Hollywood) Cocos2dxActivity.getContext();
        // Both read permissions are needed; a token missing either one triggers a fresh login.
        List permissions = Arrays.asList("email", "user_friends");
		// If there is no session with the needed permissions, log in
		if (accessToken == null || !accessToken.getPermissions().contains("email") ||
                    !accessToken.getPermissions().contains("user_friends")) {
			// Login path, taken when there is no token or the token lacks "email" or
			// "user_friends".
			LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(Hollywood.callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					// Every session result passes true as the second argument, so only the first
					// one tells native code whether it succeeded.
					fcSessionCallBack(true, true);
				}

				@Override
				public void onCancel() {
					fcSessionCallBack(false, true);
				}

				@Override
				public void onError(FacebookException error) {
					fcSessionCallBack(false, true);
				}
			});
            // GL resume is blocked before the login UI takes over the activity.
            context.blockGLResume(true);
			loginManager.logInWithReadPermissions(context, permissions);

		// If already connected, refresh the access token
		} else {
		    // A token that already has both permissions is only refreshed, and the refresh result
		    // is reported the same way as a login.
		    AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken token) {
                    fcSessionCallBack(true, true);
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException exception) {
                    fcSessionCallBack(false, true);
                }
            });
		}

	}
	
	/**
	 * Initialize and display a Facebook game request dialog.
	 * @param title - the title of the dialog
	 * @param message - the message to display on the dialog
	 */
	public static void showWebDialog(final String title, final String message) {
		final Cocos2dxActivity myActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        final GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(message)
                .setTitle(title)
                .build();

        final GameRequestDialog gameRequestDialog = new GameRequestDialog(myActivity);
        gameRequestDialog.registerCallback(Hollywood.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(final GameRequestDialog.Result result) {
                // Callback results are posted to the GL thread so that native code receives them
                // there.
                myActivity.runOnGLThread(new Runnable() { public void run() { fbDialogDisplayed(true); } });
            }

            @Override
            public void onCancel() {
                myActivity.runOnGLThread(new Runnable() { public void run() { fbDialogDisplayed(false); } });
            }

            @Override
            public void onError(final FacebookException error) {
                myActivity.runOnGLThread(new Runnable() { public void run() { fbDialogDisplayed(false); } });
            }
        });
        ((Hollywood) myActivity).blockGLResume(true);
		// The dialog is shown on the UI thread, since the caller may be on another thread.
		myActivity.runOnUiThread(new Runnable() {
			public void run() {
                gameRequestDialog.show(gameRequestContent);
			}
		});
	}

	/**
	 * Fetch user data (name, id, email, age range)
	 */
	public static void fetchUserData() {
		// Fetch user data
		final GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        if (response.getError() != null) {
                            // On any error every string is passed empty.
                            userDataFetched(false, "", "", "", "");
                        } else {
                            // There was no error, proceed with processing
                            String name = user.optString("name");
                            String fbid = user.optString("id");
                            String email = user.optString("email");
                            // age_range is an object that may hold min, max, both, or be absent.
                            JSONObject ageRange = user.optJSONObject("age_range");

                            // Default when there is no age_range; a range with only min 18 becomes
                            // "[18, null]".
                            String age = "[null, null]";
                            if (ageRange != null) {
                                age = "[" + ageRange.optString("min", "null") + ", " + ageRange.optString("max", "null") + "]";
                            }

                            // optString returns an empty string for a missing field, so name, id
                            // or email arrive empty when the profile lacks them.
                            userDataFetched(true, name, fbid, age, email);
                        }
                    }
                }
        );
		Bundle params = new Bundle();
		params.putString("fields", "name,id,email,birthday,age_range");
		graphRequest.setParameters(params);

        ((Hollywood) Hollywood.getContext()).runOnGLThread(new Runnable() {
                @Override
                public void run() {
					// Runs the request on the GL thread and blocks that thread until the response
					// has been handled.
					graphRequest.executeAndWait();
                }
        });
	}

	/**
	 * Fetch user's Facebook friends.
	 */
	public static void fetchFriends() {
		// Fetch friends list
		GraphRequest graphRequest = GraphRequest.newMyFriendsRequest(
			AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                @Override
                public void onCompleted(JSONArray array, GraphResponse response) {
                    if (response.getError() != null) {
                        userFriendsFetched(false);
                    } else {
                        // Entries that are not JSON objects are skipped; every other entry adds
                        // one name and id pair.
                        int length = array.length();
                        for (int i = 0; i < length; ++i) {
                            JSONObject friend = array.optJSONObject(i);
                            if (friend != null) {
                                addFriendToMap(friend.optString("name"), friend.optString("id"));
                            }
                        }
                        // Success is reported only after every friend has been added, so native
                        // code sees the complete map.
                        userFriendsFetched(true);
                    }
                }
        });
		Bundle params = new Bundle();
		params.putString("fields", "name,id");
		graphRequest.setParameters(params);
		// Runs synchronously on the calling thread, which waits until the callback above has
		// finished.
		graphRequest.executeAndWait();
	}
}
