/*
 * Lets a page loaded in a WebView close the screen that holds it: JavaScript calls close() on the
 * object registered under JS_NAME, and the call is forwarded to the ICloseAble given at
 * construction.
 */
package com.brirator.core.widget.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brirator.core.common.util.RunnableHandler;

/**
 * 提供给网页 JS 调用的接口，在 WebView 中注册名为 {@link #JS_NAME}
 */
public class CustomizeWebApi {
    /** JS 中的对象名 */
    public static final String JS_NAME = "CustomizeWebApi";

    /** 网页所在的可关闭界面 */
    private final ICloseAble closeAble;

    /**
     * @param activity  网页所在的 Activity
     * @param webView   注册本接口的 WebView
     * @param closeAble 网页调用 close() 时关闭的界面
     */
    public CustomizeWebApi(Activity activity, WebView webView, ICloseAble closeAble) {
        this.closeAble = closeAble;
    }

    /**
     * 关闭网页所在的界面（JS 线程调用，切到主线程执行）
     */
    @JavascriptInterface
    public void close() {
        // Methods marked JavascriptInterface run on a WebView background thread, so closing is
        // posted to the UI thread, where view changes are allowed.
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeAble.close();
            }
        });
    }

    /**
     * 可被网页关闭的界面
     */
    public interface ICloseAble {
        void close();
    }
}
