// Stand-in for the host framework's (com.quicksdk) error helper: logs the stack trace.
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
    public static void printThrowableInfo(Throwable t) {
        Log.e("quicksdk.ex", Log.getStackTraceString(t));
    }
}
