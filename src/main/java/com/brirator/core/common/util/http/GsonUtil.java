/*
 * Serializes objects to JSON and parses JSON back, adding an MD5 signature on the way out and
 * checking it on the way in for SignAble types. toJson fills in a missing timestamp and computes
 * the signature over the sorted fields, the timestamp and a key read from resources, then stores
 * it on both the object and the JSON. fromJson recomputes the same signature from the received
 * text and passes it to the object's verify. Both paths use one Gson instance and one key, held by
 * a lazily built singleton.
 */
package com.brirator.core.common.util.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.brirator.core.common.entity.SignAble;
import com.brirator.core.common.util.MD5Util;
import com.brirator.core.common.util.ResourceUtil;

import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class GsonUtil {

    private Gson gson;
    private String signKey;

    private GsonUtil() {
        GsonBuilder builder = new GsonBuilder();
        // Without this, characters such as = and & in string values would be escaped, which would
        // change the text that gets signed.
        builder.disableHtmlEscaping();
        gson = builder.create();
        // Read once at construction, so every signature this instance makes or checks uses the
        // same key.
        signKey = ResourceUtil.findStringByName("briraTorKey");
    }

    private static class GsonUtilHolder {
        /**
         * Built when the holder class is initialized, so the first getInstance call creates it
         * exactly once, even across threads.
         */
        private static final GsonUtil instance = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return GsonUtilHolder.instance;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Json -> Object
     *
     * @param <T> 实例
     */
    public <T> T fromJson(String dataJson, Class<T> dataObjectClass) throws JsonSyntaxException {
        try {
            T t = getGson().fromJson(dataJson, dataObjectClass);
            if (t instanceof SignAble) {//判断是否非法请求或被篡改
                SignAble signAble = (SignAble) t;
                // Re-parsed as a generic tree so the signature covers every received field,
                // including fields the target class does not declare.
                JsonObject json = getGson().fromJson(dataJson, JsonObject.class);
                // A missing timestamp throws here; like any failure in this block, it is printed
                // and rethrown as JsonSyntaxException carrying only the message.
                long timestamp = json.get("timestamp").getAsLong();
                String mySign = computeSignature(json, timestamp);
                signAble.verify(mySign);
            }
            return t;

        } catch (Exception e) {
            e.printStackTrace();
            throw new JsonSyntaxException(e.getMessage());
        }
    }

    /**
     * Json -> Object (不进行数据验签)
     */
    public <T> T fromJson(String dataJson, Type typeOfT) throws JsonSyntaxException {
        return getGson().fromJson(dataJson, typeOfT);
    }

    /**
     * Object -> Json
     */
    public String toJson(Object srcObject) {
        if (srcObject instanceof SignAble) {
            SignAble action = (SignAble) srcObject;
            JsonObject json = getGson().toJsonTree(srcObject).getAsJsonObject();
            long timestamp = json.get("timestamp").getAsLong();
            // Zero means the timestamp is not set yet: the current time in milliseconds is written
            // into the JSON only, not back into the object.
            if (timestamp == 0) {
                timestamp = System.currentTimeMillis();
                json.addProperty("timestamp", timestamp);
            }
            // 执行加签操作
            String sign = computeSignature(json, timestamp);
            action.setSign(sign);
            json.addProperty("sign", sign);
            return json.toString();
        }
        return getGson().toJson(srcObject);
    }

    /**
     * 按键名排序拼接 key=value&（跳过 sign、timestamp 与空值），再追加时间戳与密钥后取 MD5
     */
    private String computeSignature(JsonObject json, long timestamp) {
        StringBuilder builder = new StringBuilder();
        Set<String> keySet = json.keySet();
        // Natural string order, so fields are signed alphabetically whatever their order in the
        // JSON.
        Set<String> keySetSorted = new TreeSet<String>(new Comparator<String>() {
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        keySetSorted.addAll(keySet);
        Iterator<String> iterator = keySetSorted.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (null != json.get(key)) {
                // This is the element's JSON text, so strings keep their quotes: a field a holding
                // x contributes a="x".
                String value = "" + json.get(key);
                // sign and timestamp are left out, and so is an empty string, whose JSON text is
                // just two quote characters.
                if ("sign".equals(key) || "timestamp".equals(key) || TextUtils.isEmpty(value) || "\"\"".equals(value)) {
                    continue;
                }
                builder.append(key);
                builder.append("=");
                builder.append(value);
                builder.append("&");
            }
        }

        String sign = "";
        // Example: fields a="x" and b=2 with timestamp 5 build a="x"&b=2&; the trailing & is
        // dropped, then 5 and the key are appended before hashing. With no qualifying fields the
        // sign stays empty.
        if (builder.length() > 1) {
            CharSequence charSequence = builder.subSequence(0, builder.length() - 1);
            String signTargetString = charSequence.toString();
            builder.setLength(0);
            builder.append(signTargetString);
            builder.append(timestamp);
            builder.append(signKey);
            sign = MD5Util.md5Hex(builder.toString());
        }
        return sign;
    }
}
