// Stand-in for the game SDK's gift code window: a dialog with an input for the code.
package com.xl.sdklibrary.ui.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.xl.sdklibrary.XLSdkConfig;

public class GiftCodeWindow {
    private static final GiftCodeWindow instance = new GiftCodeWindow();

    public static GiftCodeWindow getInstance() {
        return instance;
    }

    public void show() {
        Activity activity = XLSdkConfig.getTopActivity();
        EditText input = new EditText(activity);
        input.setHint("请输入礼包码");
        new AlertDialog.Builder(activity).setTitle("礼包码").setView(input)
                .setPositiveButton("兑换", null).setNegativeButton("取消", null).show();
    }
}
