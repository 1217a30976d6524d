// Stand-in for Firebase Instance ID (not the real SDK).
package com.google.firebase.iid;

/**
 * 实例 id 查询结果
 */
public interface InstanceIdResult {
    String getToken();
}
