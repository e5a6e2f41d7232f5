/*
 * Watches layout passes of an ad Activity's content view, which the owner registers on each
 * non-offer-wall display. On a pass with more than one child, the first child that is not a
 * WebView, implements the mediation listener and holds a VideoView gets a TouchListener carrying a
 * click URL found among its String fields. A child whose content description equals a fixed
 * decoded string is treated as the browser controls bar. Its first visible appearance posts a
 * browser-displayed event through the owner, and a later pass without it posts browser-closed, so
 * the two alternate. Errors in a pass are reported through the agent rather than thrown.
 */
package com.dralatec.traceback.integrations.fyber;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.fyber.mediation.MediationUserActivityListener;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.FieldDefinition;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONObject;

final class LayoutListener implements View.OnLayoutChangeListener {

    /**
     * Subtracted from every decoded character after the offset is added.
     */
    private static int charShift = 36;
    final FyberAdEventListener owner;
    /**
     * Weak so this listener, which stays attached to the view, does not keep the Activity alive;
     * TouchListener reads it and drops the click once it is cleared.
     */
    final WeakReference activityRef;
    /**
     * videoFound stops the video search after the first VideoView is hooked; callbackSent records
     * a reported browser display that has not yet been reported closed.
     */
    private boolean videoFound, callbackSent;

    LayoutListener(final FyberAdEventListener owner, WeakReference activityRef) {
        this.owner = owner;
        this.activityRef = activityRef;
        videoFound = false;
        callbackSent = false;
    }

    /**
     * Each output char is the key char at the same index plus offset minus charShift. The array is
     * then rotated left by swap places and, if invert is set, reversed. Example: shifted chars
     * "abcd" with swap 1 become "bcda", and invert then gives "adcb".
     */
    private static String decryptChars(int offset, int length, boolean invert, int swap, String cryptKey) {

        char[] cryptKeyArray = (cryptKey!=null)?cryptKey.toCharArray():null;
        char[] returnArray = new char[length];
        for (int index = 0; index<length; ++index) {
            returnArray[index] = (char)(cryptKeyArray[index] + offset);
            returnArray[index] -= charShift;
        }

        if (swap>0) {
            char[] swapArray = new char[length];
            System.arraycopy(returnArray, 0, swapArray, 0, length);
            System.arraycopy(swapArray, 0, returnArray, length - swap, swap);
            System.arraycopy(swapArray, swap, returnArray, 0, length - swap);
        }

        if (invert) {
            char[] invertedArray = new char[length];
            for (int index=0; index<invertedArray.length; ++index) {
                invertedArray[index] = returnArray[length - index - 1];
            }
            returnArray = invertedArray;
        }

        return new String(returnArray);
    }

    /**
     * Returns the first non-null String field, among those the agent finds on the view's class,
     * that has the expected prefix and lacks the excluded suffix; returns null when none match or
     * reflection fails, after reporting the error.
     */
    private String findClickUrl(View view) {

        try {
            FieldDefinition innerTextFieldDef = owner.getAgent().createFieldDefBuilder().
                    setTypeToFind(String.class).
                    build();

            Iterator iterator = owner.getAgent().getFields(view.getClass(), innerTextFieldDef).iterator();
            while (iterator.hasNext()) {
                String innerText = (String) ((Field) iterator.next()).get(view);
                if (innerText != null && innerText.startsWith(decryptChars(148, 4, true, 3, "").intern()) && !innerText.endsWith(decryptChars(115, 4, false, 3, "").intern())) {
                    return innerText;
                }
            }
        } catch (Exception e) {
            owner.getAgent().sendErrorForIntegration(decryptChars(126, 22, true, 17, "").intern(), decryptChars(132, 33, false, 8, "").intern(), decryptChars(136, 5, true, 3, "").intern(), e);
        }

        return null;
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {

        try {

        if (!(v instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) v;
        boolean controlsBarFound = false;
        // With one child or fewer nothing is inspected, so controlsBarFound stays false and a
        // pending browser display is reported closed below.
        if (viewGroup.getChildCount() > 1) {

            for (int index = 0; index < viewGroup.getChildCount(); ++index) {
                View child = viewGroup.getChildAt(index);
                // WebView children are skipped, so only a native player view that also implements
                // the mediation listener is searched for a VideoView field.
                if (!videoFound && !(child instanceof WebView) && child instanceof MediationUserActivityListener) {

                    VideoView videoView = null;
                    FieldDefinition videoViewDef = owner.getAgent().createFieldDefBuilder().
                            setTypeToFind(VideoView.class).
                            build();

                    Field videoViewField = owner.getAgent().getField(child.getClass(), videoViewDef);
                    if (videoViewField != null) {
                        videoView = (VideoView) videoViewField.get(child);
                    }

                    if (videoView != null) {
                        String clickUrl = findClickUrl(child);
                        // Without a click URL no touch hook is installed, but videoFound is still
                        // set, so the view is not searched again.
                        if (!TextUtils.isEmpty(clickUrl)) {
                            owner.replaceOnTouchListener(videoView, new TouchListener(this, clickUrl));
                        }

                        videoFound = true;
                    }
                } else if (decryptChars(142, 12, true, 10, "").intern().equals(child.getContentDescription())) {
                    // Only VISIBLE counts as present; an INVISIBLE or GONE bar leaves
                    // controlsBarFound false.
                    switch (child.getVisibility()) {
                        case View.VISIBLE:

                            if (!callbackSent) {
                                // Posted through the owner instead of sent inline; the current
                                // json is read when the runnable runs.
                                owner.onCallbackReceived(new CallbackSafeRunnable() {
                                    @Override
                                    public final void safeRun() {
                                        JSONObject json = owner.getCurrentJson();
                                        owner.sendBrowserDisplayed(json);
                                    }
                                });
                                // Set at once so later passes do not repeat the display event
                                // while the bar stays visible.
                                callbackSent = true;
                            }

                            controlsBarFound = true;
                    }
                }
            }
        }

        // The visible controls are gone after a browser display: report it closed
        if (callbackSent && !controlsBarFound) {
            owner.onCallbackReceived(new CallbackSafeRunnable() {
                @Override
                public final void safeRun() {
                    JSONObject json = owner.getCurrentJson();
                    owner.sendBrowserClosed(json);
                }
            });
            // Reset so a later appearance of the controls reports a new display.
            callbackSent = false;
        }
        }catch (Exception e) {
            owner.getAgent().sendErrorForIntegration(decryptChars(126, 22, true, 17, "").intern(), decryptChars(133, 44, false, 2, "").intern(), decryptChars(136, 5, true, 3, "").intern(), e);
        }
    }
}
