/*
 * Stand-in for Fyber's TPNVideoValidationResult (Fyber SDK): a plain stand-in with the results the
 * video adapter sends.
 */
package com.fyber.ads.videos.mediation;

public enum TPNVideoValidationResult {
    Success,
    NoVideoAvailable
}
