/*
 * Tracks the HyprMX required-information activity: setupListeners and destroy decode the same tag
 * with decodeShifted, wrap it with the activity class name in event Json, and add or remove the
 * activity listener.
 */
package com.dralatec.traceback.integrations.hyprmx;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

final class RequiredInfoListener extends HyprMXListenerBase {

    /**
     * Subtracted from every char after the per-call offset, so the net shift is offset minus 9;
     * with offset 112 that is 103.
     */
    private static int charOffset = 9;

    /**
     * RequiredInfoListener constructor.
     *
     * @param hyprMXConnector {@link HyprMXConnector HyprMXConnector}
     */
    RequiredInfoListener(HyprMXConnector hyprMXConnector) {
        super(hyprMXConnector);
    }

    /**
     * Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
     */
    private static String decodeShifted(int length, int rotation, String encoded, int offset, boolean reverse) {
        // encoded must hold at least length chars.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // e.g. source char 10 with offset 112 becomes 122, then 113 after charOffset.
            decoded[i] = (char) (source[i] + offset);
            decoded[i] -= charOffset;
        }
        // Rotation 6 on 25 chars moves the first six to the end, so source index 6 lands at index
        // 0.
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
        return new String(result);
    }

    @Override
    public final void setupListeners() {
        // Uses the same arguments that destroy passes, so the decoded tag matches the one used for
        // removal.
        setupActivityListener(createEventJson(HyprMXRequiredInformationActivity.class.getName(), 
				decodeShifted(25, 6, "", 112, false).intern()));
    }

    @Override
    public final void destroy() {
        removeActivityListener(createEventJson(HyprMXRequiredInformationActivity.class.getName(), 
				decodeShifted(25, 6, "", 112, false).intern()));
    }

    public final void register() {
        // Nothing to register here; the activity listener is handled by setupListeners() and destroy().
    }
}
