// Stand-in for the Megacool SDK's ShareConfig (co.megacool.megacool). A plain stand-in.
package co.megacool.megacool;

import android.net.Uri;

public class ShareConfig {
    String mFallbackImageAsset;
    Uri mUrl;
    String mMessage;
    String mRecordingId;

    public ShareConfig fallbackImageAsset(String assetName) {
        mFallbackImageAsset = assetName;
        return this;
    }

    public ShareConfig url(Uri url) {
        mUrl = url;
        return this;
    }

    public ShareConfig message(String message) {
        mMessage = message;
        return this;
    }

    public ShareConfig recordingId(String recordingId) {
        mRecordingId = recordingId;
        return this;
    }
}
