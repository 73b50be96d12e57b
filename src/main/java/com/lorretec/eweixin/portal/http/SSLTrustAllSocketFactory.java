/*
 * Extends the Apache HttpClient SSLSocketFactory so that its sockets come from a private TLS
 * SSLContext instead of the superclass's own context. The truststore given to the constructor
 * reaches only the superclass. Both createSocket overrides delegate to sslContext's socket
 * factory. The layered form wraps an already connected plain socket for the given host and port.
 */
package com.lorretec.eweixin.portal.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that accepts any server certificate and host name; used only when the
 * kk_config_mobile_check_site_cert setting turns the site certificate check off.
 */
public class SSLTrustAllSocketFactory extends SSLSocketFactory {
    /**
     * SSLContext.getInstance can throw NoSuchAlgorithmException in this field initializer, which
     * the constructor's throws Exception covers.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLTrustAllSocketFactory(KeyStore truststore) throws Exception {
        super(truststore);
        // Null key managers mean no client certificate is offered. The context is initialised
        // here, before any createSocket call can use it.
        sslContext.init(null, new TrustManager[]{new SSLTrustAllManager()}, new SecureRandom());
        setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public static class SSLTrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array is returned, not null.
            return new X509Certificate[0];
        }
    }
}
