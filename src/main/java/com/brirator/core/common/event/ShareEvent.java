/*
 * Request to share a ShareObject to a named platform from an Activity, posted as an SdkEvent. The
 * constructor always sets the type to SHARE_REQ, so the builder offers no way to choose another;
 * platform, activity and share object stay null if not set.
 */
package com.brirator.core.common.event;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.share.ShareObject;

/**
 * 分享事件
 */
public class ShareEvent extends SdkEvent{


    private ShareEvent(Builder builder) {
        // The implicit super() call runs SdkEvent's empty constructor, leaving the type null until
        // this line sets it.
        setEventType(EventType.SHARE_REQ);
        this.platform = builder.platform;
        this.activity = builder.activity;
        this.shareObject = builder.shareObject;
    }

    private String platform;

    private Activity activity;

    private ShareObject shareObject;

    public String getPlatform() {
        return platform;
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private String platform;

        private Activity activity;

        private ShareObject shareObject;


        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder shareObject(ShareObject shareObject) {
            this.shareObject = shareObject;
            return this;
        }

        public ShareEvent build() {
            return new ShareEvent(this);
        }
    }

}
