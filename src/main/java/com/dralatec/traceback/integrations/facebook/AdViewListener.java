/*
 * Forwards the agent's displayed and clicked events as the connector's ad displayed and ad clicked
 * events, always tagged as banners, once register has been called.
 */
package com.dralatec.traceback.integrations.facebook;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecConnector;

// Tracks the displays and clicks of the AdViews.
final class AdViewListener extends AdIntegrationBase {
    AdViewListener(DralatecConnector connector) {
        super(connector);
    }

    public final void register() {
        forwardEvent(EVENT_INTG_AD_DISPLAYED, EVENT_AD_DISPLAYED, Advertising.AdType.BANNER);
        forwardEvent(EVENT_INTG_AD_CLICKED, EVENT_AD_CLICKED, Advertising.AdType.BANNER);
    }
}
