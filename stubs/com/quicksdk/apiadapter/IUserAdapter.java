// Stand-in for the host framework's (com.quicksdk) plug-in interface: account and role.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserExtraInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate);

    UserInfo getUserInfo(Activity activity);

    void submitGameRoleInfo(Activity activity, UserExtraInfo extraInfo);
}
