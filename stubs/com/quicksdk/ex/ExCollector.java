// Stand-in for the host framework's (com.quicksdk) error collector: logs the error under its point.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable t, ExNode node) {
        Log.e("quicksdk.ex", node + ": " + t);
    }
}
