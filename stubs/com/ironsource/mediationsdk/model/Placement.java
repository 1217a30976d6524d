// Stand-in for the IronSource SDK placement (not the real SDK).
package com.ironsource.mediationsdk.model;

/**
 * 广告位置
 */
public class Placement {

    /** 广告位置的名字 */
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "placement name: " + placementName;
    }
}
