// Stand-in for the IronSource SDK user segment (not the real SDK).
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
    /** 性别 */
    private String gender;
    /** 等级 */
    private int level;
    /** 是否付费用户 */
    private boolean isPaying;
    /** 付费总额 */
    private double iapTotal;
    /** 用户创建时间 */
    private long userCreationDate;
    /** 自定义标签 */
    private final Map<String, String> customs = new LinkedHashMap<>();

    public IronSourceSegment() {
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIsPaying(boolean isPaying) {
        this.isPaying = isPaying;
    }

    public void setIAPTotal(double iapTotal) {
        this.iapTotal = iapTotal;
    }

    public void setUserCreationDate(long userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    public void setCustom(String key, String value) {
        customs.put(key, value);
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public boolean getIsPaying() {
        return isPaying;
    }

    public double getIAPTotal() {
        return iapTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }

    public Map<String, String> getCustoms() {
        return Collections.unmodifiableMap(customs);
    }
}
