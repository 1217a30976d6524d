/*
 * Holds a third-party account login: the third-party platform id, user id, token and extra args,
 * plus the login platform kept for the client's own use. The nested Builder collects each value
 * through chained setters, and build copies them all in one step. Afterwards only the platform and
 * the third-party user id can be read back, through the two getters.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.constant.PlatformDef;

/**
 * 第三方帐号登录请求数据
 */
public class ThirdLoginData extends BasePostData {

    /**
     * 登录平台（只在客户端使用，不发送）
     */
    private transient PlatformDef loginPlatform;

    /**
     * 第三方平台 ID
     */
    private int thirdId;

    /**
     * 第三方用户 ID
     */
    private String thirdUId;

    /**
     * 第三方 token
     */
    private String thirdToken;

    /**
     * 扩展参数
     */
    private String extArgs;

    private ThirdLoginData() {
    }

    private ThirdLoginData(Builder builder) {
        // Gson skips transient fields, which is how the platform stays out of the serialized
        // request while the other four values go in.
        loginPlatform = builder.loginPlatform;
        thirdId = builder.thirdId;
        thirdUId = builder.thirdUId;
        thirdToken = builder.thirdToken;
        extArgs = builder.extArgs;
    }

    /**
     * Returns the platform given to the Builder, or null if loginPlatform was never called.
     */
    public PlatformDef getPlatformDef() {
        return loginPlatform;
    }

    public String getThirdUId() {
        return thirdUId;
    }

    public static final class Builder {
        private PlatformDef loginPlatform;
        private int thirdId;
        private String thirdUId;
        private String thirdToken;
        private String extArgs;

        public Builder() {
        }

        public Builder loginPlatform(PlatformDef val) {
            loginPlatform = val;
            return this;
        }

        public Builder thirdId(int val) {
            thirdId = val;
            return this;
        }

        public Builder thirdUId(String val) {
            thirdUId = val;
            return this;
        }

        public Builder thirdToken(String val) {
            thirdToken = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public ThirdLoginData build() {
            return new ThirdLoginData(this);
        }
    }
}
