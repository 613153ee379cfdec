// Stand-in for the game SDK's callback interface: the callbacks that the demo app overrides.
package com.xl.sdklibrary.listener;

public interface SdkEventListener {
    void initSuccess(int code, String message);

    void initFail(int code, String message);

    void paySuccess(String orderId, String userId);

    void payFail(int code, String message, String userId);

    void loginSuccess(String token, String data);

    void loginFail(int code, String message);

    void logoutSuccess(int code, String message);

    void uploadRoleSuccess(int code, String message);

    void uploadRoleFail(int code, String message);
}
