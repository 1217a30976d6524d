// Stand-in for the Adjust SDK v4 (not the real SDK).
package com.adjust.sdk;

/**
 * 日志级别
 */
public enum LogLevel {
    /**
     * Only two of Adjust's levels; others such as DEBUG and ERROR are absent.
     */
    VERBOSE, INFO
}
