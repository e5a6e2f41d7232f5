// Stand-in for the Megacool SDK (co.megacool.megacool), a recording and sharing service.
// A plain stand-in: it captures the given view into frames and shares through Android's own
// share chooser; events from Megacool's server come in through receiveEvents.
package co.megacool.megacool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Megacool {
    public interface OnEventsReceivedListener {
        void onEventsReceived(List<Event> events);
    }

    public interface ShareListener {
        void didPossiblyCompleteShare();

        void didCompleteShare();

        void didDismissShare();
    }

    public enum CaptureMethod { OPENGLES3 }

    private static Megacool sInstance;

    private final Activity mActivity;
    private final OnEventsReceivedListener mEventsListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<Bitmap>> mRecordings = new HashMap<>();
    private ShareListener mShareListener;
    private RecordingConfig mDefaultConfig = new RecordingConfig();
    private CaptureMethod mCaptureMethod;
    private boolean mKeepCompletedRecordings;
    private Runnable mCapture;
    private String mRecordingId;

    private Megacool(Activity activity, OnEventsReceivedListener listener) {
        mActivity = activity;
        mEventsListener = listener;
    }

    /**
     * The key is ignored here; Megacool's SDK uses it to identify the app.
     */
    public static void start(Activity activity, String key, OnEventsReceivedListener listener) {
        sInstance = new Megacool(activity, listener);
    }

    public static Megacool getInstance() {
        return sInstance;
    }

    /**
     * The events Megacool's server sends for this app go to the listener start() was given.
     */
    public void receiveEvents(List<Event> events) {
        mEventsListener.onEventsReceived(events);
    }

    public void setShareListener(ShareListener listener) {
        mShareListener = listener;
    }

    public void setDefaultRecordingConfig(RecordingConfig config) {
        mDefaultConfig = config;
    }

    /**
     * The method is stored but never used: this stub always draws the given view to a canvas,
     * rather than reading OpenGL frames as Megacool does with OPENGLES3.
     */
    public void setCaptureMethod(CaptureMethod captureMethod) {
        mCaptureMethod = captureMethod;
    }

    public void setKeepCompletedRecordings(boolean keep) {
        mKeepCompletedRecordings = keep;
    }

    public void startRecording(final View view) {
        stopRecording();
        final RecordingConfig config = mDefaultConfig;
        final List<Bitmap> frames = new ArrayList<>();
        mRecordingId = config.mId;
        mRecordings.put(config.mId, frames);
        mCapture = new Runnable() {
            @Override
            public void run() {
                if (frames.size() >= config.mMaxFrames) {
                    return;
                }
                Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(frame));
                frames.add(frame);
                mHandler.postDelayed(this, 1000 / config.mFrameRate);
            }
        };
        mHandler.post(mCapture);
    }

    public void stopRecording() {
        if (mCapture == null) {
            return;
        }
        mHandler.removeCallbacks(mCapture);
        mCapture = null;
        if (!mKeepCompletedRecordings) {
            mRecordings.remove(mRecordingId);
        }
    }

    public int getNumberOfFrames(String recordingId) {
        List<Bitmap> frames = mRecordings.get(recordingId);
        return frames == null ? 0 : frames.size();
    }

    public GifImageView renderPreviewOfGif(String recordingId) {
        if (getNumberOfFrames(recordingId) == 0) {
            return null;
        }
        return new GifImageView(mActivity, mRecordings.get(recordingId), mDefaultConfig.mFrameRate);
    }

    /**
     * Android does not tell whether the user sent the share, so every share ends with
     * didPossiblyCompleteShare.
     */
    public void share(Activity activity, ShareConfig config) {
        // Only text is shared here; the recording, the fallback image and the recording id in the
        // config are never used, whereas Megacool shares the recording itself.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, config.mMessage + " " + config.mUrl);
        activity.startActivity(Intent.createChooser(send, null));
        if (mShareListener != null) {
            mShareListener.didPossiblyCompleteShare();
        }
    }
}
