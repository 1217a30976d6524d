package com.brirator.core.common.entity;

/**
 * 历史订单，由 Gson 从服务器返回中解析，再原样转给游戏
 */
public class HistoryOrder {

    /**
     * 平台订单号
     */
    private String platformOrderId;

    /**
     * 游戏订单号
     */
    private String gameOrderId;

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
     * 订单状态
     */
    private int status;

    /**
     * 创建时间（毫秒）
     */
    private long createTime;
}
