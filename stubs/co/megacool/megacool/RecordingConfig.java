// Stand-in for the Megacool SDK's RecordingConfig (co.megacool.megacool). A plain stand-in.
package co.megacool.megacool;

public class RecordingConfig {
    int mMaxFrames = 50;
    int mFrameRate = 10;
    String mId = "default";

    public RecordingConfig maxFrames(int maxFrames) {
        mMaxFrames = maxFrames;
        return this;
    }

    public RecordingConfig frameRate(int frameRate) {
        mFrameRate = frameRate;
        return this;
    }

    public RecordingConfig id(String id) {
        mId = id;
        return this;
    }
}
