/*
 * Carries one purchase from the game's request through order creation to the store payload. The
 * builder fixes the game and role fields. The setters let the server's order number, goods ID,
 * amount and currency replace or add values afterwards. The whole object then round-trips through
 * JSON via toDevPayload and loadFromDevPayload.
 */
package com.brirator.core.common.entity;

import android.text.TextUtils;

import com.brirator.core.common.util.http.GsonUtil;

/**
 * 支付信息。订单号、商品 ID、金额和币种在创建订单后由服务器返回值覆盖。
 */
public class PaymentInfo {

    /**
     * 商品编码
     */
    private String productCode;

    /**
     * 游戏订单号
     */
    private String gameOrderId;

    /**
     * 游戏透传参数
     */
    private String gameExt;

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
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currency;

    /**
     * 支付渠道 ID
     */
    private int payChannelId;

    /**
     * 平台订单号
     */
    private String platformOrderId;

    /**
     * 商店商品 ID
     */
    private String goodsId;

    /**
     * A no-argument constructor leaves every field null and payChannelId 0. Its only caller shown
     * is Gson-style reflection, as in loadFromDevPayload.
     */
    private PaymentInfo() {
    }

    /**
     * Fields not given to the builder stay null (payChannelId 0); nothing is checked here.
     */
    private PaymentInfo(Builder builder) {
        productCode = builder.productCode;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        amount = builder.amount;
        currency = builder.currency;
        payChannelId = builder.payChannelId;
    }

    /**
     * The whole object as JSON, stored as the purchase's developer payload and in the local order
     * records.
     */
    public String toDevPayload() {
        // Because the serialized form is the full object, any value set through the setters before
        // this call is included, and one set later is not.
        return GsonUtil.getInstance().toJson(this);
    }

    /**
     * Reads back what toDevPayload wrote. A null or empty payload gives null.
     */
    public static PaymentInfo loadFromDevPayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        // The result has exactly the fields present in the JSON. Keys that are missing stay null,
        // or 0 for payChannelId.
        return GsonUtil.getInstance().fromJson(payload, PaymentInfo.class);
    }

    public String getProductCode() {
        return productCode;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getGameExt() {
        return gameExt;
    }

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

    public String getAmount() {
        return amount;
    }

    /**
     * Amount, currency, platform order ID and goods ID are the only fields that can change after
     * build. Everything else is fixed by the builder.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    /**
     * platformOrderId has no builder method, so it stays null until this setter or a parsed
     * payload supplies it.
     */
    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * goodsId, like platformOrderId, is set only here or by parsing, never through the builder.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Each method overwrites its field and returns the same builder, so calls chain in any order.
     * A repeated call keeps the last value.
     */
    public static final class Builder {
        private String productCode;
        private String gameOrderId;
        private String gameExt;
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String amount;
        private String currency;
        private int payChannelId;

        public Builder() {
        }

        public Builder productCode(String val) {
            productCode = val;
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

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        /**
         * Creates a new PaymentInfo on every call. The builder keeps its values, so it can be
         * changed and built again without affecting objects already built.
         */
        public PaymentInfo build() {
            return new PaymentInfo(this);
        }
    }
}
