// Stand-in for the host framework's (com.quicksdk) plug-in interface: extended functions by code.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    boolean isFunctionSupported(int funcCode);

    String callFunction(Activity activity, int funcCode);

    void callFunctionWithParams(Activity activity, int funcCode, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack callBack, Object... params);
}
