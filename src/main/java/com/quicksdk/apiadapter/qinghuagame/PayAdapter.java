/*
 * Starts a channel payment and relays its result to QuickSDK's pay notifier. pay stores the order
 * id and order info, records the role, builds a product map for PPKKSDK.pay, and lets the SDK's
 * listener call paySuccessed or payFailed. The adapter is one shared instance, and orderID and
 * orderInfo are kept between calls, so every result method reports on the most recent order. atPay
 * becomes true once a payment starts. It is cleared only when pay throws or through setAtPay, and
 * the result listener leaves it unchanged.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;
import java.util.Map;

import ppkk.PKListener;
import ppkk.PPKKSDK;

/**
 * 实现平台接口
 * 本类主要完成支付功能
 */
public class PayAdapter implements IPayAdapter {
    /**
     * Copied from ActivityAdapter.TAG when the singleton is created.
     */
    private String tag = ActivityAdapter.TAG;

    private String orderID;
    private OrderInfo orderInfo;
    /**
     * Read and written by other code through isAtPay and setAtPay.
     */
    private boolean atPay; //是否正在支付

    public boolean isAtPay() {
        return atPay;
    }

    public void setAtPay(boolean atPay){
        this.atPay=atPay;
    }
    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    @Override
    public void pay(Activity activity, String order, String extrasParams, OrderInfo info, GameRoleInfo roleInfo) {
        Log.d(tag, "pay");
        this.orderID = order;
        this.orderInfo = info;
        // Stored first, so that a missing order info is reported with an empty cpOrderID rather
        // than that of an earlier order.
        if (info == null) {
            Log.e(tag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        try {
              // A null roleInfo makes the role lookups below throw NullPointerException, which the
              // catch reports as a pay failure.
              CheckGameRoleInfo.setGameRoleInfo(roleInfo);
                atPay = true;

            Log.d(tag, "CheckGameRoleInfo.getGameRoleID()===" + CheckGameRoleInfo.getGameRoleID());
            Log.d(tag, "(int) orderInfo.getAmount()===" + (int) orderInfo.getAmount());
            Log.d(tag, "roleInfo.getServerID()===" + roleInfo.getServerID());
            Log.d(tag, "orderInfo.getGoodsName()===" + orderInfo.getGoodsName());
            Log.d(tag, "getGoodsDes()===" + getGoodsDes());
            Log.d(tag, "getOrderId()===" + getOrderId());

            final Map<String, String> productMap = new HashMap<String, String>();
            productMap.put("cpOrderId", order);
            // The amount is sent as its string form. buyCount is always "1", whatever count the
            // order info carries.
            productMap.put("money", String.valueOf(info.getAmount()));
            productMap.put("buyCount", "1");
            productMap.put("productId", info.getGoodsID());//产品ID
            productMap.put("productName", info.getGoodsName());//产品名称
            productMap.put("productDes", info.getGoodsDesc());//产品描述
            productMap.put("roleId", roleInfo.getGameRoleID());//角色ID
            productMap.put("roleLevel", roleInfo.getGameRoleLevel());//角色等级
            productMap.put("roleName", roleInfo.getGameRoleName());//角色名称
            productMap.put("serverId", roleInfo.getServerID());//区名ID
            productMap.put("serverName", roleInfo.getServerName());//区名名称
            // ext repeats the order id that was sent as cpOrderId.
            productMap.put("ext", order);
            PPKKSDK.pay(productMap, new PKListener() {

                @Override
                public void onFinish(Map<String, String> order, boolean success) {
                    // The SDK's order map is ignored. Any unsuccessful finish, including one where
                    // the player backs out, is reported as a failure rather than a cancel.
                    if (success) {
                        paySuccessed();
                    } else {
                        payFailed("支付失败");
                    }
                }

            });
        } catch (Exception ex) {
            // The only place inside pay that clears the flag.
            atPay = false;
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }
    }

    /**
     * The count is prefixed only when it is not 1: count 1 with "Gold" gives "Gold", and count 10
     * gives "10Gold". orderInfo must be set.
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                + orderInfo.getGoodsName();
    }

    /**
     * Falls back to the order info's cpOrderID when the stored id is null or empty.
     */
    public String getOrderId() {
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID()
                : orderID;
    }

    /**
     * Joins the fixed callback base, the channel type and the product code with slashes.
     */
    public String getCallbackURL() {
        StringBuilder callbackUrl = new StringBuilder();
        callbackUrl.append("http://callback.sdk.quicksdk.net/callback/")
                .append(AppConfig.getInstance().getChannelType())
                .append("/").append(AppConfig.getInstance().getProductCode());
        return callbackUrl.toString();
    }

    /**
     * 支付结果回调函数
     */
    public void paySuccessed() {
        Log.d(tag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the stored order id together with the cpOrderID and extras of the stored
            // order info.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderID,
                    orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable t) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(t);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
        }
    }

    public void payFailed(String reason) {
        Log.e(tag, "pay failed: " + reason);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // orderInfo is null when pay() is called without order info
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), (reason == null) ? "" : reason, "");
        }
    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the cpOrderID of the most recently stored order.
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }


    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

    }
}
