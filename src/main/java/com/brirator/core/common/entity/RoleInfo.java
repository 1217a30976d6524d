/*
 * Holds a role's server, identity, level and VIP data. It has no constructors or setters, so only
 * reflective parsing such as Gson fills its fields, and callers only read them.
 */
package com.brirator.core.common.entity;

/**
 * 角色信息，由 Gson 从游戏传来的 JSON 解析（键名即字段名）
 */
public class RoleInfo {

    /**
     * 平台用户 ID
     */
    private String platformUId;

    /**
     * 区服 ID
     */
    private String serverId;

    /**
     * 区服名称
     */
    private String serverName;

    /**
     * 角色 ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色等级
     */
    private int roleLevel;

    /**
     * 角色创建时间
     */
    private long roleCTime;

    /**
     * VIP 等级
     */
    private int vipLevel;

    public String getPlatformUId() {
        return platformUId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * roleLevel and vipLevel read 0 when the JSON lacks their keys, which looks the same as a real
     * level of 0.
     */
    public int getRoleLevel() {
        return roleLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
