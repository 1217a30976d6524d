/*
 * Configures an OkHttp client builder in two steps. First it installs a socket factory built on a
 * TLSv1.2 SSLContext that uses the platform's default trust manager. Then it sets the list of
 * connection specs the client may use.
 */
package com.brirator.core.common.util.http;

import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * 在 Android 4.1 - 4.4 上为 OkHttp 启用 TLS 1.2（这些版本支持但默认不开启）
 */
public class SSLHelper {
    private SSLHelper() {
    }

    /**
     * 让 builder 使用开启了 TLS 1.1/1.2 的 SocketFactory（系统默认信任的证书），并允许 TLS 1.2、兼容 TLS 和明文连接
     */
    public static void enableTls12OnPreLollipop(OkHttpClient.Builder builder) throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager trustManager = null;
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) manager;
                break;
            }
        }
        if (trustManager == null) {
            // The two-argument sslSocketFactory below needs an X509TrustManager, so the method
            // stops here rather than continue without one.
            throw new IllegalStateException("No X509TrustManager: " + Arrays.toString(trustManagerFactory.getTrustManagers()));
        }

        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        // The trust manager given here is the same instance the SSLContext was initialised with,
        // so OkHttp checks certificates the same way the sockets do.
        builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);

        ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        // The TLS 1.2-only spec comes first, COMPATIBLE_TLS covers servers that do not accept it,
        // and CLEARTEXT is what allows plain http URLs.
        builder.connectionSpecs(Arrays.asList(tls12, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
    }
}
