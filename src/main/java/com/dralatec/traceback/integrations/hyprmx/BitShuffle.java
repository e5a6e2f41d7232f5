/*
 * Places each input char in a front slot (0-3) when its mask bit is set and room remains,
 * otherwise in the next slot from 4 onward.
 */
package com.dralatec.traceback.integrations.hyprmx;

public final class BitShuffle {
    public static char[] shuffle(long mask, char[] input) {
        char[] output = new char[input.length];
        int front;
        int back;
        int n;
        for (front = 0, back = 4, n = 0; n < input.length; n++) {
            // When the back region is full, the char goes to the front whatever its bit.
            if ((mask >>> n & 1) == 1L && front < 4 || back >= output.length) {
                output[front] = input[n];
                front++;
            } else {
                output[back] = input[n];
                back++;
            }
        }
        return output;
    }
}
