/*
 * Collects role fields from a form, checks the required ones, and reports the role to the SDK
 * either as a new role or as a level-up. The role is also published to MainActivity.roleInfoVo so
 * payment can use it. On opening, a role saved by an earlier successful report is loaded back into
 * the form and reported again as a creation. The createRole flag, set just before each SDK call,
 * tells the shared listener which success toast to show. On success, the listener stores
 * MainActivity.roleInfoVo as JSON so the next visit can restore it.
 */
package com.xl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.ljzx.R;
import com.xl.sdklibrary.XLSdkConfig;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.ui.activity.BaseActivity;
import com.xl.sdklibrary.utils.GsonUtils;
import com.xl.sdklibrary.utils.SpUtils;
import com.xl.sdklibrary.utils.StringUtils;
import com.xl.sdklibrary.utils.ToastUtils;
import com.xl.sdklibrary.vo.RoleInfoVo;

/**
 * 角色创建/更新页面
 */
public class RoleUpdateActivity extends BaseActivity {
    /**
     * SpUtils key holding the JSON of the last role whose upload succeeded. It is written in
     * uploadRoleSuccess and read in initRole.
     */
    private static final String saveRoleInfo = "save_role_info";

    /**
     * Taking an Activity lets startActivity launch the explicit intent without needing the
     * new-task flag that a plain Context would require.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, RoleUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String setLayout() {
        return "activity_role_update";
    }

    @Override
    protected void loadData() {

    }

    /**
     * True for a create report and false for an update. It is set right before each SDK call and
     * read only by uploadRoleSuccess to pick the toast.
     */
    private boolean createRole = true;

