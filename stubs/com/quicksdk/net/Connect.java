// Stand-in for the host framework's (com.quicksdk) sign-in check against its server. It checks the
// user locally: an empty uid is refused with code 30001, an empty token with 30002, else the user passes.
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (TextUtils.isEmpty(userInfo.getUID())) {
            notifier.onFailed("uid为空", "30001");
        } else if (TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("token为空", "30002");
        } else {
            notifier.onSuccess(userInfo);
        }
    }
}
