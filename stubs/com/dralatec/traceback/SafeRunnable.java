/*
 * Stand-in for SafeRunnable of the Traceback agent (com.dralatec.traceback): a Runnable that logs what it throws.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun() throws Exception;

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Exception e) {
            LogUtils.LogError("Traceback", getClass().getName() + ": " + e);
        }
    }
}
