// Stand-in for the Facebook SDK's GameRequestDialog (com.facebook.share.widget): the screen that
// sends a game request to friends. A plain stand-in: show() starts the request screen for a
// result; RESULT_OK is a sent request, RESULT_CANCELED a cancelled one.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {

	public static final String ACTION_GAME_REQUEST = "com.facebook.share.GAME_REQUEST";
	static final int REQUEST_CODE = 0xFB02;

	public static class Result {
	}

	private final Activity mActivity;

	public GameRequestDialog(Activity activity) {
		mActivity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					// The SDK's Result carries the request id and recipients; this one is empty.
					callback.onSuccess(new Result());
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("Game request failed with result " + resultCode));
				}
			}
		});
	}

	public void show(GameRequestContent content) {
		// The SDK shows its own dialog; here another activity must answer this action.
		Intent request = new Intent(ACTION_GAME_REQUEST);
		request.putExtra("title", content.getTitle());
		request.putExtra("message", content.getMessage());
		mActivity.startActivityForResult(request, REQUEST_CODE);
	}
}
