/*
 * Request that reports the Adjust ad id on top of the BasePostData fields, built through a Builder
 * with a single setter that stores the id; if that setter is never called, the id stays null.
 */
package com.brirator.task.entity.request;

/**
 * 更新 Adjust 广告 ID 请求数据
 */
public class UpdateAdjustAdIdData extends BasePostData {

    /**
     * Adjust 广告 ID
     */
    private String adjustAdId;

    private UpdateAdjustAdIdData() {
    }

    private UpdateAdjustAdIdData(Builder builder) {
        adjustAdId = builder.adjustAdId;
    }

    public static final class Builder {
        private String adjustAdId;

        public Builder() {
        }

        public Builder adjustAdId(String val) {
            adjustAdId = val;
            return this;
        }

        public UpdateAdjustAdIdData build() {
            return new UpdateAdjustAdIdData(this);
        }
    }
}
