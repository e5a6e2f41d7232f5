/*
 * Stand-in for the cocos2d-x engine's Java activity (org.cocos2dx.lib). A plain stand-in, not the
 * engine: it loads the native game library named by the manifest's android.app.lib_name, shows the
 * GL view that the subclass gives inside fLayout, and runs runOnGLThread's runnables in order on one
 * engine thread of its own. It renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext = null;
	private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor();

	public static FrameLayout fLayout;

	protected Cocos2dxGLSurfaceView mGLSurfaceView;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		try {
			final ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			System.loadLibrary(info.metaData.getString("android.app.lib_name"));
		} catch (final PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		fLayout = new FrameLayout(this);
		mGLSurfaceView = onCreateView();
		fLayout.addView(mGLSurfaceView);
		setContentView(fLayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(final Runnable runnable) {
		// Runs on this class's own single thread; the engine queues it on the GL view's render
		// thread, where a GL context is current.
		sGLThread.execute(runnable);
	}
}
