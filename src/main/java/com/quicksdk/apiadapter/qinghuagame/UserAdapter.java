/*
 * Connects a channel login SDK (PPKKSDK) to QuickSDK's user interface for login, logout, account
 * switching and role reporting. On login, the channel callback supplies a uid and token, which
 * loginSuccessed wraps in a UserInfo and sends to Connect for verification. From the verified user
 * it reads a real-name flag and an age, passes them to ExtendAdapter, and then notifies the game's
 * LoginNotifier. One shared instance, reached through getInstance, holds the current userInfo,
 * which is set on login or switch and cleared by logoutSuccessed. It also holds lastRoleLevel,
 * which decides the reportType of each role report. Every notification first checks that the
 * matching QuickSDK notifier is not null.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserExtraInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PPKKSDK;

public class UserAdapter implements IUserAdapter {

    /**
     * Holder idiom: the single adapter is built when getInstance first touches AdapterHolder, and
     * JVM class initialization makes that happen once.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    /**
     * Replaced by the uid overload of loginSuccessed and by switchAccountSuccessed before
     * verification finishes, so getUserInfo can return the unverified object while Connect is
     * still working; logoutSuccessed resets it to null.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.TAG;
    private boolean firstLogin = true;

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");
        try {
            // On success the map must carry user_id and token; a missing key yields null, which
            // goes into UserInfo as is, and the user name is always passed as empty.
            PPKKSDK.login(new PKListener() {
                @Override
                public void onFinish(Map<String, String> map, boolean isSuccess) {
                    if (isSuccess) {
                        String uid = map.get("user_id");
                        String token =map.get("token");
                        loginSuccessed(activity, uid, "", token);
                    }else {
                        // The listener's map is ignored on failure; the game gets a fixed message
                        // and an empty error code.
                        loginFailed("登录失败");
                    }
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(final Activity activity) {
        Log.d(tag, "logout");
        try {
            // Only starts the channel logout; userInfo stays set until logoutSuccessed runs.
            PPKKSDK.loginOut();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);

            logoutFailed(e);
        }
    }

    /**
     * Level from the previous setGameRoleInfo call; null until the first call and kept for the
     * adapter's lifetime.
     */
    String lastRoleLevel;

    @Override
    public void setGameRoleInfo(final Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(tag, "setGameRoleInfo");
        // Stores roleInfo in CheckGameRoleInfo; the report map below reads its values back from
        // there, not from roleInfo.
        CheckGameRoleInfo.setGameRoleInfo(roleInfo);
        Log.d(tag, "roleInfo.getGameRoleID() ====> "+roleInfo.getGameRoleID());
        Log.d(tag, "roleInfo.getGameRoleName() ====> "+roleInfo.getGameRoleName());
        Log.d(tag, "roleInfo.getServerID() ====> "+roleInfo.getServerID());
        Log.d(tag, "roleInfo.getGameRoleLevel() ====> "+roleInfo.getGameRoleLevel());
        Log.d(tag, "roleInfo.getServerID() ====> "+roleInfo.getServerID());
        Log.d(tag, "roleInfo.getServerName() ====> "+roleInfo.getServerName());
        Log.d(tag, "activity.getPackageName() ====> "+activity.getPackageName());
        Map<String, String> role = new HashMap<>();
        role.put("roleId", CheckGameRoleInfo.getGameRoleID());
        role.put("roleLevel",CheckGameRoleInfo.getGameRoleLevel());
        role.put("roleName",CheckGameRoleInfo.getGameRoleName());
        role.put("serverId", CheckGameRoleInfo.getServerID());
        role.put("serverName",CheckGameRoleInfo.getServerName());
        // reportType is "1" for a create, "3" when there is no earlier level or the level is
        // unchanged, and "2" when it changed. Example: levels "10", "11", "11" in turn give "3",
        // "2", "3".
        if (isCreate) {
            role.put("reportType", "1");
        }else {
            if (TextUtils.isEmpty(lastRoleLevel) || lastRoleLevel.equals(CheckGameRoleInfo.getGameRoleLevel())) {
                role.put("reportType", "3");
            } else {
                role.put("reportType", "2");
            }
        }
        // Updated after reportType is chosen, so the next call compares against this call's level;
        // create reports update it too.
        lastRoleLevel = CheckGameRoleInfo.getGameRoleLevel();
        // The report result is ignored, so a failed report never reaches the game.
        PPKKSDK.reportData(role, new PKListener() {
            @Override
            public void onFinish(Map<String, String> map, boolean success) {
            }
        });
    }

    @Override
	public UserInfo getUserInfo(Activity activity) {
		// Null before any login or switch and after logoutSuccessed.
		return this.userInfo;
	}

    /**
     * Takes a UserInfo built by the caller and writes age and real name into that object; unlike
     * the uid overload, it never sets the userInfo field.
     */
    public void loginSuccessed(final Activity activity, final UserInfo info) {
        Log.d(tag, "login successed");
        Connect.getInstance().login(activity, info,
                new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo verifiedUser) {
                        Log.d(tag, "verifiedUser.getUID()======="
                                + verifiedUser.getUID());
                        Log.d(tag, "verifiedUser.getUserName()======="
                                + verifiedUser.getUserName());
                        // tokens are secrets, only their presence is logged
                        Log.d(tag, "verifiedUser.getToken()======="
                                + (TextUtils.isEmpty(verifiedUser.getToken()) ? "" : "***"));
                        Log.d(tag, "verifiedUser.getChannelToken()======="
                                + (TextUtils.isEmpty(verifiedUser.getChannelToken()) ? "" : "***"));
                        Log.d(tag, "verifiedUser.getRealName()======="
                                + verifiedUser.getRealName());
                        Log.d(tag, "verifiedUser.getAge()======="
                                + verifiedUser.getAge());
                        Log.d(tag, "verifiedUser.getExtra()======="
                                + verifiedUser.getExtra());

                        final String realname = verifiedUser.getRealName();
                        boolean isRealName = false;

                        // Only the exact string "1" counts as real-name verified; null, empty or
                        // any other value gives false.
                        if (TextUtils.isEmpty(realname)
                                || !realname.equals("1")) {
                            isRealName = false;
                        } else {
                            isRealName = true;
                        }

                        final String ageStr = verifiedUser.getAge();
                        int age = 0;
                        // Empty, the literal "null" or unparsable text all give 0. For example
                        // "18" gives 18 and "abc" gives 0, which is stored back as "0".
                        if (!TextUtils.isEmpty(ageStr)
                                && !ageStr.equals("null")) {
                            try {
                                age = Integer.parseInt(ageStr);
                            } catch (Exception e) {
                                age = 0;
                            }
                        }
                        info.setAge(age+"");
                        info.setRealName(verifiedUser.getRealName());

                        // Both values reach ExtendAdapter before the game's onSuccess runs, so
                        // they are already in place when the game is notified.
                        ExtendAdapter.getInstance()
                                .setAdultChannel(isRealName);
                        ExtendAdapter.getInstance().setAgeChannel(
                                age);

                        if (QuickSDK.getInstance().getLoginNotifier() != null) {
                            QuickSDK.getInstance()
                                    .getLoginNotifier().onSuccess(verifiedUser);
                        }
                    }

                    @Override
                    public void onFailed(String message, String errorCode) {
                        // When errorCode contains "30001", the server message is passed through;
                        // otherwise the game gets the fixed prefix, ":" and the code, e.g. code
                        // "500" gives prefix + ":500".
                        if (QuickSDK.getInstance().getLoginNotifier() != null) {
                            QuickSDK.getInstance()
                                    .getLoginNotifier()
                                    .onFailed(
                                            errorCode
                                                    .contains("30001") ? message
                                                    : "登录失败" + ":"
                                                    + errorCode,
                                            "" + errorCode);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (QuickSDK.getInstance().getLoginNotifier() != null) {
                            QuickSDK.getInstance()
                                    .getLoginNotifier().onCancel();
                        }
                    }
                });

    }

	/**
	 * Used by login: replaces userInfo with a new object from the given values, then runs the same
	 * verification and real-name/age handling as the other overload, but writes into the field.
	 */
	public void loginSuccessed(final Activity activity, String uid,
			String userName, String token) {
		Log.d(tag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				new LoginNotifier() {

					@Override
					public void onSuccess(UserInfo verifiedUser) {
						Log.d(tag, "verifiedUser.getUID()======="
								+ verifiedUser.getUID());
						Log.d(tag, "verifiedUser.getUserName()======="
								+ verifiedUser.getUserName());
						// tokens are secrets, only their presence is logged
						Log.d(tag, "verifiedUser.getToken()======="
								+ (TextUtils.isEmpty(verifiedUser.getToken()) ? "" : "***"));
						Log.d(tag, "verifiedUser.getChannelToken()======="
								+ (TextUtils.isEmpty(verifiedUser.getChannelToken()) ? "" : "***"));
                        Log.d(tag, "verifiedUser.getRealName()======="
                                + verifiedUser.getRealName());
                        Log.d(tag, "verifiedUser.getAge()======="
                                + verifiedUser.getAge());
                        Log.d(tag, "verifiedUser.getExtra()======="
                                + verifiedUser.getExtra());

						final String realname = verifiedUser.getRealName();
						boolean isRealName = false;

						if (TextUtils.isEmpty(realname)
                                || !realname.equals("1")) {
							isRealName = false;
						} else {
                            isRealName = true;
                        }

						final String ageStr = verifiedUser.getAge();
						int age = 0;
						if (!TextUtils.isEmpty(ageStr)
								&& !ageStr.equals("null")) {
							try {
								age = Integer.parseInt(ageStr);
							} catch (Exception e) {
								age = 0;
							}
						}
                        userInfo.setAge(age+"");
                        userInfo.setRealName(verifiedUser.getRealName());
						
						ExtendAdapter.getInstance()
								.setAdultChannel(isRealName);
						ExtendAdapter.getInstance().setAgeChannel(
								age);

						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance()
									.getLoginNotifier().onSuccess(verifiedUser);
						}
					}

					@Override
					public void onFailed(String message, String errorCode) {
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance()
									.getLoginNotifier()
									.onFailed(
											errorCode
													.contains("30001") ? message
													: "登录失败" + ":"
															+ errorCode,
											"" + errorCode);
						}
					}

					@Override
					public void onCancel() {
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance()
									.getLoginNotifier().onCancel();
						}
					}
				});
		
	}
    
    /**
     * The message comes from getMessage, which can be null, and is passed on unchanged with an
     * empty error code.
     */
    public void loginFailed(Throwable e) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void loginFailed(String message) {
        Log.e(tag, "login failed content：" + message);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // A null message becomes "" before the notifier sees it.
            QuickSDK.getInstance().getLoginNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }
    
    
    

	/**
	 * Replaces userInfo like a login, but the verification result goes straight to the switch
	 * notifier, with no real-name or age handling.
	 */
	public void switchAccountSuccessed(final Activity activity, String uid, String userName, String token) {
		Log.d(tag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String message) {
		Log.e(tag, "login failed content：" + message);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(message == null ? "" : message, "");
		}
	}

	public void switchAccountCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

    /**
     * userInfo is cleared before the notifier runs, so getUserInfo returns null inside its
     * onSuccess.
     */
    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void logoutFailed(String message) {
        Log.e(tag, "logout failed content：" + message);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

	@Override
	public void submitGameRoleInfo(Activity activity, UserExtraInfo extraInfo) {
	}

}
