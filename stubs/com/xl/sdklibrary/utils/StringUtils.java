// Stand-in for the game SDK's string helpers.
package com.xl.sdklibrary.utils;

public class StringUtils {
    public static boolean stringIsEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean stringNotEmpty(String s) {
        return !stringIsEmpty(s);
    }
}
