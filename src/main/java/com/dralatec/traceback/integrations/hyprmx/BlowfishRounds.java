/*
 * Runs a Feistel block transform over two 32-bit halves, using a caller-supplied P-array and four
 * S-boxes indexed by the bytes of each word, and writes the halves swapped to output.
 */
package com.dralatec.traceback.integrations.hyprmx;

public final class BlowfishRounds {
    public static void encryptBlock(int left, int right, boolean forward,
                                    int rounds, int[] pArray, int[][] sBoxes, int[] output) {
        // Reversing in place feeds the subkeys in reverse order; the second reversal restores the
        // caller's array.
        if (!forward) {
            reverseArray(pArray);
        }
        for (int n = 0; n < rounds; n++) {
            int xored = left ^ pArray[n];
            int s0 = sBoxes[0][xored >>> 24];
            int mix = sBoxes[1][xored >>> 16 & 0xff] + s0;
            mix = sBoxes[2][xored >>> 8 & 0xff] ^ mix;
            int fResult = sBoxes[3][xored & 0xff] + mix;
            int newLeft = right ^ fResult;
            right = xored;
            left = newLeft;
        }
        // With 16 rounds and an 18-entry array, entries 16 and 17 whiten the halves after the
        // rounds.
        int outLeft = left ^ pArray[pArray.length - 2];
        int outRight = right ^ pArray[pArray.length - 1];
        if (!forward) {
            reverseArray(pArray);
        }
        // The halves are written swapped, which undoes the last round's swap.
        output[0] = outRight;
        output[1] = outLeft;
    }

    private static void reverseArray(int[] p) {
        for (int i = 0; i < p.length / 2; i++) {
            int s = p[i];
            p[i] = p[p.length - i - 1];
            p[p.length - i - 1] = s;
        }
    }
}
