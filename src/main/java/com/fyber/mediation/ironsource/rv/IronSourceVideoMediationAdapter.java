package com.fyber.mediation.ironsource.rv;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.ironsource.IronSourceMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * IronSource rewarded video mediation adapter. Implements all the logic so that IronSource ads can
 * be shown inside Fyber-integrated apps.
 */
public class IronSourceVideoMediationAdapter extends RewardedVideoMediationAdapter<IronSourceMediationAdapter> implements
        RewardedVideoListener {

    private static final String TAG = IronSourceVideoMediationAdapter.class.getSimpleName();

    /**
     * The IronSource placement name for rewarded videos
     */
    private final String rvPlacementName;

    /**
     * Public constructor
     *
     * @param mediationAdapter The mediation adapter instance.
     * @param rvPlacementName The IronSource placement name. If null or empty, a warning is logged
     * and the default IronSource configuration applies.
     */
    public IronSourceVideoMediationAdapter(IronSourceMediationAdapter mediationAdapter, String rvPlacementName) {
        super(mediationAdapter);
        // A null or empty name is kept as is and passed on unchanged to showRewardedVideo.
        this.rvPlacementName = rvPlacementName;
        if(StringUtils.nullOrEmpty(rvPlacementName)) {
            FyberLogger.w(TAG, "Rewarded video placement name is null. Ads will be loaded based on the default IronSource configs");
        }
        // The listener is set through the static IronSource API. From here on, availability and
        // playback callbacks are routed to this adapter.
        IronSource.setRewardedVideoListener(this);
    }

    /*
    External callbacks for the mediation network
     */

    @Override
    public void onRewardedVideoAdOpened() {
        // Fyber's start notification is tied to the ad opening, not to onRewardedVideoAdStarted.
        notifyVideoStarted();
    }

    @Override
    public void onRewardedVideoAdStarted() {
        //The video started. There is no corresponding Fyber callback.
    }

    @Override
    public void onRewardedVideoAdEnded() {
        //The video has ended. There is no corresponding Fyber callback.
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // The reward callback is what marks the video as played. The placement argument is not
        // read.
        setVideoPlayed();
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // The IronSource error details are dropped, so Fyber only learns that playback failed.
        notifyVideoError();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        notifyCloseEngagement();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Availability changes are pushed as validation events without Fyber asking. The mapping
        // is the same as in videosAvailable.
        if(available) {
            sendValidationEvent(TPNVideoValidationResult.Success);
        } else {
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        //The ad was clicked. There is no corresponding Fyber callback.
    }


    /*
    Fyber MediationAdapter overridable methods implementation
     */

    /**
     *  @see com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter#startPrecaching()
     */
    @Override
    public void startPrecaching() {
        //Nothing to precache in this adapter.
    }

    /**
     * @see com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter#videosAvailable(android.content.Context)
     */
    @Override
    public void videosAvailable(Context context) {
        // The answer comes from the current IronSource state. No load is started here.
        if(IronSource.isRewardedVideoAvailable()) {
            sendValidationEvent(TPNVideoValidationResult.Success);
        } else {
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        }
    }

    /**
     * @see com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter#startVideo(android.app.Activity)
     */
    @Override
    public void startVideo(Activity activity) {
        // Checked again because availability may have changed since validation. An unavailable
        // video is reported as a video error.
        if(IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(rvPlacementName);
        } else {
            FyberLogger.i(TAG, "Rewarded video is not yet available.");
            notifyVideoError();
        }
    }
}
