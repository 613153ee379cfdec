/*
 * Keeps the last role the game reported in one static field shared by every caller, so role
 * reports and payments read the same role. The getters dereference it without a check, so
 * setGameRoleInfo must have succeeded at least once before any of them is called.
 */
package com.quicksdk.apiadapter.qinghuagame;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 保存游戏上报的角色信息，供上报与支付读取
 */
public class CheckGameRoleInfo {

    /**
     * Stays null until the first successful set; a null argument throws and leaves the previous
     * role in place.
     */
    private static GameRoleInfo gameRoleInfo;

    /**
     * Throws when the game hands in no role, so that callers fail with this message.
     */
    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo == null) {
            throw new IllegalArgumentException("GameRoleInfo is null");
        }
        gameRoleInfo = roleInfo;
    }

    public static String getGameRoleID() {
        return gameRoleInfo.getGameRoleID();
    }

    public static String getGameRoleLevel() {
        return gameRoleInfo.getGameRoleLevel();
    }

    public static String getGameRoleName() {
        return gameRoleInfo.getGameRoleName();
    }

    public static String getServerID() {
        return gameRoleInfo.getServerID();
    }

    public static String getServerName() {
        return gameRoleInfo.getServerName();
    }
}
