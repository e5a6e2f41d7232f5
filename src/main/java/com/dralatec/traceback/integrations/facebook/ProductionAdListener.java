/*
 * Registers a single forwarding, from the agent's extra displayed event to the extra impression
 * event, tagged as a banner and active only after register.
 */
package com.dralatec.traceback.integrations.facebook;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecConnector;

// Tracks the impressions of the banners, added in production only.
final class ProductionAdListener extends AdIntegrationBase {
    ProductionAdListener(DralatecConnector connector) {
        super(connector);
    }

    public final void register() {
        forwardEvent(EVENT_INTG_AD_DISPLAYED_EXTRA, EVENT_IMP_EXTRA, Advertising.AdType.BANNER);
    }
}
