// Stand-in for Firebase Performance's OkHttp wrapper (not the real SDK): enqueues the call unchanged.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 带性能监控的 OkHttp 请求
 */
public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        // No timing or network trace is recorded in this stub.
        call.enqueue(callback);
    }
}
