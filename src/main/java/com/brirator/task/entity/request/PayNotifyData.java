/*
 * Request body for telling the pay server a purchase result. It joins the order details (server,
 * role, product, amount, currency, platform order id) with the store purchase fields (id, order
 * id, data, signature, status, sku type). Values enter only through Builder and are copied into
 * private fields at build(). They leave as JSON through GsonUtil, with BasePostData supplying the
 * shared info, timestamp and signature.
 */
package com.brirator.task.entity.request;

/**
 * 支付结果通知（验单）请求数据
 */
public class PayNotifyData extends BasePostData {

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
     * 平台订单号
     */
    private String platformOrderId;

    /**
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currency;

    /**
     * 购买 ID
     */
    private String purchaseId;

    /**
     * Google Play 订单号
     */
    private String purchaseOrderId;

    /**
     * 购买数据（Base64）
     */
    private String purchaseData;

    /**
     * 购买签名
     */
    private String purchaseSign;

    /**
     * 支付状态码
     */
    private int purchaseStatus;

    /**
     * 扩展参数
     */
    private String extArgs;

    /**
     * 商品类型：inapp 或 subs
     */
    private String skuType;

    /**
     * Builder does not use this constructor; being private, it keeps outside callers from creating
     * an unfilled notification.
     */
    private PayNotifyData() {
    }

    /**
     * Copies all seventeen builder values; a field added to Builder must also be copied here, or
     * it keeps its default in the object.
     */
    private PayNotifyData(Builder builder) {
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        platformOrderId = builder.platformOrderId;
        amount = builder.amount;
        currency = builder.currency;
        purchaseId = builder.purchaseId;
        purchaseOrderId = builder.purchaseOrderId;
        purchaseData = builder.purchaseData;
        purchaseSign = builder.purchaseSign;
        purchaseStatus = builder.purchaseStatus;
        extArgs = builder.extArgs;
        skuType = builder.skuType;
    }

    /**
     * The only value readable from outside; every other field is reached only by serialization.
     */
    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    /**
     * No setter validates or requires anything; each one stores its value and returns this for
     * chaining.
     */
    public static final class Builder {
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String platformUId;
        /**
         * payChannelId and purchaseStatus default to 0 when not set, so an unset status cannot be
         * told apart from a status of 0.
         */
        private int payChannelId;
        private String productCode;
        private String platformOrderId;
        private String amount;
        private String currency;
        private String purchaseId;
        private String purchaseOrderId;
        private String purchaseData;
        private String purchaseSign;
        private int purchaseStatus;
        private String extArgs;
        private String skuType;

        public Builder() {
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

        public Builder platformOrderId(String val) {
            platformOrderId = val;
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

        public Builder purchaseId(String val) {
            purchaseId = val;
            return this;
        }

        public Builder purchaseOrderId(String val) {
            purchaseOrderId = val;
            return this;
        }

        /**
         * purchaseData is stored as given; no Base64 encoding or decoding happens here.
         */
        public Builder purchaseData(String val) {
            purchaseData = val;
            return this;
        }

        public Builder purchaseSign(String val) {
            purchaseSign = val;
            return this;
        }

        public Builder purchaseStatus(int val) {
            purchaseStatus = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * skuType is not checked against inapp or subs; any string is kept.
         */
        public Builder skuType(String val) {
            skuType = val;
            return this;
        }

        /**
         * Each build() makes a new object from the values set so far, and the Builder stays
         * reusable.
         */
        public PayNotifyData build() {
            return new PayNotifyData(this);
        }
    }
}
