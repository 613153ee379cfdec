/*
 * Serves as a test screen for the SDK facade XLSdkConfig. Each button fires one SDK operation
 * (init, login, pay, logout, web page, gift code window, jumper pages), and one shared
 * SdkEventListener turns the results into toasts. Role data comes in through the static roleInfoVo
 * field, which RoleUpdateActivity fills. The pay button refuses to run until that field holds a
 * role id. Every lifecycle override calls super and then forwards to the matching XLSdkConfig
 * hook, so the SDK sees the same activity lifecycle the framework does.
 */
package com.xl.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fl.ljzx.R;
import com.xl.sdklibrary.Manager.JumperManager;
import com.xl.sdklibrary.XLSdkConfig;
import com.xl.sdklibrary.enums.JumperType;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.ui.activity.BaseActivity;
import com.xl.sdklibrary.ui.activity.WebActivity;
import com.xl.sdklibrary.ui.window.GiftCodeWindow;
import com.xl.sdklibrary.utils.LogUtils;
import com.xl.sdklibrary.utils.StringUtils;
import com.xl.sdklibrary.utils.ToastUtils;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK API调用测试页面
 */
public class MainActivity extends BaseActivity {
    /**
     * Written by RoleUpdateActivity on create, update or restore, and read by the pay handler for
     * role id and server id. It stays null until a role has been filled in, and being static it is
     * not tied to any one instance of this activity.
     */
    public static RoleInfoVo roleInfoVo;

    @Override
    protected String setLayout() {
        // The layout is named by string rather than by an R.layout id.
        return "activity_main";
    }

    @Override
    protected void loadData() {

    }

    /**
     * 监听信息回调
     */
    private SdkEventListener listener = new SdkEventListener() {
        @Override
        public void initSuccess(int code, String message) {
            ToastUtils.showCustomToast(MainActivity.this, "初始化成功");
        }

        @Override
        public void initFail(int code, String message) {
            ToastUtils.showCustomToast(MainActivity.this, "初始化失败," + message);

        }

        @Override
        public void paySuccess(String orderId, String userId ) {

        }

        @Override
        public void payFail(int code, String message, String userId) {
        }



        // Login, init and upload outcomes only produce toasts or logs here. The token and data
        // passed in are not kept anywhere.
        @Override
        public void loginSuccess(String token, String data) {
            ToastUtils.showCustomToast(MainActivity.this, "登录成功");
        }

        @Override
        public void loginFail(int code, String message) {
            ToastUtils.showCustomToast(MainActivity.this, "登录失败," + message);
        }

        // This passes the same listener back into sdkLogin. A successful logout therefore lands
        // here again and loops straight into a fresh login with the same callbacks.
        @Override
        public void logoutSuccess(int code, String message) {
            //切换账号，再次登录
            XLSdkConfig.sdkLogin(MainActivity.this, listener);
        }



        @Override
        public void uploadRoleSuccess(int code, String message) {
            LogUtils.e("上报角色成功");
            ToastUtils.showCustomToast(MainActivity.this, "角色信息上报成功");
        }

        @Override
        public void uploadRoleFail(int code, String message) {
            LogUtils.e("上报角色失败");

        }
    };

