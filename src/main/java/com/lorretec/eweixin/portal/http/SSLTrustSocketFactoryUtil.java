/*
 * Builds TLS socket factories and a hostname verifier whose strictness follows the global config
 * key kk_config_mobile_check_site_cert. When that value is "1", platform defaults and strict
 * hostname checking are used. Any other value selects SSLTrustAllSocketFactory, its trust manager
 * and DO_NOT_VERIFY. Each method catches Throwable and then returns null, including when the
 * config value is null, so callers must handle a null result.
 */
package com.lorretec.eweixin.portal.http;

import com.lorretec.eweixin.util.GlobalConfigUtil;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLTrustSocketFactoryUtil {
    /**
     * Returns true for every hostname and session.
     */
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public static SSLSocketFactory getFactory() {
        SSLSocketFactory factory = null;
        String validate = getConfigString();
        try {
            // The config is read again on each call, so a change applies to the next factory
            // built.
            if (validate.equals("1")) {
                factory = SSLSocketFactory.getSocketFactory();
                factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            } else {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, null);
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                // Built on an empty key store of the default type, loaded from a null stream.
                factory = new SSLTrustAllSocketFactory(trustStore);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return factory;
    }

    private static String getConfigString() {
        String validate = GlobalConfigUtil.getGlobalConfigWithProcess("kk_config_mobile_check_site_cert");
        return validate;
    }

    public static javax.net.ssl.SSLSocketFactory getJavaxFactory() {
        javax.net.ssl.SSLSocketFactory factory = null;
        String validate = getConfigString();
        try {
            if (validate.equals("1")) {
                factory = HttpsURLConnection.getDefaultSSLSocketFactory();
            } else {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                TrustManager[] tts = new TrustManager[1];
                tts[0] = new SSLTrustAllSocketFactory.SSLTrustAllManager();
                // The context uses the single trust manager above and a fresh SecureRandom; no key
                // managers are supplied.
                sslcontext.init(null, tts, new SecureRandom());
                factory = sslcontext.getSocketFactory();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return factory;
    }

    // 根据配置返回主机名校验器
    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier verifier = null;
        String validate = getConfigString();
        try {
            // Same "1" rule as the factories, so the verifier and socket factory agree when both
            // come from this class.
            if (validate.equals("1")) {
                verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
            } else {
                verifier = DO_NOT_VERIFY;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return verifier;
    }
}
