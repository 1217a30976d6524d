/*
 * Carries the order fields the game supplies for a purchase: order number, pass-through data,
 * product code, amount and currency. Values are set once through the builder and are read-only
 * afterwards, because the class has getters but no setters.
 */
package com.brirator.core.common.entity;

/**
 * 游戏传入的支付信息
 */
public class SdkPaymentInfo {

    /**
     * 游戏订单号
     */
    private String gameOrderId;

    /**
     * 游戏透传参数
     */
    private String gameExt;

    /**
     * 商品编码
     */
    private String productCode;

    /**
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currency;

    /**
     * The no-argument constructor yields an object whose fields are all null. Every getter then
     * returns null.
     */
    private SdkPaymentInfo() {
    }

    /**
     * Fields not given to the builder stay null; nothing is checked here.
     */
    private SdkPaymentInfo(Builder builder) {
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        productCode = builder.productCode;
        amount = builder.amount;
        currency = builder.currency;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Setters only store values and return the builder for chaining. Nothing is required, so build
     * works even with no calls, giving all fields null.
     */
    public static final class Builder {
        private String gameOrderId;
        private String gameExt;
        private String productCode;
        private String amount;
        private String currency;

        public Builder() {
        }

        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        public Builder gameExt(String val) {
            gameExt = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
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

        /**
         * Each call makes a separate object from the builder's current values. Later builder
         * changes do not reach objects already built.
         */
        public SdkPaymentInfo build() {
            return new SdkPaymentInfo(this);
        }
    }
}
