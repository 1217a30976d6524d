/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte, high
 * nibble first.
 */
package com.brirator.core.common.util;

/**
 * 自定义的16进制编码工具类
 *
 */
public class HexUtil {
    private HexUtil() {
        //锁定此类，防止在java中实例化
    }

    public static String toHexString(byte[] b) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // The & 15 masks off sign extension, so byte -1 gives 15 here and "ff" overall, while
            // 0x0A gives "0a".
            int j = (b[i] >>> 4) & 15;
            buf.append("0123456789abcdef".charAt(j));

            j = b[i] & 15;
            buf.append("0123456789abcdef".charAt(j));
        }
        return buf.toString();
    }


    public static byte[] toByteArray(String hexString) {
        // An odd-length string drops its last character, e.g. "0af" yields the single byte 10.
        byte[] buf = new byte[hexString.length() / 2];
        for (int i = 0, j = 0; i < buf.length; i++) {
            buf[i] = (byte) ((Character.digit(hexString.charAt(j++), 16) << 4)
                    | Character.digit(hexString.charAt(j++), 16));
        }
        return buf;
    }
}
