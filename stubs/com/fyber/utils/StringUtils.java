/*
 * Stand-in for Fyber's StringUtils (Fyber SDK): a plain stand-in.
 */
package com.fyber.utils;

public class StringUtils {

    public static boolean nullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
