/*
 * Holds one shared instance with four integer table slots, all empty.
 */
package com.dralatec.traceback.integrations.hyprmx;

public final class SBoxTables {
    public static final SBoxTables INSTANCE = new SBoxTables();

    final int[][] sBoxes = {{}, {}, {}, {}};
}
