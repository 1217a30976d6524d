package com.brirator.core.common.util.http;

/**
 * 网络请求回调（在主线程回调）
 *
 * @param <T> 解析后的响应类型
 */
public interface OkHttpCallBack<T> {
    /**
     * 请求失败（网络错误、重试用尽或服务器返回非 2xx）
     */
    void onFailure();

    /**
     * 请求成功
     *
     * @param response 解析后的响应
     */
    void onResponse(T response);
}
