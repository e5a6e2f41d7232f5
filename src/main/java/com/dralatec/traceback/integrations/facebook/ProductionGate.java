/*
 * Holds one flag fixed at creation; the private constructor makes forMode the only way to build
 * one.
 */
package com.dralatec.traceback.integrations.facebook;

// Whether the listeners of production only are added.
final class ProductionGate {
    private final boolean enabled;

    private ProductionGate(boolean enabled) {
        this.enabled = enabled;
    }

    static ProductionGate forMode(boolean production) {
        return new ProductionGate(production);
    }

    boolean isEnabled() {
        return enabled;
    }
}
