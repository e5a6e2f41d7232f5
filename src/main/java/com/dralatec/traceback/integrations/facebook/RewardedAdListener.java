/*
 * Forwards the agent's displayed, clicked and closed events as the matching connector events
 * tagged as rewarded video. The registration keys include the class name, so these subscriptions
 * stay apart from the banner listener's.
 */
package com.dralatec.traceback.integrations.facebook;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecConnector;

// Tracks the displays, clicks and closes of the rewarded video ads.
final class RewardedAdListener extends AdIntegrationBase {
    RewardedAdListener(DralatecConnector connector) {
        super(connector);
    }

    public final void register() {
        forwardEvent(EVENT_INTG_AD_DISPLAYED, EVENT_AD_DISPLAYED, Advertising.AdType.REWARDED_VIDEO);
        forwardEvent(EVENT_INTG_AD_CLICKED, EVENT_AD_CLICKED, Advertising.AdType.REWARDED_VIDEO);
        forwardEvent(EVENT_INTG_AD_CLOSED, EVENT_AD_CLOSED, Advertising.AdType.REWARDED_VIDEO);
    }
}
