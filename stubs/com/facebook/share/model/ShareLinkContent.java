// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook.share.model;

import android.net.Uri;

/**
 * 分享链接内容
 */
public final class ShareLinkContent extends ShareContent {
    /** 链接 */
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private Uri contentUrl;

        public Builder() {
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
