// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * 分享的图片
 */
public final class SharePhoto {
    /** 图片 */
    private final Bitmap bitmap;

    private SharePhoto(Builder builder) {
        bitmap = builder.bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder() {
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
