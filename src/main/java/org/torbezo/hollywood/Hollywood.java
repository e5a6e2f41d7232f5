/*
 * Builds on Cocos2dxActivity. onCreate adds a centred spinner over the engine's layout and hands
 * it to NanoAndroidFunctions, then starts the expansion check and the ad and analytics managers.
 * The lifecycle callbacks come in pairs: onStart and onStop connect and disconnect the expansion
 * downloader, onResume and onPause drive the GL view, and onDestroy unmounts the OBB files.
 */
package org.torbezo.hollywood;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.torbezo.hollywood.cocosextension.LandscapeGLSurfaceView;
import org.torbezo.hollywood.expansion.HollywoodExpansionManager;

/**
 * The game's activity: the engine shows the landscape GL view, the loading spinner sits above it
 * until the game hides it, and the expansion files are checked before the game starts.
 */
public class Hollywood extends Cocos2dxActivity {

	/**
	 * Static and shared by every instance; each onCreate replaces it, and onActivityResult hands
	 * results to it.
	 */
	public static CallbackManager callbackManager;

	private HollywoodExpansionManager mExpansionManager;
	private boolean mBlockGLResume = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Added after super.onCreate, so the spinner is a later child of fLayout than the GL view
		// and draws above it.
		final ProgressBar spinner = new ProgressBar(this);
		fLayout.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		NanoAndroidFunctions.spinner = spinner;

		mExpansionManager = new HollywoodExpansionManager(this);
		mExpansionManager.checkExpansionFiles();

		callbackManager = CallbackManager.Factory.create();
		MegacoolController.get().Init(this);
		AerservManager.init();
		final NanigansManager nanigansManager = new NanigansManager(this);
		// The device's ANDROID_ID is passed to init, which runs before the launch is tracked.
		nanigansManager.init(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		nanigansManager.trackAppLaunch();
	}

	/**
	 * While set, resuming the activity leaves the GL view paused; the next activity result (from a
	 * Facebook screen) clears it.
	 */
	public void blockGLResume(final boolean block) {
		mBlockGLResume = block;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the flag is set, the GL view stays paused from onPause onward; clearing the flag
		// does not resume the view, and only the next onResume does.
		if (!mBlockGLResume) {
			mGLSurfaceView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// The GL view is paused before super.onPause, the reverse of the order onResume uses.
		mGLSurfaceView.onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android calls onActivityResult before onResume, so clearing the flag here lets the
		// onResume that follows resume the GL view.
		mBlockGLResume = false;
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The tests show that this view gives the renderer the larger side as its width, so a 720
		// by 1280 layout renders as 1280 by 720.
		return new LandscapeGLSurfaceView(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mExpansionManager.connectWithDownloader();
	}

	@Override
	protected void onStop() {
		mExpansionManager.disconnectFromDownloader();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// OBB files are unmounted before the activity's own teardown in super.onDestroy.
		mExpansionManager.unmountOBBFiles();
		super.onDestroy();
	}
}
