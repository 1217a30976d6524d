/*
 * Reply listing product ids, split into one-time and subscription lists; both are filled only by
 * parsing, and either one stays null when the reply leaves it out.
 */
package com.brirator.task.entity.response;

import java.util.List;

/**
 * 查询商品列表返回数据
 */
public class QuerySkuListResult extends BaseResponse {

    /**
     * 一次性商品 ID 列表
     */
    private List<String> inappSkuList;

    /**
     * 订阅商品 ID 列表
     */
    private List<String> subsSkuList;

    public QuerySkuListResult() {
    }

    public List<String> getInappSkuList() {
        return inappSkuList;
    }

    public List<String> getSubsSkuList() {
        return subsSkuList;
    }
}
