/*
 * Carries the fields of a history-order query (platform user, server and role) on top of the
 * BasePostData base, and is built only through the nested Builder. Each Builder setter stores one
 * value and returns the same Builder, so calls chain. build copies the five values into a new
 * object, and any setter that was never called leaves its field null.
 */
package com.brirator.task.entity.request;

/**
 * 查询历史订单请求数据
 */
public class QueryHistoryOrderData extends BasePostData {

    /**
     * 平台用户 ID
     */
    private String platformUId;

    /**
     * 服务器 ID
     */
    private String serverId;

    /**
     * 服务器名称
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
     * Private so that outside code must go through the Builder; the object has no setters, so its
     * fields stay fixed once it is built.
     */
    private QueryHistoryOrderData() {
    }

    private QueryHistoryOrderData(Builder builder) {
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
    }

    public static final class Builder {
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder roleName(String val) {
            roleName = val;
            return this;
        }

        public QueryHistoryOrderData build() {
            return new QueryHistoryOrderData(this);
        }
    }
}
