/*
 * Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib). A plain stand-in: a GLSurfaceView
 * with no renderer set, so no render thread runs; it only holds the engine's renderer and whether
 * the game is drawing (resumed) or not (paused).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private final Cocos2dxRenderer mCocos2dxRenderer = new Cocos2dxRenderer();
	private boolean mDrawing = false;

	public Cocos2dxGLSurfaceView(final Context context) {
		super(context);
	}

	public Cocos2dxGLSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public Cocos2dxRenderer getCocos2dxRenderer() {
		return mCocos2dxRenderer;
	}

	@Override
	public void onResume() {
		// Only sets the flag; unlike GLSurfaceView, super is never called, so no GL thread
		// resumes.
		mDrawing = true;
	}

	@Override
	public void onPause() {
		mDrawing = false;
	}

	public boolean isDrawing() {
		return mDrawing;
	}
}
