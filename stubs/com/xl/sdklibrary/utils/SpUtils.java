// Stand-in for the game SDK's key-value store, over SharedPreferences; BaseActivity hands it the context.
package com.xl.sdklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("xl_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
