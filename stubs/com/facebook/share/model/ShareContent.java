// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook.share.model;

/**
 * 分享内容基类
 */
public abstract class ShareContent {
}
