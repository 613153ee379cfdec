// Stand-in for the game SDK's order: what the demo app hands to sdkPay.
package com.xl.sdklibrary.vo;

public class PayInfoVo {
    private String roleId;
    private String serverId;
    private String orderId;
    private String extInfo;
    private String money;

    public static class Builder {
        private final PayInfoVo payInfo = new PayInfoVo();

        public Builder setRoleId(String roleId) {
            payInfo.roleId = roleId;
            return this;
        }

        public Builder setServerId(String serverId) {
            payInfo.serverId = serverId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            payInfo.orderId = orderId;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            payInfo.extInfo = extInfo;
            return this;
        }

        public Builder setMoney(String money) {
            payInfo.money = money;
            return this;
        }

        public PayInfoVo build() {
            return payInfo;
        }
    }
}
