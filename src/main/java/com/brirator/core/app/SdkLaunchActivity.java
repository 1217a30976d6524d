package com.brirator.core.app;

import android.app.Activity;

/**
 * SDK 自己的 Activity 类型（LoadingDialog 据此判断所在 Activity）
 */
public class SdkLaunchActivity extends Activity {
}
