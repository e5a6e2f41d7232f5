/*
 * Stand-in for Fyber's RewardedVideoMediationAdapter (Fyber SDK): a plain stand-in. What the
 * network adapter reports is kept as its last state and logged.
 */
package com.fyber.ads.videos.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

public abstract class RewardedVideoMediationAdapter<V extends MediationAdapter> {

    protected final V mediationAdapter;

    private String state;

    protected RewardedVideoMediationAdapter(V mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    public String getState() {
        return state;
    }

    private void report(String what) {
        state = what;
        FyberLogger.i(getClass().getSimpleName(), what);
    }

    protected void notifyVideoStarted() {
        report("video started");
    }

    protected void setVideoPlayed() {
        report("video played");
    }

    protected void notifyVideoError() {
        report("video error");
    }

    protected void notifyCloseEngagement() {
        report("close engagement");
    }

    protected void sendValidationEvent(TPNVideoValidationResult result) {
        report("validation " + result);
    }

    public abstract void startPrecaching();

    public abstract void videosAvailable(Context context);

    public abstract void startVideo(Activity activity);
}
