/*
 * Request codes for the two media pickers, mapped both ways: to launch a picker and to match its
 * result.
 */
package com.brirator.core.common.util.media;

/**
 * 媒体的类型
 */
public enum MediaType {//请求码尽量做到与其它请求码不重复
    /**
     * 图片
     */
    MIME_IMAGE(10051),

    /**
     * 视频
     */
    MIME_VIDEO(10052);

    private int code;

    /**
     * @param code RequestCode  Int類型
     */
    private MediaType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Linear scan that returns null for any code outside this enum.
     */
    public static MediaType fromTypeCode(int code) {
        for (MediaType type : MediaType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }
}