    @Override
    protected void initView(View view) {
        // Turned on first, before any button that can trigger SDK calls is wired up.
        LogUtils.setIsDebug(true);
        findViewById(R.id.clip_vertical).setOnClickListener(v -> {
            //SDK初始化
            XLSdkConfig.sdkInit(MainActivity.this, listener);
        });
        findViewById(R.id.accessibility_custom_action_7).setOnClickListener(v -> {
            //SDK登录
            XLSdkConfig.sdkLogin(MainActivity.this, listener);
        });

        //点击填写角色
        findViewById(R.id.action_bar).setOnClickListener(v -> {
            //创建角色
            RoleUpdateActivity.start(this);
        });

        findViewById(R.id.accessibility_custom_action_9).setOnClickListener(v -> {
            // Payment needs a role with a non-empty role id, which in practice means
            // RoleUpdateActivity has run. Otherwise the else branch asks the user to create one.
            if (roleInfoVo != null && !StringUtils.stringIsEmpty(roleInfoVo.getRoleId())) {
                // The amount is only checked for emptiness and is sent as the raw text. For
                // example, typing 6 passes the string "6" to setMoney.
                String money = ((EditText) findViewById(R.id.accessibility_custom_action_26)).getText().toString();
                if (StringUtils.stringIsEmpty(money)) {
                    ToastUtils.showCustomToast(this, "请先输入充值金额~");
                    return;
                }
                // The order id is System.currentTimeMillis() as a decimal string, so ids differ
                // only between taps made in different milliseconds.
                PayInfoVo.Builder builder = new PayInfoVo.Builder();
                builder.setRoleId(roleInfoVo.getRoleId())
                        .setServerId(roleInfoVo.getServerId())
                        .setOrderId(System.currentTimeMillis() + "")
                        .setExtInfo("测试")
                        .setMoney(money).build();
                XLSdkConfig.sdkPay(MainActivity.this, builder.build(), listener);

            } else {
                ToastUtils.showCustomToast(this, "请先创建角色");
            }

        });

        //退出登录
        findViewById(R.id.accessibility_custom_action_8).setOnClickListener(v -> {
            // The result arrives in logoutSuccess, which then starts login again.
            XLSdkConfig.sdkLogOut(listener);
        });

        //手机权限获取触发逻辑，测试用
        findViewById(R.id.chronometer).setOnClickListener(v -> {
            PhonePermissionInterceptor.getInstance().showPermission();
        });

        findViewById(R.id.checkbox).setOnClickListener(v -> {
            // This reads from the root view handed to initView, while the pay handler looks its
            // field up through the activity. Both find views in the same inflated layout.
            String url = ((EditText) view.findViewById(R.id.default_activity_button)).getText().toString();
            if (StringUtils.stringIsEmpty(url)) {
                ToastUtils.showCustomToast(this, "请先输入h5链接");
                return;
            }
            WebActivity.startWebActivity(url,"");
        });

        findViewById(R.id.content).setOnClickListener(v -> {
            GiftCodeWindow.getInstance().show();

        });
        //账号安全
        findViewById(R.id.center).setOnClickListener(v -> {
            // Each jumper handler builds a JSON payload whose type field repeats the first
            // argument to jumper. A JSONException is rethrown unchecked instead of being handled.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", JumperType.account_security.getType());
                JumperManager.getInstance().jumper(JumperType.account_security.getType(), jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
        //充值记录
        findViewById(R.id.browser_actions_menu_view).setOnClickListener(v -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", JumperType.recharge_record.getType());
                JumperManager.getInstance().jumper(JumperType.recharge_record.getType(), jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
        //服务中心
        findViewById(R.id.center_horizontal).setOnClickListener(v -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", JumperType.service_center.getType());
                JumperManager.getInstance().jumper(JumperType.service_center.getType(), jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
        //反馈
        findViewById(R.id.buttonPanel).setOnClickListener(v -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", JumperType.feedback.getType());
                JumperManager.getInstance().jumper(JumperType.feedback.getType(), jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
        //三方webView
        findViewById(R.id.center_vertical).setOnClickListener(v -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", JumperType.webType.getType());
                // Of the five jumper payloads, this is the only one that carries a url key in
                // addition to type.
                jsonObject.put("url","https://www.baidu.com");
                JumperManager.getInstance().jumper(JumperType.webType.getType(), jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing the activity does not
        // happen. What back does is left entirely to sdkExit.
        XLSdkConfig.sdkExit();
    }

    //生命周期接入
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //sdk接入
        XLSdkConfig.onActivityCreated(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XLSdkConfig.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XLSdkConfig.onActivityResumed(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        XLSdkConfig.onActivityPaused(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        XLSdkConfig.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XLSdkConfig.onActivityDestroyed(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same Bundle the framework is about to persist is handed to the SDK hook.
        XLSdkConfig.onActivitySaveInstanceState(this, outState);
    }
}
