/*
 * Common base of request bodies: every subclass carries the shared BasicInfo, a timestamp, and a
 * signature that serialization fills in through the SignAble methods.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.SignAble;

/**
 * 请求数据基类。GsonUtil.toJson 序列化时加签：timestamp 为 0 时只在 JSON 中填入当前时间，
 * 计算出的签名通过 setSign 写回本对象。
 */
public abstract class BasePostData implements SignAble {

    /**
     * 基础信息
     */
    private BasicInfo basicInfo;

    /**
     * 时间戳（毫秒），0 表示发送时取当前时间
     */
    private long timestamp;

    /**
     * 签名
     */
    private String sign;

    /**
     * Every request carries the shared BasicInfo taken at construction.
     */
    protected BasePostData() {
        basicInfo = BasicInfo.getInstance();
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    @Override
    public void setSign(String sign) {
        // Called during serialization with the computed signature, so after toJson the object
        // holds the sign that was put in the JSON.
        this.sign = sign;
    }

    /**
     * Requests are signed, never verified, so this does nothing.
     */
    @Override
    public void verify(String mySign) {
    }
}
