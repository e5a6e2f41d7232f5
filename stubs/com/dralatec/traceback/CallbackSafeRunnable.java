/*
 * Stand-in for CallbackSafeRunnable of the Traceback agent (com.dralatec.traceback): the work of a callback.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

public abstract class CallbackSafeRunnable extends SafeRunnable {
}
