/*
 * Bridges an Android activity to the Megacool recording and sharing SDK for native game code.
 * Native methods carry installs, share outcomes and received links back to the game, and the
 * static s-prefixed entry points forward to one lazily created instance. Init must run before
 * anything else: it starts the SDK, keeps the activity and its root view, and sets the default
 * recording config that every later call finds by the same recording id. Recording captures the
 * root view, ShowPreview and RemovePreview add and remove a GIF overlay on the UI thread, and
 * PresentShare opens the share flow whose listener reports back through the native callbacks.
 */
package org.torbezo.hollywood;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.megacool.megacool.Event;
import co.megacool.megacool.EventType;
import co.megacool.megacool.GifImageView;
import co.megacool.megacool.Megacool;
import co.megacool.megacool.RecordingConfig;
import co.megacool.megacool.ShareConfig;

import java.util.List;

public class MegacoolController {
    /**
     * Implemented in native code; receives how many first-session installs one batch of events
     * produced.
     */
    public static native void addInstalls(int numInstalls);

    public static native void shareCompleted(boolean completed);

    public static native void shareDismissed();

    public static native void shareReceived(String url);

    public static native void nativeInit();

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * static s-methods act on the instance that Init set up.
     */
    public static MegacoolController get() {
        if (mSingleton == null) {
            mSingleton = new MegacoolController();
        }
        return mSingleton;
    }

    public void Init(Activity activity) {
        Megacool.start(activity, MEGACOOL_CONFIG_KEY, new Megacool.OnEventsReceivedListener() {
            @Override
            public void onEventsReceived(List<Event> events) {
                // Installs are counted across the whole batch so the native side gets one call per
                // batch rather than one per event.
                int installs = 0;
                for (Event event: events) {
                    // A first-session open of a received share, or a clicked link, means this
                    // device installed the app through someone else's link.
                    if ((event.type == EventType.RECEIVED_SHARE_OPENED ||
                        event.type == EventType.LINK_CLICKED) &&
                        event.isFirstSession()) {
                        // Passes the event URL to native code with its first character removed.
                        shareReceived(event.getUrl().substring(1));
                        Log.d(TAG, "This device installed the app. Inviter = " + event.getUrl());
                    }
                    // A first-session open of a share sent from this device means someone else
                    // installed through it, which earns one reward.
                    if (event.type == EventType.SENT_SHARE_OPENED &&
                            event.isFirstSession()) {
                        installs++;
                        Log.d(TAG, "Your friend installed the app. Here's your reward!");

                    }
                }
                // When the batch has no such installs, native code is not called at all.
                if (installs > 0) { addInstalls(installs);}
            }
        });
        nativeInit();

        // Get handle to the current view
        mActivity = activity;
        // The root of the content view's hierarchy is the view that StartRecording captures.
        mRootView = mActivity.findViewById(android.R.id.content).getRootView();

        // Listen to Megacool's share overlay events
        Megacool.getInstance().setShareListener(mShareListener);

        // Specify the recording configuration used by default
        RecordingConfig defaultRecordingConfig = new RecordingConfig()
                .maxFrames(72)
                .frameRate(24)
                .id(RECORDING_ID);
        // 72 frames at 24 frames per second keep at most three seconds of recording under
        // RECORDING_ID.
        Megacool.getInstance().setDefaultRecordingConfig(defaultRecordingConfig);

        // Capture frames with OpenGL ES 3
        Megacool.getInstance().setCaptureMethod(Megacool.CaptureMethod.OPENGLES3);
        // Completed recordings are kept so that the preview and the share can still read them
        // after StopRecording.
        Megacool.getInstance().setKeepCompletedRecordings(true);
    }

    public static void sStartRecording()
    {
        get().StartRecording();
    }

    public static void sStopRecording()
    {
        get().StopRecording();
    }

    public static int sGetNumberOfFrames()
    {
        // Reads the SDK directly instead of going through the instance; PresentShare uses the same
        // count to choose its message.
        return Megacool.getInstance().getNumberOfFrames(RECORDING_ID);
    }

