// Stand-in for Firebase Remote Config (not the real SDK): a value kept as a string and converted on read.
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * 以字符串保存的配置值
 */
class FirebaseRemoteConfigValueImpl implements FirebaseRemoteConfigValue {
    /** 读作 true 的字符串 */
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    /** 读作 false 的字符串 */
    private static final List<String> FALSE_VALUES = Arrays.asList("0", "false", "f", "no", "n", "off", "");

    /** 值 */
    private final String value;

    FirebaseRemoteConfigValueImpl(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when the value is not a whole number
     */
    @Override
    public long asLong() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }

    /**
     * @throws IllegalArgumentException when the value is not a number
     */
    @Override
    public double asDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
        }
    }

    @Override
    public byte[] asByteArray() {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * @throws IllegalArgumentException when the value is neither a true nor a false word
     */
    @Override
    public boolean asBoolean() {
        String lower = value.trim().toLowerCase();
        if (TRUE_VALUES.contains(lower)) {
            return true;
        }
        if (FALSE_VALUES.contains(lower)) {
            return false;
        }
        throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
    }
}
