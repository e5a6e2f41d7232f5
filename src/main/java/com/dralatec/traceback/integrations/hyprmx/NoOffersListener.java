/*
 * Tracks the HyprMX no-offers activity: setupListeners and destroy each build event Json from the
 * activity class name and a tag decoded from a static char table, then add or remove the activity
 * listener. The decoder copies a slice of the table, can rebuild each char from a bit string and
 * the previous char, and then rotates, can reverse and subtracts an offset.
 */
package com.dralatec.traceback.integrations.hyprmx;

import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity;
import com.dralatec.traceback.DralatecConnector;

final class NoOffersListener extends HyprMXListenerBase {

    private static char[] charTable = {};

    /**
     * NoOffersListener constructor.
     *
     * @param hyprMXConnector {@link DralatecConnector DralatecConnector}
     */
    NoOffersListener(DralatecConnector hyprMXConnector) {
        super(hyprMXConnector);
    }

    /**
     * Decodes an obfuscated string taken from the char table.
     * The params hold the start, the length, the char offset and the rotation.
     */
    private static String decodeFromTable(String bits, int[] params, boolean reverse) {
        try {
            byte[] bitBytes = bits != null ? bits.getBytes("") : null;
            // params must hold four ints, and start + length must lie within charTable, or the
            // array copy throws.
            int start = params[0];
            int length = params[1];
            int offset = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            char[] decoded;
            if (bitBytes != null) {
                decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (bitBytes[i] == 1) {
                        // Each char is doubled, plus one where the bit byte is 1, minus the
                        // previous decoded char; e.g. table char 5, bit 1 and previous 3 give
                        // 10+1-3=8.
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
            } else {
                decoded = chars;
            }
            // Rotation moves the first rotation chars to the end: length 5 and rotation 2 turn
            // abcde into cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
            } else {
                result = decoded;
            }
            // Runs after reversing, so the offset hits the final char order; the subtraction wraps
            // at 16 bits.
            if (offset > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // This throw is never reached, since rethrowUnchecked always throws, but it lets the
            // method end without a return.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void setupListeners() {
        // Uses the same arguments that destroy passes when it removes the listener.
        setupActivityListener(createEventJson(HyprMXNoOffersActivity.class.getName(),
                decodeFromTable("", new int[]{}, true).intern()));
    }

    @Override
    public final void destroy() {
        removeActivityListener(createEventJson(HyprMXNoOffersActivity.class.getName(),
                decodeFromTable("", new int[]{}, true).intern()));
    }

    public final void register() {
        // Nothing to register here; the activity listener is handled by setupListeners() and destroy().
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need no throws clause,
        // and the erased cast never fails.
        throw (T) thrown;
    }
}
