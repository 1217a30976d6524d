/*
 * Sends JSON to a server as compressed, Base64-encoded plain text over a shared OkHttp client and
 * returns the parsed reply on the UI thread. postJsonData encodes the JSON and hands it to
 * postBase64Data, which enqueues the call asynchronously. A readable reply is decoded, then parsed
 * by GsonUtil (which checks the signature for SignAble classes), and delivered through
 * notifySuccess. Network errors and unreadable replies are retried after a delay while remainCount
 * lasts; HTTP error statuses and setup errors go straight to notifyFailure. The client and its
 * in-memory cookie store are built once by the lazily created singleton.
 */
package com.brirator.core.common.util.http;

import android.annotation.SuppressLint;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 单例模式
 */
public class OkHttpUtil {

    /**
     * 连接超时
     */
    private final static int SOCKET_CONNECT_TIMEOUT_SECONDS = 15;
    /**
     * 重连间隔
     */
    private final static int RETRIE_INTERVAL = 3000;

    private OkHttpClient client;
    private static volatile OkHttpUtil instance;

    @SuppressLint("NewApi")
    private OkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(SOCKET_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {
                    // Cookies are keyed by the exact request URL, so they are sent back only to
                    // that same URL. Each response replaces the stored list for that URL instead
                    // of merging into it.
                    private final Map<HttpUrl, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        // Returns an empty list rather than null when nothing is stored for this
                        // URL.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).retryOnConnectionFailure(true);

        // Runs only for API levels 16 to 20. Any error from the TLS setup is printed, and the
        // client is still built with its defaults.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                SSLHelper.enableTls12OnPreLollipop(builder);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        client = builder.build();
    }

    /**
     * 单例模式
     */
    public static OkHttpUtil getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock still see a
        // fully built instance.
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 上传json
     *
     * @param url 完整路径
     */
    public void postJsonData(String url, String json, final OkHttpCallBack callBack, final Class cls) {
        //利用 Base64 进行编码
        String params = Base64Coder.compressAndEncode(json, true);
        // A null encoding result fails the request through the callback without touching the
        // network.
        if (params == null) {
            LyLog.e("Post data cannot be empty！");
            notifyFailure(callBack);
            return;
        }
        LyLog.d("请求url:" + url);
        LyLog.d("请求json:" + json);
        // A remainCount of 1 allows one retry, so there are at most two attempts in all.
        postBase64Data(url, params, callBack, 1, cls);
    }

    /**
     * 请求服务器
     *
     * @param url         请求路径
     * @param data        请求数据
     * @param callBack    回调
     * @param remainCount 剩余请求次数
     */
    public void postBase64Data(final String url, final String data, final OkHttpCallBack callBack, final int remainCount, final Class cls) {
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        LyLog.d("请求data:" + data);
        try {
            RequestBody body = RequestBody.create(mediaType, data);
            // The Connection: close header asks the server to drop the connection after this
            // response, so each attempt opens a fresh one.
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .header("Connection", "close")
                    .build();

            Call call = client.newCall(request);
            // Enqueued through the Firebase Performance wrapper so the call is also measured.
            // OkHttp runs these callbacks on a background thread, which is why notifySuccess and
            // notifyFailure hop to the UI thread.
            FirebasePerfOkHttpClient.enqueue(call, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // 请求失败或异常
                    LyLog.e(e.getMessage());
                    retry();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    if (response.isSuccessful()) {
                        Object object;
                        try {
                            // Reverses the request encoding. A decode, parse or signature failure
                            // here is treated like a network error and retried.
                            String responseJson = Base64Coder.decodeAndUnCompress(response.body().byteStream(), true);
                            LyLog.d("responseJson：" + responseJson);
                            object = GsonUtil.getInstance().fromJson(responseJson, cls);
                        } catch (Exception e) {
                            LyLog.e("读取服务器返回的数据出错!");
                            e.printStackTrace();
                            retry();
                            return;
                        }
                        notifySuccess(object, callBack);
                    } else {
                        // Non-2xx statuses are not retried: the failure is reported at once and
                        // the response is closed.
                        notifyFailure(callBack);
                        LyLog.d("okhttp respone  is fail " + response.toString());
                        response.close();
                    }
                }

                private void retry() {
                    // Trace from postJsonData: the first attempt fails with remainCount 1, so
                    // after RETRIE_INTERVAL (3000) a second attempt runs with 0. If that one fails
                    // too, the callback gets onFailure.
                    if (remainCount > 0) {
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postBase64Data(url, data, callBack, remainCount - 1, cls);
                            }
                        }, RETRIE_INTERVAL);
                    } else {
                        notifyFailure(callBack);
                    }
                }
            });
        } catch (Exception e) {
            // 请求失败或异常
            e.printStackTrace();
            // Errors while building or enqueuing the request, such as a malformed URL, fail
            // without any retry.
            notifyFailure(callBack);
        }
    }

    /**
     * 通知失败
     */
    private void notifyFailure(final OkHttpCallBack<Object> callBack) {
        // A null callback makes the outcome silent. Otherwise the result is posted to the UI
        // thread before the callback runs.
        if (callBack == null) {
            return;
        }
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure();
            }
        });
    }

    /**
     * 通知成功
     */
    private void notifySuccess(final Object result, final OkHttpCallBack<Object> callBack) {
        if (callBack == null) {
            return;
        }
        RunnableHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callBack.onResponse(result);
            }
        });
    }

}
