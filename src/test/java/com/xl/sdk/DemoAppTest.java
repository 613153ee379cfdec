/*
 * Drives the demo app's MainActivity and RoleUpdateActivity by clicking views, then checks toasts,
 * started intents, the SDK log and saved preferences. Views are found by resource id; ROLE_FIELDS
 * lists the six role inputs in the same order as the messages in ROLE_TOASTS. setUp resets the
 * SDK's private inited flag and MainActivity's static role, since both outlive any single
 * activity. Helpers open the role page from the intent the main screen starts, and fill in and
 * create a role, which the pay and level-up tests build on.
 */
package com.xl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.fl.ljzx.R;
import com.xl.sdklibrary.XLSdkConfig;
import com.xl.sdklibrary.ui.activity.WebActivity;
import com.xl.sdklibrary.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {
    /**
     * Role inputs in form order: name, id, power, level, server id and server name, matching
     * ROLE_TOASTS one to one.
     */
    private static final int[] ROLE_FIELDS = {R.id.fill_horizontal, R.id.fill, R.id.edit_query, R.id.disableHome,
            R.id.expand_activities_button, R.id.expanded_menu};
    private static final String[] ROLE_TOASTS = {"请输入角色名~", "请输入角色id~", "请输入角色战力~", "请输入角色等级~",
            "请输入区服id~", "请输入区服名称~"};
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Field inited = XLSdkConfig.class.getDeclaredField("inited");
        inited.setAccessible(true);
        // inited is private and static, so reflection resets it; without that, a later test would
        // not see login refused before init.
        inited.set(null, false);
        // Also static; clearing it makes pay ask for a role again.
        MainActivity.roleInfoVo = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private RoleUpdateActivity openRolePage() {
        click(main, R.id.action_bar);
        // Under Robolectric the click only records the intent, so the role page is built from that
        // intent here.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(RoleUpdateActivity.class, started).setup().get();
    }

    private RoleUpdateActivity createRole() {
        RoleUpdateActivity page = openRolePage();
        String[] values = {"剑客", "r1", "100", "9", "s1", "一区"};
        for (int i = 0; i < values.length; i++) {
            type(page, ROLE_FIELDS[i], values[i]);
        }
        // clip_horizontal is the create button, which checks all six fields first.
        click(page, R.id.clip_horizontal);
        return page;
    }

    private Intent webPageOf(int button) {
        click(main, button);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void mainScreenShowsEveryControl() {
        // Every button on the main screen; each must be visible and carry a label.
        int[] buttons = {R.id.clip_vertical, R.id.accessibility_custom_action_7, R.id.action_bar,
                R.id.accessibility_custom_action_9, R.id.accessibility_custom_action_8, R.id.chronometer, R.id.checkbox,
                R.id.content, R.id.center, R.id.browser_actions_menu_view, R.id.center_horizontal, R.id.buttonPanel,
                R.id.center_vertical};
        for (int id : buttons) {
            Button button = main.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.getText().length() > 0);
        }
        assertTrue(main.findViewById(R.id.accessibility_custom_action_26) instanceof EditText);
        assertTrue(main.findViewById(R.id.default_activity_button) instanceof EditText);
    }

    @Test
    public void loginIsRefusedBeforeInitThenInitLoginAndLogoutSwitchAccount() {
        click(main, R.id.accessibility_custom_action_7);
        assertEquals("登录失败,SDK未初始化", toast());
        click(main, R.id.clip_vertical);
        assertEquals("初始化成功", toast());
        click(main, R.id.accessibility_custom_action_7);
        assertEquals("登录成功", toast());
        ShadowToast.reset();
        // The switch-account button also ends in a login, so the toasts were reset first to prove
        // this toast is a new one.
        click(main, R.id.accessibility_custom_action_8);
        assertEquals("登录成功", toast());
    }

    @Test
    public void eachEmptyRequiredRoleFieldShowsItsToast() {
        RoleUpdateActivity page = openRolePage();
        for (int missing = 0; missing < ROLE_FIELDS.length; missing++) {
            for (int i = 0; i < ROLE_FIELDS.length; i++) {
                // Each round leaves one field empty and fills the rest with 1, so the toast must
                // name that one field.
                type(page, ROLE_FIELDS[i], i == missing ? "" : "1");
            }
            click(page, R.id.clip_horizontal);
            assertEquals(ROLE_TOASTS[missing], toast());
        }
        // No failed create stores a role.
        assertNull(MainActivity.roleInfoVo);
    }

    @Test
    public void roleIsCreatedLeveledUpSavedAndRestored() {
        RoleUpdateActivity page = createRole();
        assertEquals("创建角色成功", toast());
        assertEquals("r1", MainActivity.roleInfoVo.getRoleId());
        assertTrue(SpUtils.getString("save_role_info").contains("\"roleName\":\"剑客\""));

        // Level-up adds 1 to the level and 10 to the power, so 9 and 100 become 10 and 110, saved
        // to preferences as JSON.
        click(page, R.id.collapseActionView);
        assertEquals("角色升级成功", toast());
        assertEquals("10", MainActivity.roleInfoVo.getRoleLevel());
        assertEquals("110", MainActivity.roleInfoVo.getRolePower());
        assertTrue(SpUtils.getString("save_role_info").contains("\"roleLevel\":\"10\""));

        // This button finishes the role page.
        click(page, R.id.accessibility_custom_action_6);
        assertTrue(page.isFinishing());

        ShadowToast.reset();
        // With the static role cleared, reopening the page must restore it from preferences and
        // report a creation again.
        MainActivity.roleInfoVo = null;
        RoleUpdateActivity reopened = openRolePage();
        assertEquals("剑客", text(reopened, R.id.fill_horizontal));
        assertEquals("10", text(reopened, R.id.disableHome));
        assertEquals("110", text(reopened, R.id.edit_query));
        assertEquals("创建角色成功", toast());
        assertEquals("s1", MainActivity.roleInfoVo.getServerId());
    }

    @Test
    public void levelUpWithANonIntegerLevelShowsAToastAndKeepsTheRole() {
        RoleUpdateActivity page = createRole();
        // A non-integer level is refused, and the stored role stays at 9.
        type(page, R.id.disableHome, "9.5");
        click(page, R.id.collapseActionView);
        assertEquals("角色等级和战力须为整数~", toast());
        assertEquals("9", MainActivity.roleInfoVo.getRoleLevel());
    }

    @Test
    public void payNeedsARoleAndAnAmountThenReachesTheSdkUnpaid() {
        click(main, R.id.accessibility_custom_action_9);
        assertEquals("请先创建角色", toast());
        createRole();
        click(main, R.id.accessibility_custom_action_9);
        assertEquals("请先输入充值金额~", toast());

        // Cleared so that the first XLSdk line belongs to this payment.
        ShadowLog.clear();
        type(main, R.id.accessibility_custom_action_26, "6");
        click(main, R.id.accessibility_custom_action_9);
        String sent = ShadowLog.getLogsForTag("XLSdk").get(0).msg;
        // The order id must be all digits; role and server come from the created role, and money
        // from the typed amount.
        assertTrue(sent, sent.matches("sdkPay \\{\"roleId\":\"r1\",\"serverId\":\"s1\",\"orderId\":\"\\d+\","
                + "\"extInfo\":\"测试\",\"money\":\"6\"}"));
    }

    @Test
    public void permissionButtonAsksForPhoneState() {
        click(main, R.id.chronometer);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void h5ButtonNeedsAnAddressThenLoadsIt() {
        // With no address, the H5 button only shows a toast.
        click(main, R.id.checkbox);
        assertEquals("请先输入h5链接", toast());
        type(main, R.id.default_activity_button, "https://example.org/h5");
        Intent started = webPageOf(R.id.checkbox);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The WebView is taken as the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/h5", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void giftCodeButtonShowsADialogWithAnInput() {
        click(main, R.id.content);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getView() instanceof EditText);
    }

    @Test
    public void userCentreButtonsOpenTheirPages() {
        int[] buttons = {R.id.center, R.id.browser_actions_menu_view, R.id.center_horizontal, R.id.buttonPanel};
        String[] titles = {"账号安全", "充值记录", "服务中心", "反馈"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(titles[i], webPageOf(buttons[i]).getStringExtra("title"));
        }
        // The last button passes a url extra instead of a title.
        assertEquals("https://www.baidu.com", webPageOf(R.id.center_vertical).getStringExtra("url"));
    }

    @Test
    public void backExitsThroughTheSdk() {
        // Back press goes out through the SDK's exit and finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
