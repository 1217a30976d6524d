/*
 * Gives a one-call MD5 hex digest of a string's UTF-8 bytes, turning the checked exception into an
 * unchecked one.
 */
package com.brirator.core.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class MD5Util {
    private MD5Util() {
    }

    /**
     * 字符串 UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String md5Hex(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null input throws NullPointerException from getBytes. The same text always gives
            // the same digest on any platform because the encoding is fixed to UTF-8.
            return HexUtil.toHexString(digest.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this cannot happen.
            throw new IllegalStateException(e);
        }
    }
}
