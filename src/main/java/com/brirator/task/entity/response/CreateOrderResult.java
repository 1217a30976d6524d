/*
 * Reply to order creation: the platform order id, store product id, amount and currency arrive
 * from the server and are read through getters. productCode has only a setter and is never read
 * inside this class.
 */
package com.brirator.task.entity.response;

/**
 * 创建订单返回数据
 */
public class CreateOrderResult extends BaseResponse {

    /**
     * 平台订单号
     */
    private String platformOrderId;

    /**
     * Google Play 商品 ID
     */
    private String goodsId;

    /**
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currency;

    /**
     * 商品编码（由客户端按请求填写）
     */
    private String productCode;

    public CreateOrderResult() {
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
