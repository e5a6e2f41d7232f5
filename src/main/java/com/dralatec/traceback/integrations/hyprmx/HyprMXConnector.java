/*
 * Connects an ad SDK to the agent: initialize loads web view scripts, then registers ad listeners,
 * picking one adapter by the SDK's major version. Every name and version string comes from
 * decodeString, which reads a slice of a static char table filled once when the class loads and
 * XORs each char with a key term and a mask. getSdkVersion reads a static field of the SDK's
 * BuildConfig by reflection and falls back to the agent, and isHyprMXVersion5 tests a prefix of
 * that result. Class loading fills the table before any method here can call decodeString.
 */
package com.dralatec.traceback.integrations.hyprmx;

import android.content.Context;

import com.hyprmx.android.BuildConfig;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;

import java.nio.ByteBuffer;

/**
 * The HyprMX SDK Connector.
 */
class HyprMXConnector extends DralatecConnector {
    // Two counters that are stepped back and forth on every call.
    private static int counterState = 0;
    private static int counterStep = 1;
    private static long xorKey = -9108594740106895177L;
    private static char[] encodedChars;

    static {
        // Any failure while building the table is rethrown unchecked through sneakyThrow, so class
        // initialization fails instead of leaving encodedChars null.
        try {
            char[] chars = new char[3337];
            // ISO-8859-1 turns each char into one byte, and asCharBuffer reads those bytes back as
            // big-endian pairs, two bytes per table char.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3337);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public HyprMXConnector(Context ctx, IAgent agent) {
        super(ctx, agent);
    }

    @Override
    public void initialize() {
        int step = counterState + 69;
        counterStep = step % 128;
        // The three slices lie end to end: chars 0–3262, then 3263–3277, then 3278–3280. Later
        // calls go on from 3281, ending with the two-char prefix at 3335–3336, the table's last
        // index.
        loadWebViewJs(decodeString(3263, '\ufb70', 0).intern(), decodeString(15, '\u34fb', 3263).intern(), decodeString(3, '\0', 3278).intern());

        // The prefix test runs getSdkVersion, so this choice rests on the version read by
        // reflection or supplied by the agent.
        if (isHyprMXVersion5()) {
            addAdListener(new HyprMXAdAdapter(this));
            int nextStep = counterState + 87;
            counterStep = nextStep % 128;
        } else {
            // versions before 5
            addAdListener(new HyprMXOfferAdapter(this));
        }
        // These two listeners are registered whichever adapter was chosen, always after it.
        addAdListener(new NoOffersListener(this));
        addAdListener(new RequiredInfoListener(this));
    }

    @Override
    public String getMinAgentVersion() {
        int step = counterStep + 123;
        counterState = step % 128;
        String s;
        if (step % 2 != 0) {
            s = decodeString(2, '\u717b', 8767).intern();
        } else {
            s = decodeString(5, '\u717b', 3322).intern();
        }
        return s;
    }

    @Override
    public String getConnectorName() {
        int step = counterState + 25;
        counterStep = step % 128;
        String s;
        if (step % 2 == 0) {
            s = decodeString(97, '\ua509', 17053).intern();
        } else {
            s = decodeString(6, '\ua509', 3281).intern();
        }
        int nextStep = counterStep + 107;
        counterState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return s;
    }

    @Override
    public String getConnectorDisplayName() {
        int step = counterStep + 69;
        counterState = step % 128;
        String s;
        if (step % 2 != 0) {
            s = decodeString(88, '\0', 2696).intern();
        } else {
            s = decodeString(6, '\0', 3287).intern();
        }
        return s;
    }

    @Override
    public String getConnectorVersion() {
        int step = counterStep + 11;
        counterState = step % 128;
        String s;
        if (step % 2 == 0) {
            s = decodeString(5, '\0', 3293).intern();
        } else {
            s = decodeString(3, '\0', 29758).intern();
        }
        return s;
    }

    @Override
    public String getMinSdkVersion() {
        int step = counterStep + 27;
        counterState = step % 128;
        String s;
        if (step % 2 != 0) {
            s = decodeString(2, '\0', 689).intern();
        } else {
            s = decodeString(3, '\0', 3327).intern();
        }
        return s;
    }

    @Override
    public String getMaxSdkVersion() {
        int step = counterStep + 57;
        counterState = step % 128;
        String s = decodeString(5, '\0', 3330).intern();
        int nextStep = counterState + 123;
        counterStep = nextStep % 128;
        if (nextStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return s;
    }

    @Override
    public String getSdkVersion() {
        int step = counterStep + 63;
        counterState = step % 128;
        String version;
        try {
            if (step % 2 == 0) {
                // get(null) reads a static field, and the cast requires its value to be a String.
                version = (String) BuildConfig.class.getDeclaredField(decodeString(12, '\u25f0', 3298).intern()).get(null);
            } else {
                version = (String) BuildConfig.class.getDeclaredField(decodeString(120, '\u25f0', 27425).intern()).get(null);
            }
        } catch (Exception e) {
            // fall back to asking the agent for the field's value
            try {
                // Reached when reflection throws, for example a missing field or a
                // ClassCastException; if the agent lookup also throws, the method returns null.
                return getAgent().getFirstString(BuildConfig.class, decodeString(12, '\0', 3310).intern());
            } catch (Exception ex1) {
                return null;
            }
        }
        int nextStep = counterStep + 27;
        counterState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return version;
    }

    public boolean isHyprMXVersion5() {
        int step = counterState + 69;
        counterStep = step % 128;
        // Compares against the two chars decoded from offset 3335.
        boolean startsWith = getSdkVersion().startsWith(decodeString(2, '\0', 3335).intern());
        int nextStep = counterState + 121;
        counterStep = nextStep % 128;
        return startsWith;
    }

    // Decodes 'length' chars from the encoded table starting at 'offset'.
    private static String decodeString(int length, char mask, int offset) {
        int step = counterStep + 95;
        counterState = step % 128;
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            int loopStep = counterState + 125;
            counterStep = loopStep % 128;
            chars[index] = ((char) ((encodedChars[offset + index] ^ (xorKey * index)) ^ mask));
        }
        String decoded = new String(chars);
        int endStep = counterState + 65;
        counterStep = endStep % 128;
        return decoded;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast does no check, so
        // a checked throwable passes undeclared; the return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
