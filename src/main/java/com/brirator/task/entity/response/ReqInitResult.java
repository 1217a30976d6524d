/*
 * Init reply that adds nothing to BaseResponse; its Builder lets the client make one holding only
 * a result, with timestamp left at 0 and sign left null.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

/**
 * 初始化返回数据
 */
public class ReqInitResult extends BaseResponse {

    private ReqInitResult() {
    }

    private ReqInitResult(Builder builder) {
        setRes(builder.res);
    }

    public static final class Builder {
        private BaseResult res;

        public Builder() {
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public ReqInitResult build() {
            return new ReqInitResult(this);
        }
    }
}
