// Stand-in for the host framework's (com.quicksdk) plug-in interface: init, exit and channel info.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    void exit(Activity activity);

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void checkUpdate(Activity activity);

    boolean isShowExitDialog();
}
