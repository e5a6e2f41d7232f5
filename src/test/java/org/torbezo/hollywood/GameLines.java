/*
 * Replaces System.out with a stream that still writes every byte to the original stream and also
 * collects the output into lines split at '\n', so tests can wait for what the native game prints.
 * The replacement happens in the static initializer on first use of the class, so earlier output
 * is not collected. Both lines and current are only touched while holding the lock on lines.
 */
package org.torbezo.hollywood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines that the native game stand-in prints, one a native call, read as tests wait for them.
 */
public final class GameLines {

	private static final List<String> lines = new ArrayList<String>();
	private static final StringBuilder current = new StringBuilder();

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(final int b) {
				// Each byte goes to the original stream first, so the console still shows all
				// output.
				out.write(b);
				synchronized (lines) {
					if (b == '\n') {
						lines.add(current.toString());
						current.setLength(0);
					} else {
						// Each byte is cast to a char on its own, so only single-byte characters
						// come through unchanged.
						current.append((char) b);
					}
				}
			}
		}, true));
	}

	private GameLines() {
	}

	public static void clear() {
		synchronized (lines) {
			lines.clear();
		}
	}

	/** Runs the main looper until the game has received the given line, for five seconds at most. */
	public static boolean await(final String line) throws InterruptedException {
		// 500 rounds of idling the looper and sleeping 10 ms give 5000 ms of sleep plus the time
		// spent idling; the method returns false if the line never appears.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (lines) {
				// Needs an exact match with a whole line; a line still being built in current does
				// not count.
				if (lines.contains(line)) {
					return true;
				}
			}
			Thread.sleep(10);
		}
		return false;
	}

	public static List<String> all() {
		synchronized (lines) {
			// Returns a copy, so callers can read it while the stream keeps adding lines.
			return new ArrayList<String>(lines);
		}
	}
}
