/*
 * Answers QuickSDK's extension queries, and supports a single function code, 105, which reports
 * the player's real-name and age status. That status comes from setAdultChannel and setAgeChannel,
 * which must be called before the query; until then the values are false and 0. getVerifiedInfo
 * reads the current user from UserAdapter and builds a JSON object for an optional callback. It
 * then writes the status onto that user's UserInfo and passes the UserInfo to Extend's plugin
 * call. If no user is available, nothing happens.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现平台接口
 * 本类主要完成判断游戏方是否使用QuickSDK统一扩展接口的功能
 */
public class ExtendAdapter implements IExtendAdapter {

    /**
     * Copied from ActivityAdapter.TAG when this singleton is created, so it stays empty if the
     * singleton is created before onApplicationInit.
     */
    private final String tag = ActivityAdapter.TAG;
    private boolean adultChannel;
    private int ageChannel;

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag,"adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag,"ageChannel=======" + ageChannel);
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    @Override
    public boolean isFunctionSupported(int funcCode) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcCode);
        // 105 is the only code this channel reports as supported.
        switch (funcCode) {
            case 105:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String callFunction(Activity activity, int funcCode) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
        if (funcCode == 105) {
            getVerifiedInfo(activity, null);
        }
        // Always returns an empty string, because the status is delivered through the plugin call
        // rather than as a return value.
        return "";
    }

    /**
     * 获取用户信息回调
     */
    private void getVerifiedInfo(Activity activity, BaseCallBack callBack) {

        JSONObject json = new JSONObject();
        // The status is stored as strings: adult becomes "1" or "0", and the age collapses to "18"
        // or "0". For example, ageChannel 20 gives "18" and 16 gives "0".
        String realName = adultChannel ? "1" : "0";
        String age = ageChannel >= 18 ? "18" : "0";
        UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
        if (userInfo != null) {
            try {
                json.put("uid", userInfo.getUID());
                // Unlike the strings stored on UserInfo, the JSON carries the raw values:
                // ageChannel 20 appears here as 20 and realName as the boolean true.
                json.put("age", ageChannel);
                json.put("realName", adultChannel);
                json.put("resumeGame", true);
                json.put("other", "");

            } catch (JSONException e) {
            }
            Log.d(tag, json.toString());
            // Only callFunctionWithParamsCallBack supplies a callback; the other two entry points
            // pass null.
            if (callBack != null) {
                callBack.onSuccess(json);
            }
            //渠道中自助设置数据
            UserAdapter.getInstance().getUserInfo(activity).setRealName(realName);
            UserAdapter.getInstance().getUserInfo(activity).setAge(age);
            // The user info, now updated, is handed to Extend under plugin code 10086.
            Extend.getInstance().callPlugin(activity,
                   10086,
                    UserAdapter.getInstance().getUserInfo(activity));
        }
    }

    @Override
    public void callFunctionWithParams(Activity activity, int functionCode, Object... params) {
        //透传参数，由开发者实现值获取与解析
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        // The params are ignored; only the function code is checked.
        if (functionCode == 105) {
            getVerifiedInfo(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack baseCallBack, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        //透传参数，由开发者实现值获取与解析
        if (functionCode == 105) {
            getVerifiedInfo(activity, baseCallBack);
        }
    }

}