    public static void sShowPreview(int x, int y, int width, int height)
    {
        get().ShowPreview(x, y, width, height);
    }

    public static void sRemovePreview() {
        get().RemovePreview();
    }

    public static void sPresentShare(String url) {
        get().PresentShare(url);
    }



    // private
    public static MegacoolController mSingleton = null;
    private static final String TAG = MegacoolController.class.getSimpleName();
    private Activity mActivity = null;

    private View mRootView = null;
    private GifImageView mPreview = null;

    private static final String RECORDING_ID = "recording";
    private static final String MEGACOOL_CONFIG_KEY = "YOUR_MEGACOOL_CONFIG_KEY";

    private void StartRecording() {
        Megacool.getInstance().startRecording(mRootView);
    }

    private void StopRecording() {
        Megacool.getInstance().stopRecording();
    }

    private void ShowPreview(int x, int y, int width, int height) {
        // Display preview of the recording that just completed.
        // The GifImageView will be visible as an overlay view
        // that you can control just like any other view
        // by positioning, or sizing it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK may return null, for example when nothing has been recorded, and then no
                // view is added.
                mPreview = Megacool.getInstance().renderPreviewOfGif(RECORDING_ID);

                if (mPreview != null) {
                    mPreview.start();

                    LinearLayout.LayoutParams imgParams = new
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // x becomes both the left and right margin and y both the top and bottom
                    // margin, so the preview is inset symmetrically; width and height then replace
                    // WRAP_CONTENT with exact sizes.
                    imgParams.setMargins(x, y, x, y);
                    imgParams.width = width;
                    imgParams.height = height;

                    // The preview is wrapped in its own LinearLayout and added on top of the
                    // content FrameLayout, so it overlays the game view.
                    LinearLayout imgLayout = new LinearLayout(mActivity);
                    imgLayout.addView(mPreview, imgParams);
                    FrameLayout contentView = (FrameLayout) mActivity.findViewById(android
                            .R.id.content);
                    contentView.addView(imgLayout);
                }
            }
        });
    }

    private void RemovePreview() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hide the GifImageView again when it is no longer needed.
                if (mPreview != null) {
                    mPreview.destroy();
                    // Relies on the nesting that ShowPreview builds: the preview's parent is the
                    // wrapper layout, whose parent is the content view.
                    ViewGroup imgLayout = (ViewGroup) mPreview.getParent();
                    imgLayout.removeView(mPreview);
                    // The layout that ShowPreview wrapped the preview in leaves the content view too.
                    ((ViewGroup) imgLayout.getParent()).removeView(imgLayout);
                    // Clearing the field makes a second RemovePreview call do nothing.
                    mPreview = null;
                }
            }
        });
    }


    private void PresentShare(String url) {
        // With at least one frame recorded the message talks about the recording; with zero frames
        // a general invitation is used instead.
        boolean created_recording = Megacool.getInstance().getNumberOfFrames(RECORDING_ID) > 0;
        String message_body;
        if (created_recording) {
            message_body = "I went on a shopping spree and got myself a brand new outfit! \uD83D\uDE0D";
        }
        else {
            message_body = "You’ve got to try this game, it’s so much fun! \uD83D\uDE03";
        }

        // The fallback image asset is named for the share alongside the recording id.
        final ShareConfig shareConfig = new ShareConfig()
                .fallbackImageAsset("megacool-default.png")
                .url(Uri.parse(url))

                .message(message_body)
                .recordingId(RECORDING_ID);

        Megacool.getInstance().share(mActivity, shareConfig);
    }

    /**
     * Maps the three SDK outcomes onto two native calls: an unconfirmed share reports false, a
     * confirmed one reports true, and dismissal has its own callback.
     */
    private Megacool.ShareListener mShareListener = new Megacool.ShareListener() {
        @Override
        public void didPossiblyCompleteShare() {
            // The share may have been sent, but it could not be confirmed.
            shareCompleted(false);
        }

        @Override
        public void didCompleteShare() {
            // The share was definitely completed.
            shareCompleted(true);
        }

        @Override
        public void didDismissShare() {
            shareDismissed();
        }
    };

}
