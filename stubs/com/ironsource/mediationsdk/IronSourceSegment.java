// Stand-in for the IronSource SDK user segment (not the real SDK): keeps the age and custom tags; the other fields only IronSource's server would use.
package com.ironsource.mediationsdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户细分信息
 */
public class IronSourceSegment {

    /** 年龄 */
    private int age;
    /** 自定义标签 */
    private final Map<String, String> customs = new LinkedHashMap<>();

    public IronSourceSegment() {
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Empty here, as are the setters that follow; the real IronSource segment keeps each of these
     * values.
     */
    public void setGender(String gender) {
    }

    public void setLevel(int level) {
    }

    public void setIsPaying(boolean isPaying) {
    }

    public void setIAPTotal(double iapTotal) {
    }

    public void setUserCreationDate(long userCreationDate) {
    }

    public void setCustom(String key, String value) {
        customs.put(key, value);
    }

    public int getAge() {
        return age;
    }

    public Map<String, String> getCustoms() {
        return Collections.unmodifiableMap(customs);
    }
}
