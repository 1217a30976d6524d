/*
 * Request for the product list that sends only what BasePostData carries and adds no fields of its
 * own.
 */
package com.brirator.task.entity.request;

/**
 * 查询商品列表请求数据（只有基类字段）
 */
public class QuerySkuListData extends BasePostData {

    public QuerySkuListData() {
    }
}
