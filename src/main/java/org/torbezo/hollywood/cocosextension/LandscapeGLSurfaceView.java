/*
 * A cocos2d-x GL surface view that always passes the larger side to the renderer as width, so the
 * renderer gets landscape dimensions even when the view is laid out in portrait.
 */
package org.torbezo.hollywood.cocosextension;

import android.content.Context;
import android.util.AttributeSet;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LandscapeGLSurfaceView extends Cocos2dxGLSurfaceView {
	
	public LandscapeGLSurfaceView(final Context context) {
		super(context);
	}
	
	public LandscapeGLSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		if(isInEditMode()) return; // Don't change anything if we are just in the graphical layout editor
		
		// A 720x1280 view gives width 1280 and height 720; a square view takes the else branch
		// with its sizes unchanged.
		if(h > w)
			getCocos2dxRenderer().setScreenWidthAndHeight(h, w);
		else
			getCocos2dxRenderer().setScreenWidthAndHeight(w, h);
		
	}
	
}
