package com.dralatec.traceback.integrations.hyprmx;

public final class BlockCipher {
    /**
     * Reversing an array.
     * @param p the array
     */
    private static void reverseArray(int[] p) {
        for (int i = 0; i < p.length / 2; i++) {
            int s = p[i];
            p[i] = p[p.length - i - 1];
            p[p.length - i - 1] = s;
        }
    }

    /**
     * The round function of the cipher.
     * @param a word
     * @return result
     */
    private static int roundFunction(int a) {
        SBoxTables sBoxTables = SBoxTables.INSTANCE;

        int s0 = sBoxTables.sBoxes[0][a >>> 24];
        int s1 = sBoxTables.sBoxes[1][a >>> 16 & 0xff];
        s1 = s0 + s1;
        int s2 = sBoxTables.sBoxes[2][a >>> 8 & 0xff];
        int s3 = sBoxTables.sBoxes[3][a & 0xff];
        return s3 + (s1 ^ s2);
    }

    /**
     * Encipherment.
     * @param b input/output block of four 16-bit chars
     * @param p input/output P-array
     * @param forward true to use the P-array in its order, false to use it reversed
     * @return result
     */
    public static int[] encipher(char[] b, int[] p, boolean forward) {
        int a1 = b[0] << 16;
        a1 = b[1] + a1;

        int b1 = b[2] << 16;
        b1 = b[3] + b1;

        if (!forward) {
            reverseArray(p);
        }

        for (int nn = 0; nn < 16; nn++) {
            int leftSave = a1 ^ p[nn];

            int fResult = roundFunction(leftSave);
            a1 = b1 ^ fResult;
            b1 = leftSave;
        }

        a1 ^= p[16];
        b1 ^= p[17];

        int[] res = new int[]{b1, a1};

        b[0] = (char) (b1 >>> 16);
        b[1] = (char) b1;
        b[2] = (char) (a1 >>> 16);
        b[3] = (char) a1;

        if (!forward) {
            reverseArray(p);
        }

        return res;
    }
}
