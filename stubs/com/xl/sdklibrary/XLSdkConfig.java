// Stand-in for the game SDK's entry point (sign-in and billing service; no registry serves it).
// It answers on the caller's thread and keeps the activity in front for the calls that take none.
package com.xl.sdklibrary;

import android.app.Activity;
import android.os.Bundle;

import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.utils.GsonUtils;
import com.xl.sdklibrary.utils.LogUtils;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;

import java.util.UUID;

public class XLSdkConfig {
    private static Activity topActivity;
    private static boolean inited;
    private static String userId;

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void sdkInit(Activity activity, SdkEventListener listener) {
        topActivity = activity;
        inited = true;
        listener.initSuccess(0, "init success");
    }

    public static void sdkLogin(Activity activity, SdkEventListener listener) {
        if (!inited) {
            listener.loginFail(-1, "SDK未初始化");
            return;
        }
        userId = "xl" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000);
        listener.loginSuccess(UUID.randomUUID().toString(), "{\"userId\":\"" + userId + "\"}");
    }

    /** Billing: the stand-in never takes money, so every order ends unpaid. */
    public static void sdkPay(Activity activity, PayInfoVo payInfo, SdkEventListener listener) {
        LogUtils.e("sdkPay " + GsonUtils.toJson(payInfo));
        listener.payFail(-1, "unpaid", userId);
    }

    public static void sdkLogOut(SdkEventListener listener) {
        userId = null;
        listener.logoutSuccess(0, "logout success");
    }

    public static void createRole(RoleInfoVo roleInfo, SdkEventListener listener) {
        LogUtils.e("createRole " + GsonUtils.toJson(roleInfo));
        listener.uploadRoleSuccess(0, "create role success");
    }

    public static void roleUpdate(RoleInfoVo roleInfo, SdkEventListener listener) {
        LogUtils.e("roleUpdate " + GsonUtils.toJson(roleInfo));
        listener.uploadRoleSuccess(0, "update role success");
    }

    public static void sdkExit() {
        if (topActivity != null) {
            topActivity.finish();
        }
    }

    public static void onActivityCreated(Activity activity) {
        topActivity = activity;
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void onActivityStopped(Activity activity) {
    }

    public static void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    public static void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
