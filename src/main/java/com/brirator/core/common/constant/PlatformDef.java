/*
 * Login platforms, each with a numeric id (1 guest, 2 Facebook, 3 Google Play) and a short name
 * that getPlatformDefByName maps back to the constant.
 */
package com.brirator.core.common.constant;

/**
 * 登录平台
 */
public enum PlatformDef {
    /**
     * 游客
     */
    GUEST(1, "GUEST"),

    /**
     * Facebook
     */
    FB(2, "FB"),

    /**
     * Google Play
     */
    GP(3, "GP");

    private int platformId;

    private String platformName;

    private PlatformDef(int platformId, String platformName) {
        this.platformId = platformId;
        this.platformName = platformName;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public String getPlatformName() {
        return this.platformName;
    }

    /**
     * Matches the name exactly; returns null for an unknown name.
     */
    public static PlatformDef getPlatformDefByName(String name) {
        // The comparison is case-sensitive, so "fb" returns null; a null name also gives null
        // because equals is called on the constant's name.
        for (PlatformDef platformDef : PlatformDef.values()) {
            if (platformDef.getPlatformName().equals(name)) {
                return platformDef;
            }
        }
        return null;
    }
}
