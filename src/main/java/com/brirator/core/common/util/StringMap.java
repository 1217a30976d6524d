/*
 * Holds parsed JSON parameters as a plain HashMap and gives string views of its values. getString
 * turns any value into a string, so a JSON number 5 parsed as a Double comes back as "5.0". getMap
 * copies one nested object into a new map whose keys and values go through String.valueOf, keeping
 * the nested map's iteration order and leaving the source unchanged.
 */
package com.brirator.core.common.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unity 传入的 JSON 参数表（Gson 解析：嵌套对象为 Map，数字为 Double）
 */
public class StringMap extends HashMap<String, Object> {

    public StringMap() {
    }

    /**
     * @return 值的字符串形式，不存在时为 null
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * @return 嵌套对象拷贝成的字符串表，不存在或不是对象时为 null
     */
    public Map<String, String> getMap(String key) {
        Object value = get(key);
        if (!(value instanceof Map)) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object item = entry.getValue();
            map.put(String.valueOf(entry.getKey()), item == null ? null : String.valueOf(item));
        }
        return map;
    }
}
