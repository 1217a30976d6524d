/*
 * Login reply carrying the platform user id and token, the third-party user id, the first-login
 * flag and time, and the account platform. Parsed replies fill these fields directly. The nested
 * Builder instead makes a result that holds only res and the platform, and setThirdUId and
 * setAccountPlatform let callers patch those two fields afterwards.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;

/**
 * 登录返回数据
 */
public class LoginResult extends BaseResponse {

    /**
     * 平台用户 ID
     */
    private String platformUId;

    /**
     * 平台 token
     */
    private String platformToken;

    /**
     * 第三方用户 ID
     */
    private String thirdUId;

    /**
     * 是否首次登录
     */
    private boolean firstJoin;

    /**
     * 首次登录时间（毫秒）
     */
    private long firstJoinDate;

    /**
     * 登录平台
     */
    private PlatformDef accountPlatform;

    private LoginResult() {
    }

    private LoginResult(Builder builder) {
        // Goes through the inherited setter because res is private to BaseResponse. Every other
        // field keeps its default, so a built result has null ids and token, firstJoin false and
        // firstJoinDate 0.
        setRes(builder.res);
        accountPlatform = builder.accountPlatform;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getThirdUId() {
        return thirdUId;
    }

    public void setThirdUId(String thirdUId) {
        this.thirdUId = thirdUId;
    }

    public boolean isFirstJoin() {
        return firstJoin;
    }

    public long getFirstJoinDate() {
        return firstJoinDate;
    }

    public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }

    public void setAccountPlatform(PlatformDef accountPlatform) {
        this.accountPlatform = accountPlatform;
    }

    public static final class Builder {
        private BaseResult res;
        private PlatformDef accountPlatform;

        public Builder() {
        }

        /**
         * Sets the result and the platform it belongs to together.
         */
        public Builder res(BaseResult val, PlatformDef platform) {
            res = val;
            accountPlatform = platform;
            return this;
        }

        public LoginResult build() {
            return new LoginResult(this);
        }
    }
}
