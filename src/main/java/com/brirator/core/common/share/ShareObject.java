/*
 * Holds the content for one share action: the target platform, template id, landing url, remote
 * image url or local image path, title, description and an extra string map. Instances are made
 * through newBuilder(), a chain of Builder calls, then build(), which copies each Builder field
 * into the new object through its setters. Nothing is checked, so any field may be null, and every
 * field can still be changed after building through the public setters.
 */
package com.brirator.core.common.share;

import java.util.Map;

public class ShareObject {
    // 分享平台
    private String sharePlatform;
    // 模板id
    private String templateId;
    // 分享之后跳转url
    private String shareUrl;
    // 图片url
    private String imgUrl;
    // 本地图片文件的路径
    private String imgPath;
    // 分享标题
    private String title;
    // 分享描述
    private String des;
    // 分享附加信息
    private Map<String, String> extra;
    /**
     * Private, so Builder is the only way to construct one; the extra map is assigned by
     * reference, so later changes to the map given to Builder.extra show through getExtra.
     */
    private ShareObject(Builder builder) {
        setSharePlatform(builder.sharePlatform);
        setTemplateId(builder.templateId);
        setShareUrl(builder.shareUrl);
        setImgUrl(builder.imgUrl);
        setImgPath(builder.imgPath);
        setTitle(builder.title);
        setDes(builder.des);
        setExtra(builder.extra);


    }

    /**
     * Same as new Builder(); the public Builder constructor works too.
     */
    public static Builder newBuilder() {
        return new Builder();
    }


    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }


    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /**
     * Fields left unset stay null. The Builder keeps its values after build(), so a second build()
     * yields another object with the same values, sharing the same extra map.
     */
    public static final class Builder {
        private String sharePlatform;
        private String templateId;
        private String shareUrl;
        private String imgUrl;
        private String imgPath;
        private String title;
        private String des;
        private Map<String, String> extra;

        public Builder() {
        }

        public Builder sharePlatform(String val) {
            this.sharePlatform = val;
            return this;
        }

        public Builder templateId(String val) {
            this.templateId = val;
            return this;
        }

        public Builder shareUrl(String val) {
            this.shareUrl = val;
            return this;
        }

        public Builder imgUrl(String val) {
            this.imgUrl = val;
            return this;
        }

        public Builder imgPath(String val) {
            this.imgPath = val;
            return this;
        }

        public Builder title(String val) {
            this.title = val;
            return this;
        }

        public Builder des(String val) {
            this.des = val;
            return this;
        }

        public Builder extra(Map<String, String> extra) {
            this.extra = extra;
            return this;
        }

        public ShareObject build() {
            return new ShareObject(this);
        }
    }
}
