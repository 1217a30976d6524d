/*
 * Base for every server reply: it holds the result, the server timestamp and the sign, and
 * implements SignAble so that a parser can hand in the sign it computed locally. setSign stores
 * the reply's sign, verify compares it with the local one, and isVerified reports the outcome.
 * That outcome is false until verify runs, because the transient flag defaults to false.
 */
package com.brirator.task.entity.response;

import android.text.TextUtils;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.SignAble;

/**
 * 服务器返回数据基类。GsonUtil.fromJson 解析后按同一算法重新计算签名并调用 verify。
 * A reply with nothing beyond res, timestamp and sign parses into this class directly.
 */
public class BaseResponse implements SignAble {

    /**
     * 返回结果
     */
    private BaseResult res;

    /**
     * 服务器时间戳（毫秒）
     */
    private long timestamp;

    /**
     * 签名
     */
    private String sign;

    /**
     * 是否验签通过（不参与序列化）
     */
    private transient boolean verified;

    public BaseResult getRes() {
        return res;
    }

    public void setRes(BaseResult res) {
        this.res = res;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Verified only when the reply carried a non-empty sign equal to the one computed locally.
     */
    @Override
    public void verify(String mySign) {
        verified = !TextUtils.isEmpty(sign) && sign.equals(mySign);
    }

    public boolean isVerified() {
        return verified;
    }
}
