// Stand-in for the game SDK's toast helper.
package com.xl.sdklibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showCustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
