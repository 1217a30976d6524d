// Stand-in for the Adjust SDK v4 (not the real SDK).
package com.adjust.sdk;

/**
 * 归因变化监听
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
