/*
 * Converts text to and from the form used on the wire: UTF-8 bytes, optionally gzip-compressed,
 * then Base64. The encode side returns null on failure. The decode side throws, and its stream
 * form always closes the stream. Both directions must use the same compress flag, or decoding
 * fails or yields gzip bytes read as text.
 */
package com.brirator.core.common.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 与服务器通信的编码工具类：UTF-8 文本先 gzip 压缩，再 Base64 编码（标准字母表，不换行）
 */
public class Base64Coder {
    private Base64Coder() {
    }

    /**
     * 压缩并编码
     *
     * @param text     原文
     * @param compress true 时先 gzip 压缩再编码，false 时只做 Base64
     * @return 编码结果，失败时为 null
     */
    public static String compressAndEncode(String text, boolean compress) {
        // Any failure, including a null text that throws NullPointerException, is printed and
        // turned into a null result instead of being thrown.
        try {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            if (compress) {
                bytes = gzip(bytes);
            }
            // Without compression, "hi" encodes to "aGk=". With it, the Base64 text is of the gzip
            // bytes, header and trailer included.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解码并解压，compressAndEncode 的逆过程
     *
     * @param enc      编码后的文本（空白字符被忽略）
     * @param compress true 时解码后再 gzip 解压
     * @throws IOException 不是合法的 gzip 数据时
     * @throws IllegalArgumentException 不是合法的 Base64 时
     */
    public static String decodeAndUnCompress(String enc, boolean compress) throws IOException {
        // DEFAULT accepts line breaks and padding, so input wrapped by other encoders still
        // decodes, even though this class writes NO_WRAP.
        byte[] bytes = Base64.decode(enc, Base64.DEFAULT);
        if (compress) {
            bytes = gunzip(bytes);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 读完整个流（如服务器响应体）后解码并解压；流读完后关闭
     */
    public static String decodeAndUnCompress(InputStream in, boolean compress) throws IOException {
        try {
            // The whole body is read into memory first, so the response size limits memory use.
            return decodeAndUnCompress(new String(readAll(in), StandardCharsets.UTF_8), compress);
        } finally {
            // Closing in finally releases the stream even when Base64 or gzip decoding throws.
            in.close();
        }
    }

    /**
     * 普通 Base64 编码（UTF-8 字节，不压缩，不换行）
     */
    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing the gzip stream writes its final block and trailer. Reading out before the
            // close would give truncated, undecodable data.
            gzip.close();
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        // The GZIPInputStream constructor reads the header right away, so data that is not gzip
        // throws an IOException here.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            return readAll(gzip);
        } finally {
            gzip.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // read returns -1 only at end of stream. Each chunk of up to 4096 bytes is copied with its
        // real count, so a short last read adds no stray bytes.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
