// Stand-in for the host framework's (com.quicksdk) plug-in bus: a call is logged under tag "quicksdk.Extend".
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int code, Object... params) {
        Log.i("quicksdk.Extend", "callPlugin " + code + " " + Arrays.toString(params));
    }
}
