/*
 * Event wrapping a RoleInfo for posting on the bus; the role info comes from the constructor and
 * can be replaced later through its setter.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.entity.RoleInfo;

/**
 * 更新角色信息
 *
 */


public class UpdateRoleInfoEvent {

    public UpdateRoleInfoEvent(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    private RoleInfo roleInfo;

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
