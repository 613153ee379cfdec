/*
 * Checks the qinghuagame channel adapters against the channel SDK's log and the notifiers given to
 * QuickSDK. Each notifier is a proxy that records its calls as text, so assertions compare the
 * newest call with an expected string, while the PPKKSDK log tag shows what reached the channel
 * SDK. setUp clears the SDK's static logout listener and paid flag, sets landscape orientation,
 * installs the recorders and runs application init, because these singletons keep state from one
 * test to the next. The tests cover lifecycle forwarding, init, login and account switching,
 * real-name parsing, role reports, payment and the extension call.
 */
package com.quicksdk.apiadapter.qinghuagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fl.ljzx.R;
import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ppkk.PPKKSDK;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    /**
     * Every notifier call in order; the tests read only its newest entry, through last().
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    /** A notifier that records each call as "Type.method[args]". */
    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // An empty-string argument prints as nothing, so onFailed with an empty code shows up
            // as [message, ].
            calls.add(type.getSimpleName() + "." + method.getName() + Arrays.toString(args == null ? new Object[0] : args));
            return null;
        });
    }

    /**
     * Throws IndexOutOfBoundsException if no notifier has been called yet.
     */
    private String last() {
        return calls.get(calls.size() - 1);
    }

    private static List<String> channelSdkLog() {
        return ShadowLog.getLogsForTag("PPKKSDK").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Every role is the same apart from its level, so reports built from it differ only there.
     */
    private static GameRoleInfo role(String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("剑客");
        role.setGameRoleLevel(level);
        role.setServerID("s1");
        role.setServerName("一区");
        return role;
    }

    /**
     * Count is the only field that varies; payDescriptionOrderIdAndCallbackUrl shows it placed
     * before the goods name when above 1.
     */
    private static OrderInfo order(int count) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        order.setGoodsID("gem");
        order.setGoodsName("Gem");
        order.setCount(count);
        order.setAmount(6);
        order.setExtrasParams("extra");
        return order;
    }

    private static UserInfo user(String uid, String token, String realName, String age) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        user.setRealName(realName);
        user.setAge(age);
        return user;
    }

    @Before
    public void setUp() throws Exception {
        // logoutListener is a private static field of PPKKSDK, so it is cleared by reflection to
        // keep one test's listener out of the next.
        Field logoutListener = PPKKSDK.class.getDeclaredField("logoutListener");
        logoutListener.setAccessible(true);
        logoutListener.set(null, null);
        PPKKSDK.setPaid(false);
        // The orientation test removes and changes this value, so each test starts again from
        // landscape.
        AppConfig.getInstance().setConfigValue("screenOrientation", "landscape");
        QuickSDK.getInstance().setInitNotifier(recording(InitNotifier.class))
                .setLoginNotifier(recording(LoginNotifier.class))
                .setLogoutNotifier(recording(LogoutNotifier.class))
                .setPayNotifier(recording(PayNotifier.class))
                .setExitNotifier(recording(ExitNotifier.class))
                .setSwitchAccountNotifier(recording(SwitchAccountNotifier.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Application init runs here because every test needs it before onCreate or init.
        ActivityAdapter.getInstance().onApplicationInit(activity.getApplicationContext());
    }

    @Test
    public void applicationInitAndLifecycleReachTheChannelSdk() {
        ActivityAdapter adapter = ActivityAdapter.getInstance();
        assertEquals("channel.qinghuagame", ActivityAdapter.TAG);
        // A known name resolves to the app's resource id, and an unknown one gives 0 rather than
        // an exception.
        assertEquals(R.layout.activity_main, ActivityAdapter.getResId("activity_main", "layout"));
        assertEquals(0, ActivityAdapter.getResId("no_such_layout", "layout"));
        adapter.onCreate(activity);
        adapter.onStart(activity);
        adapter.onResume(activity);
        adapter.onPause(activity);
        adapter.onStop(activity);
        adapter.onRestart(activity);
        adapter.onNewIntent(new Intent());
        adapter.onActivityResult(activity, 7, 0, null);
        adapter.onRequestPermissionsResult(8, new String[0], new int[0]);
        adapter.onDestroy(activity);
        // The channel SDK logs each forwarded call in order, and the result calls also log their
        // request codes, 7 and 8 here.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult 7", "onRequestPermissionsResult 8", "onDestroy"), channelSdkLog());
    }

    @Test
    public void initMapsTheOrientationAndFailsWithoutIt() {
        // Login before any init fails with an empty code.
        UserAdapter.getInstance().login(activity);
        assertEquals("LoginNotifier.onFailed[登录失败, ]", last());

        // With no orientation value, init reports failure through the init notifier.
        AppConfig.getInstance().setConfigValue("screenOrientation", null);
        SdkAdapter.getInstance().init(activity);
        assertTrue(last(), last().startsWith("InitNotifier.onFailed["));
        AppConfig.getInstance().setConfigValue("screenOrientation", "portrait");
        SdkAdapter.getInstance().init(activity);
        assertEquals("InitNotifier.onSuccess[]", last());
        AppConfig.getInstance().setConfigValue("screenOrientation", "landscape");
        SdkAdapter.getInstance().init(activity);
        // portrait maps to orientation 1 and landscape to 0; one earlier PPKKSDK line comes before
        // the two init lines, hence the offset of 1.
        assertEquals(Arrays.asList("sdkInit orientation=1", "sdkInit orientation=0"), channelSdkLog().subList(1, 3));
    }

    @Test
    public void loginLogoutAndAccountSwitch() {
        UserAdapter adapter = UserAdapter.getInstance();
        SdkAdapter.getInstance().init(activity);
        adapter.login(activity);
        UserInfo user = adapter.getUserInfo(activity);
        // The notifier's argument prints the same as getUserInfo's result, which ties the callback
        // to the stored user.
        assertEquals("LoginNotifier.onSuccess[" + user + "]", last());
        assertFalse(user.getUID().isEmpty());
        assertFalse(user.getToken().isEmpty());

        adapter.logout(activity);
        assertEquals("LogoutNotifier.onSuccess[]", last());
        // Logout also clears the stored user.
        assertNull(adapter.getUserInfo(activity));

        // A successful switch replaces the stored user and reports the new one.
        adapter.switchAccountSuccessed(activity, "u2", "", "t2");
        assertEquals("SwitchAccountNotifier.onSuccess[" + adapter.getUserInfo(activity) + "]", last());
        assertEquals("u2", adapter.getUserInfo(activity).getUID());
        adapter.switchAccountFailed("网络错误");
        assertEquals("SwitchAccountNotifier.onFailed[网络错误, ]", last());
        adapter.switchAccountCanceled();
        assertEquals("SwitchAccountNotifier.onCancel[]", last());
    }

    @Test
    public void checkedLoginParsesRealNameAndAgeAndReportsErrorCodes() {
        SdkAdapter.getInstance().init(activity);
        UserAdapter.getInstance().login(activity);
        List<Object> results = new ArrayList<>();
        BaseCallBack callBack = results::add;
        // Each row is realName in, age in, expected age and expected realName flag: 1 with 25
        // gives 25 and true, 0 with the text null gives 0 and false, and null with abc gives 0 and
        // false, so a non-numeric age becomes 0.
        String[][] cases = {{"1", "25", "25", "true"}, {"0", "null", "0", "false"}, {null, "abc", "0", "false"}};
        for (String[] c : cases) {
            UserInfo checked = user("u1", "t1", c[0], c[1]);
            UserAdapter.getInstance().loginSuccessed(activity, checked);
            assertEquals("LoginNotifier.onSuccess[" + checked + "]", last());
            assertEquals(c[2], checked.getAge());
            ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, callBack);
            String json = results.get(results.size() - 1).toString();
            // The 105 call returns JSON whose age and realName come from the user just checked.
            assertTrue(json, json.contains("\"age\":" + c[2] + ",\"realName\":" + c[3]));
        }

        // An empty uid fails with 30001 and an empty token with 30002, and each code is also
        // passed as the second argument.
        UserAdapter.getInstance().loginSuccessed(activity, user("", "t1", null, null));
        assertEquals("LoginNotifier.onFailed[uid为空, 30001]", last());
        UserAdapter.getInstance().loginSuccessed(activity, user("u1", "", null, null));
        assertEquals("LoginNotifier.onFailed[登录失败:30002, 30002]", last());
    }

    @Test
    public void roleReportsCreateLevelChangeAndOther() {
        UserAdapter adapter = UserAdapter.getInstance();
        adapter.setGameRoleInfo(activity, role("9"), true);
        adapter.setGameRoleInfo(activity, role("10"), false);
        adapter.setGameRoleInfo(activity, role("10"), false);
        List<String> reports = channelSdkLog();
        // Creation gives type 1, a level change type 2, and a repeat at the same level type 3.
        String[] types = {"1", "2", "3"};
        for (int i = 0; i < types.length; i++) {
            String report = reports.get(i);
            assertTrue(report, report.contains("reportType=" + types[i]));
            assertTrue(report, report.contains("roleId=r1") && report.contains("roleName=剑客")
                    && report.contains("serverId=s1") && report.contains("serverName=一区"));
        }
        assertTrue(reports.get(1).contains("roleLevel=10"));
    }

    @Test
    public void payIsUnpaidUnlessSetPaidAndFailsWithoutOrderOrRole() {
        PayAdapter adapter = PayAdapter.getInstance();
        adapter.pay(activity, "o1", "extra", order(60), role("9"));
        // The channel SDK reports unpaid unless setPaid(true) was called, and setUp sets false;
        // the failure carries the CP order id.
        assertEquals("PayNotifier.onFailed[cp1, 支付失败, ]", last());
        // The goods id reaches the channel SDK as productId.
        assertTrue(channelSdkLog().get(0).contains("productId=gem"));
        PPKKSDK.setPaid(true);
        adapter.pay(activity, "o1", "extra", order(60), role("9"));
        assertEquals("PayNotifier.onSuccess[o1, cp1, extra]", last());

        // A null order fails with an empty CP order id; a null role fails with the message
        // CheckGameRoleInfo throws.
        adapter.pay(activity, "o2", "extra", null, role("9"));
        assertEquals("PayNotifier.onFailed[, 没有订单信息, ]", last());
        adapter.pay(activity, "o3", "extra", order(60), null);
        assertEquals("PayNotifier.onFailed[cp1, GameRoleInfo is null, ]", last());
        // None of these payments leaves isAtPay set.
        assertFalse(adapter.isAtPay());
    }

    @Test
    public void payDescriptionOrderIdAndCallbackUrl() {
        PayAdapter adapter = PayAdapter.getInstance();
        // An empty SDK order id falls back to the CP order id, and a count of 1 leaves the goods
        // name on its own.
        adapter.pay(activity, "", "extra", order(1), role("9"));
        assertEquals("Gem", adapter.getGoodsDes());
        assertEquals("cp1", adapter.getOrderId());
        adapter.pay(activity, "o1", "extra", order(5), role("9"));
        assertEquals("5Gem", adapter.getGoodsDes());
        assertEquals("o1", adapter.getOrderId());
        assertEquals("http://callback.sdk.quicksdk.net/callback/qinghuagame/ljzx", adapter.getCallbackURL());
    }

    @Test
    public void exitAndChannelInfo() {
        SdkAdapter.getInstance().exit(activity);
        assertEquals("ExitNotifier.onSuccess[]", last());
        assertEquals("1.0.5", SdkAdapter.getInstance().getChannelSdkVersion());
        assertEquals("3", SdkAdapter.getInstance().getSdkSubVersion());
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
    }

    @Test
    public void realNameInfoGoesToTheCallbackAndPluginOnlyWhenLoggedIn() {
        ExtendAdapter extend = ExtendAdapter.getInstance();
        // 105 is supported and 106 is not.
        assertTrue(extend.isFunctionSupported(105));
        assertFalse(extend.isFunctionSupported(106));
        List<Object> results = new ArrayList<>();
        SdkAdapter.getInstance().init(activity);
        UserAdapter.getInstance().logout(activity);
        // While logged out, the 105 call answers nothing and no quicksdk.Extend line is logged.
        extend.callFunctionWithParamsCallBack(activity, 105, results::add);
        assertTrue(results.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("quicksdk.Extend").isEmpty());

        UserAdapter.getInstance().login(activity);
        UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
        extend.callFunctionWithParamsCallBack(activity, 105, results::add);
        // A fresh login with no real-name data yields age 0 and realName false in the JSON and
        // stores 0 back into the user.
        assertEquals("{\"uid\":\"" + user.getUID() + "\",\"age\":0,\"realName\":false,\"resumeGame\":true,\"other\":\"\"}",
                results.get(0).toString());
        assertEquals("0", user.getRealName());
        assertEquals("0", user.getAge());
        // The same user is also passed to plug-in 10086, logged under quicksdk.Extend.
        assertEquals("callPlugin 10086 [" + user + "]", ShadowLog.getLogsForTag("quicksdk.Extend").get(0).msg);
    }
}
