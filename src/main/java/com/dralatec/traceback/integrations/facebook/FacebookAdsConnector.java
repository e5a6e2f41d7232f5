/*
 * Connects the Facebook ads SDK to the agent framework. The getters report the connector's name,
 * its version and its SDK version bounds, each string coming from decode. getSdkVersion reads the
 * installed SDK's version reflectively, and initialize loads WebView scripts and registers ad
 * listeners. Two static counters, flowCounter and flowToggle, are shared by every instance and
 * method and are advanced on most calls, each kept within 0 to 127 by modulo 128.
 */
package com.dralatec.traceback.integrations.facebook;

import android.content.Context;

import com.facebook.ads.internal.settings.AdSdkVersion;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.DralatecConnector;

class FacebookAdsConnector extends DralatecConnector
{
    /**
     * flowCounter and flowToggle start at 0 and 1. decodeKey is the XOR mask used in decode, where
     * the char cast keeps only its low 16 bits.
     */
    private static int flowCounter = 0;  private static int  flowToggle = 1;  private static long decodeKey = -320701692602749426L;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getConnectorDisplayName()  { int step = flowCounter + 107;  flowToggle = step % 128;  int i = step % 2;  String str = decode("").intern();  flowCounter = (flowToggle + 125) % 128;  return str; }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getConnectorName()  { int step = flowCounter + 45;  flowToggle = step % 128;  int i = step % 2;  String str = decode("").intern();  flowToggle = (flowCounter + 57) % 128;  return str; }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getConnectorVersion()  { int step = flowCounter + 25;  flowToggle = step % 128;  int i = step % 2;  String str = decode("").intern();  flowToggle = (flowCounter + 73) % 128;  return str; }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMaxSdkVersion()  { int step = flowToggle + 101;  flowCounter = step % 128;  int i = step % 2;  String str = decode("").intern();  flowToggle = (flowCounter + 23) % 128;  return str; }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMinAgentVersion() {
        // Example: with flowToggle at 1, step is 6, so flowCounter becomes 6 and the even branch
        // is taken.
        int step = flowToggle + 5;
        flowCounter = step % 128;
        String str;
        if (step % 2 == 0) {
             str = decode("").intern();
        } else {
            str = decode("").intern();
            Object[] nullArray = null;
            int length = nullArray.length;
        }
        return str;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMinSdkVersion() {
        // Example: with flowToggle at 1, step is 46, so flowCounter becomes 46 and the even branch
        // is taken.
        int step = flowToggle + 45;
        flowCounter = step % 128;
        String str;
        if (step % 2 == 0) {
             str = decode("").intern();
        } else {
            str = decode("").intern();
            ((FacebookAdsConnector) null).superHashCode();
        }
        return str;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSdkVersion()
    {
        // Example: with flowCounter at 0, step is 5 and flowToggle becomes 5.
        int step = flowCounter + 5;
        flowToggle = step % 128;
        int i = step % 2;
        String version;
        try {
            // The field is read with a null receiver, so it has to be a static String field of the
            // version class.
            version = (String) getAgent().getFirstFieldOfType(AdSdkVersion.class, String.class).get(null);
        } catch (Throwable ignored) {
            // older SDKs keep the version class in another package
            try {
                // This is the same lookup, run against the version class in the
                // com.facebook.ads.internal package.
                return (String) getAgent().getFirstFieldOfType(com.facebook.ads.internal.AdSdkVersion.class, String.class).get(null);
            } catch (Throwable ignored2) {
                // If neither lookup succeeds, the SDK version is reported as null instead of an
                // exception propagating.
                return null;
            }
        }
        int next = flowCounter + 87;
        flowToggle = next % 128;
        if (next % 2 == 0) {
            Object[] nullArray = null;
            int length = nullArray.length;
        }
        return version;
    }

    FacebookAdsConnector(Context context, IAgent agent)
    {
        super(context, agent);
    }

    /** {@inheritDoc} */
    @Override
    public void initialize()
    {
        loadWebViewJs(decode("").intern(),decode("").intern(),
                                decode("").intern());

        // The three listeners are always registered, in this order, before the optional production
        // listener.
        addAdListener(new AdViewListener(this));
        addAdListener(new FacebookBannerTracker(this));
        addAdListener(new RewardedAdListener(this));

        // ProductionAdListener is added only when the gate built from the agent's isProde value is
        // enabled.
        if (ProductionGate.forMode(getAgent().isProde()).isEnabled()) {
            addAdListener(new ProductionAdListener(this));
            flowToggle = (flowCounter + 15) % 128;
        }

        int step = flowToggle + 27;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int quotient = 75 / 0;
        }
    }

    /**
     * The first input char is the seed and the remaining chars are the encoded text, so the result
     * is one char shorter than the input.
     */
    private static String decode(String str) {
        int step = flowCounter + 43;
        flowToggle = step % 128;
        char[] chars = null;
        int i = step % 2;
        if (str != null) {
            flowCounter = (flowToggle + 15) % 128;
            chars = str.toCharArray();
        }
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            // Example: at index 2 with seed 3, the char is XORed with 6 and then with the low 16
            // bits of decodeKey.
            decoded[index - 1] = (char) (chars[index] ^ index * seed ^ decodeKey);
            index++;
            flowToggle = (flowCounter + 85) % 128;
        }
        return new String(decoded);
    }

    /**
     * Calls the superclass's hashCode as a private instance method.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
