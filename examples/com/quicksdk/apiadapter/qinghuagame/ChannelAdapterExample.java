/*
 * Drives the channel adapters through a whole game session in the order a host would call them:
 * notifiers first, then application init, onCreate, channel info, init, login, two role reports, a
 * payment, the 105 extension call, logout, exit and onDestroy. Every notifier and the extension
 * callback is a dynamic proxy that prints its method name and arguments and does nothing else.
 * Before each notifier prints, and after each step, the log lines tagged PPKKSDK or
 * quicksdk.Extend that arrived since the last print are echoed. That keeps the channel SDK's own
 * output in line with the callbacks it caused.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Plays the host framework's part for the channel adapter: sets notifiers that print what they
 * receive, hands in an Activity and calls the adapters as a game's host would. The channel SDK's
 * and the plug-in bus's own log lines are printed after each step.
 * Run: mvn -B -q test -Dtest=ChannelAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterExample {
    /**
     * Count of ShadowLog entries already handled by printLogs; each call starts from this index so
     * no line prints twice, and it only grows during the run.
     */
    private int printedLogs;

    /**
     * Turns a UserInfo into a readable uid, real name and age summary; anything else, null
     * included, passes through unchanged so Arrays.toString prints it as usual.
     */
    private static Object show(Object value) {
        if (!(value instanceof UserInfo)) {
            return value;
        }
        UserInfo user = (UserInfo) value;
        return "UserInfo(uid=" + user.getUID() + ", realName=" + user.getRealName() + ", age=" + user.getAge() + ")";
    }

    @SuppressWarnings("unchecked")
    private <T> T printing(Class<T> type) {
        // Builds a proxy for the single given interface; every method on it flushes pending log
        // lines, prints Type.method[args] and returns null whatever the method's return type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Flushing first puts the SDK lines logged before the callback above the callback's
            // own line, so the printout follows the order things happened.
            printLogs();
            // A no-argument method gets null for args, so an empty array is used instead and
            // prints as [].
            Object[] shown = args == null ? new Object[0] : Arrays.stream(args).map(ChannelAdapterExample::show).toArray();
            System.out.println("  " + type.getSimpleName() + "." + method.getName() + Arrays.toString(shown));
            return null;
        });
    }

    /**
     * Prints the step name, runs it, then prints the SDK log lines it produced that no notifier
     * proxy has already printed.
     */
    private void step(String name, Runnable call) {
        System.out.println(name);
        call.run();
        printLogs();
    }

    private void printLogs() {
        // Only the tail past printedLogs is scanned; ShadowLog keeps every entry for the whole
        // run, so without the offset earlier lines would repeat.
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(printedLogs, ShadowLog.getLogs().size())) {
            if (item.tag.equals("PPKKSDK") || item.tag.equals("quicksdk.Extend")) {
                System.out.println("  [" + item.tag + "] " + item.msg);
            }
        }
        // Set to the full size after the loop, so lines with other tags are passed over for good
        // as well.
        printedLogs = ShadowLog.getLogs().size();
    }

    @Test
    public void run() {
        // Set before any adapter call so that callbacks from the very first steps are printed too.
        QuickSDK.getInstance().setInitNotifier(printing(InitNotifier.class))
                .setLoginNotifier(printing(LoginNotifier.class))
                .setLogoutNotifier(printing(LogoutNotifier.class))
                .setPayNotifier(printing(PayNotifier.class))
                .setExitNotifier(printing(ExitNotifier.class))
                .setSwitchAccountNotifier(printing(SwitchAccountNotifier.class));
        // setup() takes the activity through create, start and resume under Robolectric, so it can
        // be handed in as a live host Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        step("onApplicationInit", () -> {
            ActivityAdapter.getInstance().onApplicationInit(activity.getApplicationContext());
            System.out.println("  TAG=" + ActivityAdapter.TAG);
        });
        step("onCreate", () -> ActivityAdapter.getInstance().onCreate(activity));
        step("channel info", () -> System.out.println("  version " + SdkAdapter.getInstance().getChannelSdkVersion()
                + ", sub version " + SdkAdapter.getInstance().getSdkSubVersion()
                + ", exit dialog " + SdkAdapter.getInstance().isShowExitDialog()));
        step("init", () -> SdkAdapter.getInstance().init(activity));
        step("login", () -> UserAdapter.getInstance().login(activity));
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1001");
        role.setGameRoleName("剑客");
        role.setGameRoleLevel("9");
        role.setServerID("s1");
        role.setServerName("一区");
        // true marks this first report as a role creation; the level is then raised to 10 and the
        // same object is reported again with false.
        step("setGameRoleInfo (create)", () -> UserAdapter.getInstance().setGameRoleInfo(activity, role, true));
        role.setGameRoleLevel("10");
        // Reported with false and a changed level, which ChannelAdapterTest shows reaching the
        // channel SDK as report type 2.
        step("setGameRoleInfo (level up)", () -> UserAdapter.getInstance().setGameRoleInfo(activity, role, false));
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-20261215-1");
        order.setGoodsID("gem60");
        order.setGoodsName("钻石");
        order.setGoodsDesc("60钻石");
        order.setCount(60);
        order.setAmount(6);
        order.setExtrasParams("extra");
        // The SDK order id and the extras are passed separately from the OrderInfo; the role is
        // the one just reported.
        step("pay", () -> PayAdapter.getInstance().pay(activity, "sdk-order-1", "extra", order, role));
        step("callFunction 105", () -> {
            // 105 only answers while a user is logged in, and ChannelAdapterTest shows it filling
            // in the stored user's real name and age, which the next line prints.
            ExtendAdapter.getInstance().callFunctionWithParamsCallBack(activity, 105, printing(BaseCallBack.class));
            System.out.println("  user now " + show(UserAdapter.getInstance().getUserInfo(activity)));
        });
        step("logout", () -> UserAdapter.getInstance().logout(activity));
        step("exit", () -> SdkAdapter.getInstance().exit(activity));
        step("onDestroy", () -> ActivityAdapter.getInstance().onDestroy(activity));
    }
}
