/*
 * Reply to a history-order query; orderList is filled only by parsing and stays null when the
 * reply leaves it out.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.HistoryOrder;

import java.util.List;

/**
 * 查询历史订单返回数据
 */
public class QueryHistoryOrderResult extends BaseResponse {

    /**
     * 历史订单列表
     */
    private List<HistoryOrder> orderList;

    public QueryHistoryOrderResult() {
    }

    public List<HistoryOrder> getOrderList() {
        return orderList;
    }
}
