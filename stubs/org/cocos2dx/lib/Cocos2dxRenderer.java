/*
 * Stand-in for the cocos2d-x engine's renderer (org.cocos2dx.lib). A plain stand-in: it draws
 * nothing and only keeps the screen size that the GL view gives it.
 */
package org.cocos2dx.lib;

/**
 * Unlike cocos2d-x's, implements no GLSurfaceView.Renderer.
 */
public class Cocos2dxRenderer {

	private int mScreenWidth;
	private int mScreenHeight;

	public void setScreenWidthAndHeight(final int width, final int height) {
		mScreenWidth = width;
		mScreenHeight = height;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}
}
