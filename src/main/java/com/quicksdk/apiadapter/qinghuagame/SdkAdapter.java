/*
 * Initialises and shuts down the channel SDK and relays the results to QuickSDK's init and exit
 * notifiers. init passes the screen orientation and two listeners: the first reports init success
 * or failure, and the second forwards a successful channel logout to UserAdapter. exit reports
 * success only from its listener; failure is reported only when the call itself throws.
 * printThrowableInfo logs stack traces for this class and for PayAdapter. isShowExitDialog returns
 * true, because the channel shows its own exit dialog.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PPKKSDK;

/**
 * 实现平台接口
 * 本类主要完成游戏初始化功能
 */
public class SdkAdapter implements ISdkAdapter {

	/**
	 * Copied when this class is first loaded, so it stays empty if that happens before
	 * onApplicationInit.
	 */
	private static String tag = ActivityAdapter.TAG;
	private boolean channelHasExitDialog = true;

	/**
	 * Changed only through setSwitchSuccess.
	 */
	private boolean isSwitchSuccess = false;

	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;

	}

	/**
	 * 游戏初始化函数
	 */
	@Override
	public void init(Activity activity) {
		Log.d(tag, "init");
		try {
			// "landscape" maps to 0 and any other value to 1. A missing config value makes equals
			// throw, which the catch reports as an init failure.
			PPKKSDK.sdkInit(activity, AppConfig.getInstance().getConfigValue("screenOrientation").equals("landscape") ? 0 : 1,
					new PKListener() {

						@Override
						public void onFinish(Map<String, String> map, boolean success) {
							if (success) {
								initSuccessed();
							} else {
								initFailed("初始化失败");
							}
						}
					}, new PKListener() {

						@Override
						public void onFinish(Map<String, String> map, boolean success) {
							// A failed logout from the channel is ignored.
							if (success) {
								UserAdapter.getInstance().logoutSuccessed();
							}
						}
					});
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
	}

	@Override
	public void exit(Activity activity) {
		Log.d(tag, "exit");
		try {
			PPKKSDK.exit(new PKListener() {

				@Override
				public void onFinish(Map<String, String> map, boolean success) {
					// An unsuccessful finish is dropped, so the exit notifier hears nothing in
					// that case.
					if (success) {
						exitSuccessed();
					}
				}
			});
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
	}

	// 是否切换成功
	public boolean isSwitchSuccess() {
		return isSwitchSuccess;
	}

	public void setSwitchSuccess(boolean isSwitchSuccess) {
		this.isSwitchSuccess = isSwitchSuccess;
	}

	/**
	 * 渠道接口版本信息
	 * 填写渠道SDK版本号
	 */
	@Override
	public String getChannelSdkVersion() {
		// Version strings reported to QuickSDK for this channel adapter.
		return "1.0.5";
	}

	/**
	 * 适配子版本号
	 */
	@Override
	public String getSdkSubVersion() {
		return "3";
	}

	@Override
	public void checkUpdate(Activity activity) {

	}

	/**
	 * 渠道是否有退出框
	 */

	@Override
	public boolean isShowExitDialog() {
		return channelHasExitDialog;
	}

	/**
	 * 初始化回调
	 */
	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	public void initFailed(Throwable t) {
		Log.e(tag, "init failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// The exception message is passed as it is and may be null, unlike the String
			// overload, which substitutes "".
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void initFailed(String reason) {
		Log.e(tag, "init failed:" + reason);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed((reason == null) ? "" : reason, "");
		}
	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void exitFailed(Throwable t) {
		Log.e(tag, "exit failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void exitFailed(String reason) {
		Log.e(tag, "exit failed :" + reason);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed((reason == null) ? "" : reason, "");
		}
	}

	/**
	 * Writes the full stack trace into a string so that it is logged as one error entry between
	 * two marker lines.
	 */
	public static void printThrowableInfo(Throwable t) {
		Log.e(tag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		Log.e(tag, sw.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

}
