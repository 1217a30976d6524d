/*
 * Shows a web page full-screen in a transparent dialog and loads a fallback page when the address
 * is empty or the main page fails. The WebView is made in the constructor, or in createView when
 * the system recreates the dialog through the no-arg constructor. It is put into a new container
 * on every createView but loads only on the first one, so JavaScript interfaces added before
 * show() are there for the first page. url and fallbackUrl survive recreation through saveState
 * and restoreState, and the WebView is destroyed in onDestroy.
 */
package com.brirator.core.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brirator.core.widget.LyDialog;

/**
 * 全屏网页对话框
 *
 * <p>加载 url；url 为空或主页面加载失败时改为加载备用页（如 file:///android_asset/privacyPolicy.html）。
 * 网页可通过 {@link CustomizeWebApi} 的 close() 关闭对话框。
 */
public class WebDialog extends LyDialog {
    /** 要加载的网页地址 */
    private String url;
    /** 备用页地址 */
    private String fallbackUrl;
    /** 显示对话框的 Activity */
    private Activity activity;
    /**
     * Null after onDestroy, and before createView when the dialog was built with the no-arg
     * constructor.
     */
    private WebView webView;
    /** 是否已开始加载 */
    private boolean loaded;

    /**
     * 供系统重建对话框使用；地址从保存的状态中恢复
     */
    public WebDialog() {
    }

    /**
     * 创建 WebView（尚未加载，显示时才加载，因此显示前注册的 JS 接口对第一个页面就可用）
     *
     * @param activity    显示对话框的 Activity
     * @param url         网页地址
     * @param fallbackUrl 备用页地址，url 为空或加载失败时加载
     */
    public WebDialog(Activity activity, String url, String fallbackUrl) {
        this.activity = activity;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.webView = createWebView(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 注册供网页调用的接口，JS 中名为 {@link CustomizeWebApi#JS_NAME}
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(CustomizeWebApi api) {
        webView.addJavascriptInterface(api, CustomizeWebApi.JS_NAME);
    }

    /**
     * 在构造时传入的 Activity 上显示
     */
    public void show() {
        showDialog(activity);
    }

    @Override
    protected void initWindowStyle() {
        setTransparent(true);
    }

    @Override
    protected View createView(Activity activity) {
        if (webView == null) {
            webView = createWebView(activity);
        }
        // A view from an earlier showing is still attached to its old container.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // A View can have only one parent, so the detach above must come before adding it to this
        // new container, or addView throws.
        FrameLayout container = new FrameLayout(activity);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the first createView loads; later showings keep the page as it was. A null or empty
        // url loads fallbackUrl directly.
        if (!loaded) {
            loaded = true;
            webView.loadUrl(TextUtils.isEmpty(url) ? fallbackUrl : url);
        }
        return container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying frees the WebView's resources, and nulling it makes createView build a new
        // one if the dialog is shown again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys must match the ones written by saveState.
            url = savedInstanceState.getString("url");
            fallbackUrl = savedInstanceState.getString("fallbackUrl");
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("url", url);
        outState.putString("fallbackUrl", fallbackUrl);
    }

    @Override
    protected String getDialogTag() {
        // The tag is "WebDialog" for this class, or a subclass's own simple name.
        return this.getClass().getSimpleName();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView(Activity activity) {
        WebView view = new WebView(activity);
        WebSettings settings = view.getSettings();
        // JavaScript must be on for the page to reach CustomizeWebApi, and DOM storage lets pages
        // use localStorage and sessionStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a client set, links open inside the dialog instead of a browser.
        view.setWebViewClient(new WebViewClient() {
            /**
             * Called for main-frame failures only (network error, host not found, ...), on every API
             * level.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFallback(view, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Failed images or scripts inside the page are ignored; only a failing main
                // document triggers the fallback.
                if (request.isForMainFrame()) {
                    loadFallback(view, request.getUrl().toString());
                }
            }
        });
        return view;
    }

    /**
     * The fallback page replaces a failed page once; a failing fallback itself is left as it is.
     */
    private void loadFallback(WebView view, String failingUrl) {
        // Example: with fallbackUrl F, a failing url U loads F; if F then fails, failingUrl equals
        // F and nothing more is loaded, which stops a reload loop. An empty fallbackUrl turns the
        // fallback off.
        if (TextUtils.isEmpty(fallbackUrl) || fallbackUrl.equals(failingUrl)) {
            return;
        }
        view.loadUrl(fallbackUrl);
    }
}
