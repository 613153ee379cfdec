// Stand-in for the game SDK's role: the eight fields the demo app reports and saves as JSON.
package com.xl.sdklibrary.vo;

public class RoleInfoVo {
    private String roleName;
    private String roleId;
    private String rolePower;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String roleRechargeAmount;
    private String roleStage;

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleRechargeAmount() {
        return roleRechargeAmount;
    }

    public String getRoleStage() {
        return roleStage;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public static class Builder {
        private final RoleInfoVo roleInfo = new RoleInfoVo();

        public Builder setRoleName(String roleName) {
            roleInfo.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            roleInfo.roleId = roleId;
            return this;
        }

        public Builder setRolePower(String rolePower) {
            roleInfo.rolePower = rolePower;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            roleInfo.roleLevel = roleLevel;
            return this;
        }

        public Builder setServerId(String serverId) {
            roleInfo.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            roleInfo.serverName = serverName;
            return this;
        }

        public Builder setRoleRechargeAmount(String roleRechargeAmount) {
            roleInfo.roleRechargeAmount = roleRechargeAmount;
            return this;
        }

        public Builder setRoleStage(String roleStage) {
            roleInfo.roleStage = roleStage;
            return this;
        }

        public RoleInfoVo build() {
            return roleInfo;
        }
    }
}
