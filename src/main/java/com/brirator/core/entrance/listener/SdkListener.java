package com.brirator.core.entrance.listener;

import com.brirator.core.common.entity.HistoryOrder;

import java.util.List;

/**
 * SDK 回调（初始化、登录、登出、退出、支付、查询订单、分享）
 */
public interface SdkListener {

    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     */
    void onInitFail(int code, String msg);

    /**
     * 登录成功
     */
    void onLogin(String platformUId, String platformToken);

    /**
     * 登录失败
     */
    void onLoginFail(int code, String msg);

    /**
     * 登出成功
     */
    void onLogoutSuccess();

    /**
     * 登出失败
     */
    void onLogoutFail();

    /**
     * 退出游戏
     */
    void onExit(int status);

    /**
     * 支付成功
     */
    void onPaySuccess(String gameExt);

    /**
     * 支付失败
     */
    void onPayFail(String gameExt, int code, String errMsg);

    /**
     * 查询历史订单成功
     */
    void onQueryOrderSuccess(List<HistoryOrder> orderList);

    /**
     * 查询历史订单失败
     */
    void onQueryOrderFail();

    /**
     * 分享成功
     */
    void onShareSuccess(String platform);

    /**
     * 取消分享
     */
    void onShareCancel(String platform);

    /**
     * 分享失败
     */
    void onShareError(String platform);
}
