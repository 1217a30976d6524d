// Stand-in for Firebase Remote Config (not the real SDK).
package com.google.firebase.remoteconfig;

/**
 * 远程配置的一个值
 */
public interface FirebaseRemoteConfigValue {
    String asString();

    long asLong();

    double asDouble();

    byte[] asByteArray();

    boolean asBoolean();
}
