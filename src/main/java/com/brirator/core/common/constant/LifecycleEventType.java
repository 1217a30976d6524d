package com.brirator.core.common.constant;

/**
 * 生命周期事件类型
 */
public enum LifecycleEventType {
    /**
     * Application 创建
     */
    onApplicationCreate,

    /**
     * 游戏 Activity 创建
     */
    onGameActivityCreate,

    /**
     * 游戏 Activity 启动
     */
    onGameActivityStart,

    /**
     * 游戏 Activity 恢复
     */
    onGameActivityResume,

    /**
     * 游戏 Activity 暂停
     */
    onGameActivityPause,

    /**
     * 游戏 Activity 停止
     */
    onGameActivityStop,

    /**
     * 游戏 Activity 销毁
     */
    onGameActivityDestroy,

    /**
     * 游戏 Activity 返回结果
     */
    onGameActivityResult,

    /**
     * 游戏 Activity 返回键
     */
    onGameActivityBackPressed,

    /**
     * 游戏窗口焦点变化
     */
    onGameWindowFocusChanged,

    /**
     * 退出游戏
     */
    onGameExit,

    /**
     * 权限请求结果
     */
    onRequestPermissionsResult,

    /**
     * SDK Activity 创建
     */
    onSdkActivityCreate,

    /**
     * SDK Activity 恢复
     */
    onSdkActivityResume,

    /**
     * SDK Activity 返回结果
     */
    onSdkActivityResult,

    /**
     * SDK 窗口焦点变化
     */
    onSdkWindowFocusChanged
}
