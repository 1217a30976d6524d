/*
 * Holds a numeric status code and a message. It can be filled field by field by Gson through
 * setters, or built in one step.
 */
package com.brirator.core.common.entity;

/**
 * 请求结果（状态码与描述）
 */
public class BaseResult {

    /**
     * 状态码
     */
    private int code;

    /**
     * 描述
     */
    private String msg;

    /**
     * For Gson; code stays 0 and msg null until set.
     */
    public BaseResult() {
    }

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // With the no-argument constructor and nothing set this prints "BaseResult{code=0,
        // msg='null'}", because a null msg is joined into the string as the text null.
        return "BaseResult{code=" + code + ", msg='" + msg + "'}";
    }
}