    @Override
    protected void initView(View view) {

        TextView tvCreateRole = view.findViewById(R.id.clip_horizontal);
        TextView tvUpdateRole = view.findViewById(R.id.collapseActionView);
        ImageView ivBack = view.findViewById(R.id.accessibility_custom_action_6);
        // This runs before the click listeners are attached, so a restored role can be reported
        // before the user touches anything.
        initRole(view);
        tvCreateRole.setOnClickListener(v -> {
            RoleInfoVo roleInfoVo = getRoleInfo(view);
            if (roleInfoVo != null) {
                createRole = true;
                // The role is assigned before the SDK answers, so MainActivity's pay button
                // accepts it whether or not the upload succeeds.
                MainActivity.roleInfoVo = roleInfoVo;
                XLSdkConfig.createRole(roleInfoVo, listener);
            }

        });

        tvUpdateRole.setOnClickListener(v -> {
            RoleInfoVo roleInfoVo = getRoleInfo(view);
            if (roleInfoVo != null) {
                createRole = false;
                //等级+1、战力+10后上报
                try {
                    // Level and power are raised on the object that gets reported and later saved.
                    // For example, level "9" and power "100" become "10" and "110". The form is
                    // not changed, so pressing update twice reports 10 and 110 both times; the
                    // raised values reach the form only when initRole restores them on a later
                    // visit.
                    roleInfoVo.setRoleLevel(String.valueOf(Integer.parseInt(roleInfoVo.getRoleLevel()) + 1));
                    roleInfoVo.setRolePower(String.valueOf(Integer.parseInt(roleInfoVo.getRolePower()) + 10));
                } catch (NumberFormatException e) {
                    // Text that is not an integer, or that falls outside int range, stops the
                    // update before anything is reported or published.
                    ToastUtils.showCustomToast(RoleUpdateActivity.this, "角色等级和战力须为整数~");
                    return;
                }
                MainActivity.roleInfoVo = roleInfoVo;

                XLSdkConfig.roleUpdate(roleInfoVo, listener);
            }

        });

        ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Reads all eight fields and checks six of them in the order name, id, power, level, server
     * id, server name. The first empty one shows a toast and makes the method return null.
     * Recharge amount and stage are copied through even when blank.
     */
    private RoleInfoVo getRoleInfo(View view) {
        EditText etRoleName = view.findViewById(R.id.fill_horizontal);
        EditText etRoleId = view.findViewById(R.id.fill);
        EditText etRolePower = view.findViewById(R.id.edit_query);
        EditText etRoleLevel = view.findViewById(R.id.disableHome);
        EditText etServerId = view.findViewById(R.id.expand_activities_button);
        EditText etServerName = view.findViewById(R.id.expanded_menu);
        EditText etRoleRechargeAmount = view.findViewById(R.id.dialog_button);
        EditText etRoleStage = view.findViewById(R.id.end);

        String roleName, roleId, rolePower, roleLevel, serverId, serverName, roleRechargeAmount, roleStage;
        roleName = etRoleName.getText().toString();
        if (StringUtils.stringIsEmpty(roleName)) {
            ToastUtils.showCustomToast(this, "请输入角色名~");
            return null;
        }
        roleId = etRoleId.getText().toString();
        if (StringUtils.stringIsEmpty(roleId)) {
            ToastUtils.showCustomToast(this, "请输入角色id~");
            return null;
        }
        rolePower = etRolePower.getText().toString();
        if (StringUtils.stringIsEmpty(rolePower)) {
            ToastUtils.showCustomToast(this, "请输入角色战力~");
            return null;
        }
        roleLevel = etRoleLevel.getText().toString();
        if (StringUtils.stringIsEmpty(roleLevel)) {
            ToastUtils.showCustomToast(this, "请输入角色等级~");
            return null;
        }
        serverId = etServerId.getText().toString();
        if (StringUtils.stringIsEmpty(serverId)) {
            ToastUtils.showCustomToast(this, "请输入区服id~");
            return null;
        }
        serverName = etServerName.getText().toString();
        if (StringUtils.stringIsEmpty(serverName)) {
            ToastUtils.showCustomToast(this, "请输入区服名称~");
            return null;
        }
        // 非必填
        roleRechargeAmount = etRoleRechargeAmount.getText().toString();

        roleStage = etRoleStage.getText().toString();
        RoleInfoVo.Builder builder = new RoleInfoVo.Builder();
        builder.setRoleName(roleName).setRoleId(roleId)
                .setRolePower(rolePower).setRoleLevel(roleLevel)
                .setServerId(serverId).setServerName(serverName)
                .setRoleRechargeAmount(roleRechargeAmount)
                .setRoleStage(roleStage);

        // Every value stays a string, and nothing here checks that power or level parse as
        // numbers.
        return builder.build();
    }

    /**
     * Only fields whose saved value is non-empty are copied into the form, so blank saved values
     * leave the layout's text untouched. The form is then read back through getRoleInfo and
     * reported as a creation.
     */
    private void initRole(View view) {
        try {
            String roleInfo = SpUtils.getString(saveRoleInfo);
            if (StringUtils.stringNotEmpty(roleInfo)) {
                EditText etRoleName = view.findViewById(R.id.fill_horizontal);
                EditText etRoleId = view.findViewById(R.id.fill);
                EditText etRolePower = view.findViewById(R.id.edit_query);
                EditText etRoleLevel = view.findViewById(R.id.disableHome);
                EditText etServerId = view.findViewById(R.id.expand_activities_button);
                EditText etServerName = view.findViewById(R.id.expanded_menu);
                EditText etRoleRechargeAmount = view.findViewById(R.id.dialog_button);
                EditText etRoleStage = view.findViewById(R.id.end);
                // A parse error, or a null result that then fails on getRoleName, ends up in the
                // catch below.
                RoleInfoVo roleInfoVo = GsonUtils.fromJson(roleInfo, RoleInfoVo.class);
                if (StringUtils.stringNotEmpty(roleInfoVo.getRoleName())) {
                    etRoleName.setText(roleInfoVo.getRoleName());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getRoleId())) {
                    etRoleId.setText(roleInfoVo.getRoleId());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getRolePower())) {
                    etRolePower.setText(roleInfoVo.getRolePower());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getRoleLevel())) {
                    etRoleLevel.setText(roleInfoVo.getRoleLevel());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getServerId())) {
                    etServerId.setText(roleInfoVo.getServerId());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getServerName())) {
                    etServerName.setText(roleInfoVo.getServerName());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getRoleRechargeAmount())) {
                    etRoleRechargeAmount.setText(roleInfoVo.getRoleRechargeAmount());
                }
                if (StringUtils.stringNotEmpty(roleInfoVo.getRoleStage())) {
                    etRoleStage.setText(roleInfoVo.getRoleStage());
                }

                // Re-reading the form applies the same required-field checks, so a saved role
                // missing a required value shows a toast and is not reported.
                RoleInfoVo roleInfoVoNew = getRoleInfo(view);
                if (roleInfoVoNew != null) {
                    createRole = true;
                    MainActivity.roleInfoVo = roleInfoVoNew;
                    XLSdkConfig.createRole(roleInfoVoNew, listener);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the screen still opens, with a form that may be empty or
            // partly filled.
            e.printStackTrace();
        }


    }


    /**
     * Create, update and restore all pass this listener, and uploadRoleSuccess is the only
     * callback with a body.
     */
    private SdkEventListener listener = new SdkEventListener() {
        @Override
        public void initSuccess(int code, String message) {
        }

        @Override
        public void initFail(int code, String message) {

        }

        @Override
        public void paySuccess(String orderId, String userId) {


        }

        @Override
        public void payFail(int code, String message, String userId) {

        }

        @Override
        public void loginSuccess(String token, String data) {

        }

        @Override
        public void loginFail(int code, String message) {

        }

        @Override
        public void logoutSuccess(int code, String message) {

        }

        @Override
        public void uploadRoleSuccess(int code, String message) {
            // This reflects whichever of the create button, update button or initRole set the flag
            // most recently.
            if (createRole) {
                ToastUtils.showCustomToast(RoleUpdateActivity.this, "创建角色成功");
            } else {
                ToastUtils.showCustomToast(RoleUpdateActivity.this, "角色升级成功");
            }
            //上报成功后保存角色信息
            SpUtils.saveString(saveRoleInfo, GsonUtils.toJson(MainActivity.roleInfoVo));
        }


        @Override
        public void uploadRoleFail(int code, String message) {

        }
    };
}
