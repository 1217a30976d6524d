/*
 * Reply to a payment notification that adds a server-sent test-order flag to BaseResponse.
 * testOrder has no setter, so only parsing can set it. notifyServerResult can be set either by the
 * Builder or later through setNotifyServerResult, and being transient it never takes part in
 * serialization.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

/**
 * 支付结果通知（验单）返回数据
 */
public class PayNotifyResult extends BaseResponse {

    /**
     * 是否测试订单
     */
    private boolean testOrder;

    /**
     * 通知服务器结果（只在客户端使用，不参与序列化）
     */
    private transient BaseResult notifyServerResult;

    private PayNotifyResult() {
    }

    /**
     * Used for local failures: only the notify result is set, res stays null.
     */
    private PayNotifyResult(Builder builder) {
        notifyServerResult = builder.notifyServerResult;
    }

    public boolean isTestOrder() {
        return testOrder;
    }

    public BaseResult getNotifyServerResult() {
        return notifyServerResult;
    }

    public void setNotifyServerResult(BaseResult notifyServerResult) {
        this.notifyServerResult = notifyServerResult;
    }

    public static final class Builder {
        private BaseResult notifyServerResult;

        public Builder() {
        }

        public Builder notifyServerResult(BaseResult val) {
            notifyServerResult = val;
            return this;
        }

        public PayNotifyResult build() {
            return new PayNotifyResult(this);
        }
    }
}
