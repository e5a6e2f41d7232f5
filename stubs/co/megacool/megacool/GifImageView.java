// Stand-in for the Megacool SDK's GifImageView (co.megacool.megacool): the preview of a recording.
// A plain stand-in that cycles the recorded frames.
package co.megacool.megacool;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

public class GifImageView extends ImageView {
    private final List<Bitmap> mFrames;
    private final int mFrameRate;
    private int mFrame;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            setImageBitmap(mFrames.get(mFrame));
            mFrame = (mFrame + 1) % mFrames.size();
            postDelayed(this, 1000 / mFrameRate);
        }
    };

    GifImageView(Context context, List<Bitmap> frames, int frameRate) {
        super(context);
        mFrames = frames;
        mFrameRate = frameRate;
    }

    public void start() {
        removeCallbacks(mNextFrame);
        post(mNextFrame);
    }

    public void destroy() {
        removeCallbacks(mNextFrame);
    }
}
