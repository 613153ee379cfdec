/*
 * Forwards the host activity's lifecycle events to PPKKSDK and logs each one under a tag built
 * from the configured channel name. A single lazily created instance is shared. onApplicationInit
 * must run first, because it sets the static context that getResId reads and the TAG value. The
 * other adapters copy TAG once when they are created, so any adapter created before this call logs
 * with an empty tag. onCreate stores the activity that getActivity returns, and the permission
 * callback passes that activity on.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

import ppkk.PPKKSDK;

/**
 * Activity回调管理
 */
public class ActivityAdapter implements IActivityAdapter {

    /**
     * Empty until onApplicationInit fills it in.
     */
    public static String TAG = "";
    private Activity mActivity = null;
    /**
     * Set by onApplicationInit and cleared by onDestroy, so getResId only works between those two
     * calls.
     */
    private static Context mContext;

    private ActivityAdapter() {
    }

    /**
     * The JVM initialises this class on the first getInstance call, which gives exactly one
     * adapter without explicit locking.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Looks the name up among the app package's resources of the given type, such as "layout" or
     * "string". It returns 0 when nothing matches and throws NullPointerException while mContext
     * is null.
     */
    public static int getResId(String variableName, String type) {
        return mContext.getResources().getIdentifier(variableName, type, mContext.getPackageName());
    }


    @Override
    public void onApplicationInit(Context ctx) {
        mContext = ctx;
        // A configured channel name of "abc" gives the tag "channel.abc".
        TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.d(TAG, "onApplicationInit");

    }

    @Override
    public void onCreate(Activity mainActivity) {
        Log.d(TAG, "onCreate");
        mActivity = mainActivity;
        // The SDK receives a fresh empty Bundle, not the activity's saved state.
        PPKKSDK.onCreate(mActivity, new Bundle());
    }

    @Override
    public void onStart(Activity mainActivity) {
        Log.d(TAG, "onStart");
        PPKKSDK.onStart();
    }

    @Override
    public void onResume(Activity mainActivity) {
        Log.d(TAG, "onResume");
        PPKKSDK.onResume();
    }

    @Override
    public void onPause(Activity mainActivity) {
        Log.d(TAG, "onPause");
        PPKKSDK.onPause();

    }

    @Override
    public void onStop(Activity mainActivity) {
        Log.d(TAG, "onStop");
        PPKKSDK.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Uses the activity stored by onCreate, which is null if onCreate has not run yet.
        PPKKSDK.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity mainActivity) {
        Log.d(TAG, "onRestart");
        PPKKSDK.onRestart();
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        Log.d(TAG, "onDestroy");
        mContext = null;
        PPKKSDK.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        PPKKSDK.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        PPKKSDK.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    /**
     * Configuration, focus and activity-start events are not passed to the channel SDK.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

}
