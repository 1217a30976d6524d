/*
 * Carries a subscription status query on top of BasePostData: the player's user, server and role,
 * the pay channel, and a list of SubsOrder purchase records. Values are gathered on the nested
 * Builder through chained setters and copied into the object once by build. The object has no
 * setters of its own, so its fields can change afterwards only through the list it holds.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.entity.SubsOrder;

import java.util.List;

/**
 * 查询订阅状态请求数据
 */
public class QuerySubsStatusOrderData extends BasePostData {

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
     * 支付渠道 ID
     */
    private int payChannelId;

    /**
     * 订阅购买记录
     */
    private List<SubsOrder> orderData;

    /**
     * Private so that creation always goes through the Builder.
     */
    private QuerySubsStatusOrderData() {
    }

    /**
     * The object may be kept and sent again; each send gets a new timestamp and sign.
     */
    private QuerySubsStatusOrderData(Builder builder) {
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        payChannelId = builder.payChannelId;
        // The list is kept by reference, not copied, so changes a caller makes to it after build
        // show up in this object.
        orderData = builder.orderData;
    }

    public static final class Builder {
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        /**
         * An int, so if payChannelId is never called the object builds with 0 rather than null.
         */
        private int payChannelId;
        private List<SubsOrder> orderData;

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

        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        public Builder orderData(List<SubsOrder> val) {
            orderData = val;
            return this;
        }

        public QuerySubsStatusOrderData build() {
            return new QuerySubsStatusOrderData(this);
        }
    }
}
