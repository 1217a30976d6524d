// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook.share;

/**
 * 分享
 */
public interface Sharer {

    /**
     * 分享结果
     */
    final class Result {
    }
}
