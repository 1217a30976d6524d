package com.brirator.core.common.entity;

/**
 * 可加签、验签的数据（由 GsonUtil 在序列化与解析时调用）
 */
public interface SignAble {

    /**
     * Compares the signature computed for the received JSON with the one it carried, and keeps
     * the result.
     */
    void verify(String mySign);

    /**
     * Stores the signature computed when the object is serialized.
     */
    void setSign(String sign);
}
