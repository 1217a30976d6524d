/*
 * Carries a request to start initialisation and nothing else. Objects are created only through
 * Builder, and each build call returns a new, empty instance.
 */
package com.brirator.core.common.event.init;

/**
 * 初始化请求事件。它不是 SdkEvent，也不带任何字段。
 */
public class ReqInitEvent {

    private ReqInitEvent(Builder builder) {
    }

    public static final class Builder {

        public Builder() {
        }

        public ReqInitEvent build() {
            return new ReqInitEvent(this);
        }
    }
}
