/*
 * Init request that sends only the BasePostData fields and adds none of its own.
 */
package com.brirator.task.entity.request;

/**
 * 初始化请求数据（只有基类字段）
 */
public class ReqInitData extends BasePostData {

    public ReqInitData() {
    }
}
