/*
 * Stand-in for Google's expansion downloader library (com.google.android.vending.expansion.downloader).
 * A plain stand-in: the file checks and the progress, speed and time strings, done for real;
 * expansion files live in the app's OBB folder.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class Helpers {

	public static String generateSaveFileName(final Context c, final String fileName) {
		return c.getObbDir() + File.separator + fileName;
	}

	/**
	 * True when the file is in the OBB folder with the given size; a file of another size is
	 * deleted when deleteFileOnMismatch is set.
	 */
	public static boolean doesFileExist(final Context c, final String fileName, final long fileSize,
			final boolean deleteFileOnMismatch) {
		final File file = new File(generateSaveFileName(c, fileName));
		if (file.exists()) {
			if (file.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				file.delete();
			}
		}
		return false;
	}

	/** Bytes per millisecond as kilobytes per second, e.g. 2.048 gives "2.00". */
	public static String getSpeedString(final float bytesPerMillisecond) {
		return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
	}

	/** Hours and minutes from an hour on, else minutes and seconds, e.g. 90000 ms gives "01:30". */
	public static String getTimeRemaining(final long durationInMilliseconds) {
		final long seconds = durationInMilliseconds / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds / 60 % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** Megabytes done of the total, e.g. "1.50MB / 3.00MB". */
	public static String getDownloadProgressString(final long overallProgress, final long overallTotal) {
		return String.format(Locale.US, "%.2fMB / %.2fMB", overallProgress / 1048576f, overallTotal / 1048576f);
	}
}
