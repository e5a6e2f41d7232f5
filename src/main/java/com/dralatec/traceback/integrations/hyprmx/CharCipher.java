/*
 * Transforms a two-char block in place over 16 rounds with four key chars; char casts make all
 * arithmetic wrap at 16 bits.
 */
package com.dralatec.traceback.integrations.hyprmx;

public final class CharCipher {
    public static void encipherBlock(char[] b, char k1, char k2, char k3, char k4) {
        char sum;
        int n;
        for (sum = 0xe370, n = 0; n < 16; n++) {
            b[1] = (char) (b[1] - (b[0] + sum ^ (b[0] << 4) + k3 ^ (b[0] >>> 5) + k4));
            b[0] = (char) (b[0] - (b[1] + sum ^ (b[1] << 4) + k1 ^ (b[1] >>> 5) + k2));
            sum -= 0x9e37;
        }
    }
}
