package com.brirator.core.common.constant;

/**
 * SDK 事件类型，*_REQ 为请求，*_RES 为结果
 */
public enum EventType {
    /**
     * 初始化结果
     */
    INIT_RES,

    /**
     * 检查权限请求
     */
    CHECK_PERMISSIONS_REQ,

    /**
     * 检查权限结果
     */
    CHECK_PERMISSIONS_RES,

    /**
     * 登录请求
     */
    LOGIN_REQ,

    /**
     * 登录结果
     */
    LOGIN_RES,

    /**
     * 登出请求
     */
    LOGOUT_REQ,

    /**
     * 登出结果
     */
    LOGOUT_RES,

    /**
     * 用户中心请求
     */
    USERCENTER_REQ,

    /**
     * 支付请求
     */
    PAY_REQ,

    /**
     * 支付结果
     */
    PAY_RES,

    /**
     * 查询历史订单请求
     */
    QUERY_ORDER_REQ,

    /**
     * 查询历史订单结果
     */
    QUERY_ORDER_RES,

    /**
     * 查询商品列表请求
     */
    QUERY_SKULIST_REQ,

    /**
     * 查询商品列表结果
     */
    QUERY_SKULIST_RES,

    /**
     * 查询订阅状态请求
     */
    QUERY_SUBSSTATUS_REQ,

    /**
     * 查询订阅状态结果
     */
    QUERY_SUBSSTATUS_RES,

    /**
     * 分享请求
     */
    SHARE_REQ,

    /**
     * 分享结果
     */
    SHARE_RES
}
