/*
 * Packs one subscription purchase's data and signature for sending. The builder sets both fields
 * once. The class has no getters, so its contents are read only reflectively, for example by Gson.
 */
package com.brirator.core.common.entity;

/**
 * 待校验的订阅订单（随订阅状态查询发送给服务器）
 */
public class SubsOrder {

    /**
     * 购买数据（Base64 编码的订单 JSON）
     */
    private String purchaseData;

    /**
     * 购买签名
     */
    private String purchaseSign;

    private SubsOrder() {
    }

    /**
     * Either field stays null if the builder never set it. Nothing here checks that both are
     * present.
     */
    private SubsOrder(Builder builder) {
        purchaseData = builder.purchaseData;
        purchaseSign = builder.purchaseSign;
    }

    public static final class Builder {
        private String purchaseData;
        private String purchaseSign;

        public Builder() {
        }

        public Builder purchaseData(String val) {
            purchaseData = val;
            return this;
        }

        public Builder purchaseSign(String val) {
            purchaseSign = val;
            return this;
        }

        public SubsOrder build() {
            return new SubsOrder(this);
        }
    }
}
