// Stand-in for the Adjust SDK v4 (not the real SDK): a callback payload, never created here since there is no Adjust server.
package com.adjust.sdk;

/**
 * Adjust 回调数据
 */
public class AdjustEventFailure {
}
