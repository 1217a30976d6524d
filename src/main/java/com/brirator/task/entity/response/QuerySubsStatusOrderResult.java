/*
 * Reply to a subscription status query; the verified orders come as a list that only parsing fills
 * and that stays null when absent.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.VerifiedSubsOrder;

import java.util.List;

/**
 * 查询订阅状态返回数据
 */
public class QuerySubsStatusOrderResult extends BaseResponse {

    /**
     * 已验证的订阅订单列表
     */
    private List<VerifiedSubsOrder> orderListStatus;

    public QuerySubsStatusOrderResult() {
    }

    public List<VerifiedSubsOrder> getOrderListStatus() {
        return orderListStatus;
    }
}
