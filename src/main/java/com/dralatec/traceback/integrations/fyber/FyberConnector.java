/*
 * Supplies the Fyber integration's identity to DralatecConnector: the name, display name,
 * connector version, minimum agent version and supported SDK range all come from decodeString,
 * except the SDK version, which is read directly from Fyber. initialize() loads web view script
 * built from three decoded strings and then registers a FyberAdEventListener bound to this
 * connector. Every public method first advances one of the two static counters from the other
 * modulo 128 and picks a branch by its parity, so the counters are shared by all instances and by
 * every call.
 */
package com.dralatec.traceback.integrations.fyber;

import android.content.Context;

import com.fyber.Fyber;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;

class FyberConnector extends DralatecConnector {
    // Counters advanced on every call; some of their states deliberately throw.
    private static int flowState = 0;
    private static int flowStep = 1;

    /**
     * Context and agent go unchanged to DralatecConnector; this class adds no instance fields.
     */
    FyberConnector(Context context, IAgent agent) {
        super(context, agent);
    }

    /**
     * Grid read by decodeString; each rebuilt position is used directly as an index into it.
     */
    private static char[] cipherTable = new char[]{};

    /**
     * Row width of the grid (the tab character, value 9), used to split a character code into a
     * row and a column and to join them again.
     */
    private static char tableWidth = '\t';

    // Decodes pairs of characters through the cipher table, grid-cipher style.
    private static String decodeString(String source, int keyLength, byte keyStart) {
        char[] data;
        if (source != null) {
            int step = flowState + 63;
            flowStep = step % 128;
            data = source.toCharArray();
            if (step % 2 == 0) {
                ((FyberConnector) null).superHashCode();
            }
        } else {
            data = null;
        }
        char[] elements = cipherTable;
        char divider = tableWidth;
        char[] decodedChars = new char[keyLength];
        // With an odd length the last character is shifted by keyStart alone, and keyLength drops
        // by one so the pair loop below never reads past the end. For keyLength 5, index 4 is
        // handled here and the loop covers 0..3.
        if (!(keyLength % 2 == 0)) {
            decodedChars[--keyLength] = (char) (data[keyLength] - keyStart);
            int step = flowState + 63;
            flowStep = step % 128;
        }
        if (keyLength > 1) {
            for (int i = 0; i < keyLength; i += 2) {
                char left = data[i];
                char right = data[i + 1];
                // Equal characters are shifted directly, for example 'c' (99) with keyStart 33
                // gives 'B' (66).
                if (left == right) {
                    decodedChars[i] = (char) (left - keyStart);
                    decodedChars[i + 1] = (char) (right - keyStart);
                } else {
                    int leftIndex = IntArithmetic.divide(left, divider);
                    int leftModulus = IntArithmetic.remainder(left, divider);
                    int rightIndex = IntArithmetic.divide(right, divider);
                    int rightModulus = IntArithmetic.remainder(right, divider);
                    // Same column: each row steps back one place.
                    if (leftModulus == rightModulus) {
                        leftIndex = IntArithmetic.previousIndex(leftIndex, divider);
                        rightIndex = IntArithmetic.previousIndex(rightIndex, divider);
                    } else if (leftIndex == rightIndex) {
                        int step = flowState + 117;
                        flowStep = step % 128;
                        leftModulus = IntArithmetic.previousIndex(leftModulus, divider);
                        rightModulus = IntArithmetic.previousIndex(rightModulus, divider);
                        int nextStep = flowState + 85;
                        flowStep = nextStep % 128;
                    } else {
                        int temp = leftModulus;
                        leftModulus = rightModulus;
                        rightModulus = temp;
                    }
                    // Row and column are joined back into one grid position, which selects the
                    // decoded character.
                    leftIndex = IntArithmetic.multiplyAdd(leftIndex, leftModulus, divider);
                    rightIndex = IntArithmetic.multiplyAdd(rightIndex, rightModulus, divider);
                    decodedChars[i] = elements[leftIndex];
                    decodedChars[i + 1] = elements[rightIndex];
                }
            }
        }
        return new String(decodedChars);
    }

    @Override
    public String getConnectorName() {
        // The branch depends on counter state. From the initial values flowState 0 and flowStep 1,
        // step is 1 + 13 = 14, which is even, so the second branch is taken with length 5 and
        // keyStart 102.
        int step = flowStep + 13;
        flowState = step % 128;
        String name;
        if (step % 2 != 0) {
            name = decodeString("", 2, (byte) 33).intern();
        } else {
            name = decodeString("", 5, (byte) 102).intern();
        }
        return name;
    }

    @Override
    public String getConnectorDisplayName() {
        int step = flowState + 37;
        flowStep = step % 128;
        String displayName;
        if (step % 2 == 0) {
            displayName = decodeString("", 3, (byte) 3).intern();
        } else {
            displayName = decodeString("", 5, (byte) 2).intern();
        }
        int nextStep = flowState + 11;
        flowStep = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((FyberConnector) null).superHashCode();
        }
        return displayName;
    }

    @Override
    public String getConnectorVersion() {
        int step = flowStep + 125;
        flowState = step % 128;
        String version = decodeString("", 5, (byte) 89).intern();
        int nextStep = flowState + 97;
        flowStep = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unused = 54 / 0;
        }
        return version;
    }

    @Override
    public String getMinAgentVersion() {
        int step = flowState + 33;
        flowStep = step % 128;
        String agentVersion;
        if (step % 2 == 0) {
            agentVersion = decodeString("", 4, (byte) 0).intern();
        } else {
            agentVersion = decodeString("", 5, (byte) 89).intern();
        }
        return agentVersion;
    }

    @Override
    public String getSdkVersion() {
        int step = flowStep + 9;
        flowState = step % 128;
        String sdkVersion;
        if (step % 2 != 0) {
            // Both branches return the same Fyber release constant; only the counter update
            // differs.
            sdkVersion = Fyber.RELEASE_VERSION_STRING;
            ((FyberConnector) null).superHashCode();
        } else {
            sdkVersion = Fyber.RELEASE_VERSION_STRING;
        }
        return sdkVersion;
    }

    @Override
    public String getMinSdkVersion() {
        int step = flowState + 75;
        flowStep = step % 128;
        String minSdkVersion = decodeString("", 5, (byte) 124).intern();
        int nextStep = flowState + 25;
        flowStep = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unused = 19 / 0;
        }
        return minSdkVersion;
    }

    @Override
    public String getMaxSdkVersion() {
        int step = flowState + 17;
        flowStep = step % 128;
        String maxSdkVersion = decodeString("", 6, (byte) 79).intern();
        int nextStep = flowStep + 61;
        flowState = nextStep % 128;
        return maxSdkVersion;
    }

    @Override
    public void initialize() {
        // The three decoded strings go to loadWebViewJs before the listener is added, so the
        // script is loaded before any ad events are handled.
        loadWebViewJs(decodeString("", 2556, (byte) 46).intern(),
                decodeString("", 14, (byte) 111).intern(),
                decodeString("", 3, (byte) 75).intern());
        // The listener receives this connector, which links incoming ad events to it.
        addAdListener(new FyberAdEventListener(this));
        int step = flowState + 37;
        flowStep = step % 128;
        if (step % 2 == 0) {
            ((FyberConnector) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
