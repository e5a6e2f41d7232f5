/*
 * Turns a press on the hooked ad video into an ad click: on each ACTION_DOWN it puts the stored
 * click URL into the owner's current json and passes it to sendAdClicked with the Activity, which
 * drops clicks within 500 ms of the last one.
 */
package com.dralatec.traceback.integrations.fyber;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class TouchListener implements View.OnTouchListener {
    private LayoutListener parent;
    private String clickUrl;

    TouchListener(LayoutListener parent, String clickUrl) {
        this.parent = parent;
        this.clickUrl = clickUrl;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Activity activity = (Activity)parent.activityRef.get();
            if (activity != null) {
                final JSONObject json = parent.owner.getCurrentJson();
                try {
                    json.put(FyberAdEventListener.EVENT_KEY_CLICK_URL, clickUrl);
                } catch (JSONException e) {
                    // The click is sent without the URL
                }

                parent.owner.sendAdClicked(json, activity);
            }
        }

        // Returning false leaves the touch unconsumed, so the video view still handles it.
        return false;
    }
}
