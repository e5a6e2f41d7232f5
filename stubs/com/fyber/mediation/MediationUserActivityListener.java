/*
 * Stand-in for Fyber's MediationUserActivityListener (com.fyber.mediation). A plain stand-in, not the SDK:
 * the type the Traceback connector looks for in the ad activities and views.
 */
package com.fyber.mediation;

public interface MediationUserActivityListener {
}
