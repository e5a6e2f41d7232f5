package org.torbezo.hollywood;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.torbezo.hollywood.cocosextension.LandscapeGLSurfaceView;
import org.torbezo.hollywood.expansion.HollywoodExpansionManager;

/**
 * The game's activity: the engine shows the landscape GL view, the loading spinner sits above it
 * until the game hides it, and the expansion files are checked before the game starts.
 */
public class Hollywood extends Cocos2dxActivity {

	private HollywoodExpansionManager mExpansionManager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ProgressBar spinner = new ProgressBar(this);
		fLayout.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		NanoAndroidFunctions.spinner = spinner;

		mExpansionManager = new HollywoodExpansionManager(this);
		mExpansionManager.checkExpansionFiles();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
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
		mExpansionManager.unmountOBBFiles();
		super.onDestroy();
	}
}
