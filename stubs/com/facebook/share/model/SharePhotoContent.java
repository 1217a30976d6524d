// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分享图片内容
 */
public final class SharePhotoContent extends ShareContent {
    /** 图片列表 */
    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder() {
        }

        public Builder addPhoto(SharePhoto photo) {
            // This stub also adds a null photo, which the Facebook SDK skips.
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
