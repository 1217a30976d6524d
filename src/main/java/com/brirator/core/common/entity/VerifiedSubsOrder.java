/*
 * Describes a subscription after checking: the store order number, expiry time, validity flag,
 * product code and goods ID. The builder creates it locally. The private no-argument constructor
 * lets reflective parsing create it from server or cached JSON.
 */
package com.brirator.core.common.entity;

/**
 * 已校验的订阅订单。由 Builder 或 Gson（服务器返回、本地缓存）创建。
 */
public class VerifiedSubsOrder {

    /**
     * 商店订单号
     */
    private String purchaseOrderId;

    /**
     * 过期时间（毫秒）
     */
    private long expiryTime;

    /**
     * 是否有效
     */
    private boolean isEffect;

    /**
     * 商品编码
     */
    private String productCode;

    /**
     * 商店商品 ID
     */
    private String goodsId;

    private VerifiedSubsOrder() {
    }

    /**
     * Unset builder values come through as null strings, an expiryTime of 0 and an isEffect of
     * false. A record built without them therefore reads as not valid and already expired.
     */
    private VerifiedSubsOrder(Builder builder) {
        purchaseOrderId = builder.purchaseOrderId;
        expiryTime = builder.expiryTime;
        isEffect = builder.isEffect;
        productCode = builder.productCode;
        goodsId = builder.goodsId;
    }

    /**
     * Chained setters overwrite their field and return the builder. build can be called
     * repeatedly, and each call gives a new object.
     */
    public static final class Builder {
        private String purchaseOrderId;
        private long expiryTime;
        private boolean isEffect;
        private String productCode;
        private String goodsId;

        public Builder() {
        }

        public Builder purchaseOrderId(String val) {
            purchaseOrderId = val;
            return this;
        }

        public Builder expiryTime(long val) {
            expiryTime = val;
            return this;
        }

        public Builder isEffect(boolean val) {
            isEffect = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        public Builder goodsId(String val) {
            goodsId = val;
            return this;
        }

        public VerifiedSubsOrder build() {
            return new VerifiedSubsOrder(this);
        }
    }
}
