/*
 * Wraps another SSLSocketFactory and turns on TLSv1.1 and TLSv1.2 for every socket it creates.
 * Each createSocket overload forwards to the delegate and passes the new socket through
 * enableTls12. Cipher suite queries go straight to the delegate unchanged.
 */
package com.brirator.core.common.util.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 为创建的 SSLSocket 启用 TLSv1.1 / TLSv1.2
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * Shared by all sockets. These replace each socket's enabled protocol list, so any version not
     * named here is switched off.
     */
    private static final String[] tlsProtocols = { "TLSv1.1", "TLSv1.2" };

    /**
     * Does the actual socket creation; this class only adjusts the sockets it returns.
     */
    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls12(Socket socket) {
        // Sockets that are not SSLSocket instances are returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }
        return socket;
    }

}
