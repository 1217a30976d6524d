/*
 * Request body for creating a pay order. Values are set on Builder and copied into private fields
 * that have no getters, so they are read only by reflection when GsonUtil turns the object into
 * JSON. BasePostData adds the shared info, the timestamp and the signature.
 */
package com.brirator.task.entity.request;

/**
 * 创建订单请求数据
 */
public class CreateOrderData extends BasePostData {

    /**
     * 平台用户 ID
     */
    private String platformUId;

    /**
     * 支付渠道 ID
     */
    private int payChannelId;

    /**
     * 商品编码
     */
    private String productCode;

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
     * 游戏订单号
     */
    private String gameOrderId;

    /**
     * 游戏透传参数
     */
    private String gameExt;

    /**
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currency;

    /**
     * Builder does not use this constructor; it leaves every field null or zero, and being private
     * it keeps outside callers from making an empty order.
     */
    private CreateOrderData() {
    }

    /**
     * Values are copied at build time, so changing the Builder afterwards does not alter an object
     * already built.
     */
    private CreateOrderData(Builder builder) {
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        amount = builder.amount;
        currency = builder.currency;
    }

    /**
     * No field is required or validated: build() with nothing set gives null strings and
     * payChannelId 0.
     */
    public static final class Builder {
        private String platformUId;
        private int payChannelId;
        private String productCode;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String gameOrderId;
        private String gameExt;
        private String amount;
        private String currency;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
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

        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        public Builder gameExt(String val) {
            gameExt = val;
            return this;
        }

        /**
         * amount is kept as the given text, with no number parsing or formatting.
         */
        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        /**
         * Each call returns a new object, so one Builder can produce several orders, each with the
         * values set at that moment.
         */
        public CreateOrderData build() {
            return new CreateOrderData(this);
        }
    }
}
