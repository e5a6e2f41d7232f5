/*
 * Stand-in for Google's expansion downloader library (com.google.android.vending.expansion.downloader).
 * A plain stand-in: the progress of a download, as the service reports it.
 */
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;
	public long mTimeRemaining; // in milliseconds
	public float mCurrentSpeed; // in bytes per millisecond
}
