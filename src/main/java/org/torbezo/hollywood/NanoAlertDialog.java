/*
 * Builds an AlertDialog on the current Cocos2dx activity and posts each button press to the game
 * on the GL thread.
 */
package org.torbezo.hollywood;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's alert: a button for each of p, n and un that is not empty. A pressed button goes back
 * to the game on the GL thread with the dialog's objectID and the button, 0 for p, 1 for n, 2 for un.
 */
public class NanoAlertDialog {

	public static native void nativeAlertButtonPressed(int objectID, int button);

	public void createDialog(String title, String txt, String p, String n, String un, final int objectID) {
		final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(txt);
		// Back presses and taps outside the dialog do not dismiss it.
		builder.setCancelable(false);
		// p, n and un must not be null, because length() is called on each; an empty string leaves
		// that button out.
		if(p.length() > 0) builder.setPositiveButton(p, buttonListener(activity, objectID, 0));
		if(n.length() > 0) builder.setNegativeButton(n, buttonListener(activity, objectID, 1));
		if(un.length() > 0) builder.setNeutralButton(un, buttonListener(activity, objectID, 2));
		builder.show();
	}

	private static DialogInterface.OnClickListener buttonListener(final Cocos2dxActivity activity, final int objectID, final int button) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// onClick runs on the UI thread, and the native call is posted to the GL thread.
				// The which argument is ignored because the button index was fixed when the
				// listener was built.
				activity.runOnGLThread(new Runnable() { public void run() { nativeAlertButtonPressed(objectID, button); } });
			}
		};
	}
}
