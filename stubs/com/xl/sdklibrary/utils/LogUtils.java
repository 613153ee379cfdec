// Stand-in for the game SDK's logger, over android.util.Log.
package com.xl.sdklibrary.utils;

import android.util.Log;

public class LogUtils {
    private static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e("XLSdk", message);
        }
    }
}
