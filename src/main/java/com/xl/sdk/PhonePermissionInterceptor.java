/*
 * Asks for the phone-state permission on whichever activity the SDK reports as top, and only when
 * that permission is not already granted.
 */
package com.xl.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.xl.sdklibrary.XLSdkConfig;

/**
 * 手机权限申请：在当前页面上申请读取手机状态权限
 */
public class PhonePermissionInterceptor {
    /**
     * Passed with the request so that onRequestPermissionsResult can tell this answer apart from
     * others.
     */
    public static final int REQUEST_CODE = 1001;
    private static final PhonePermissionInterceptor instance = new PhonePermissionInterceptor();

    public static PhonePermissionInterceptor getInstance() {
        return instance;
    }

    public void showPermission() {
        // The top activity is used without a null check, so a screen must be showing when this is
        // called.
        Activity activity = XLSdkConfig.getTopActivity();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
        }
    }
}
