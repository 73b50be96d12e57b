/*
 * Picks TLS socket factories and a host-name verifier for HTTP clients, based on one global config
 * value read through getConfigString. The value "1" selects the platform or library defaults with
 * strict host-name checking, and any other value selects the alternative objects. getFactory
 * serves Apache HttpClient, while getJavaxFactory and getHostnameVerifier serve
 * HttpsURLConnection.
 */
package com.lorretec.common.http;

import com.lorretec.eweixin.util.GlobalConfigUtil;
import com.lorretec.eweixin.portal.http.SSLTrustAllSocketFactory;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLTrustSocketFactoryUtil {
	
	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier()
	{
		public boolean verify(String hostname, SSLSession session)
		{
			return true;
		}
	};

	public static SSLSocketFactory getFactory()
	{
		// getConfigString turns a missing value into an empty string, so only the exact text "1"
		// takes the strict branch; for example "true" or " 1" goes to the else branch.
		String clientCertConfigVal = getConfigString();

		SSLSocketFactory socketFactory = null;
		try
		{
			if (clientCertConfigVal != null && clientCertConfigVal.equals("1"))
			{
				// Apache's shared default factory, switched to strict host-name matching.
				socketFactory = SSLSocketFactory.getSocketFactory();
				socketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			}
			else
			{
				SSLContext ctx = SSLContext.getInstance("TLS");  
				ctx.init(null, null,null);  
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());  
				trustStore.load(null, null);  
				socketFactory = new SSLTrustAllSocketFactory(trustStore);
			}

		}
		catch (Throwable throwable)
		{
			// Failures are only printed, so the method returns null and callers must handle a null
			// factory.
			throwable.printStackTrace();

		}
		return socketFactory;
	}

	private static String getConfigString()
	{
		// A null lookup is mapped to "" so that callers can call equals directly without a null
		// check.
		String clientCertConfigVal = GlobalConfigUtil.getGlobalConfigWithProcess("kk_config_mobile_check_site_cert");
		if (clientCertConfigVal == null)
			clientCertConfigVal = "";
		return clientCertConfigVal;
	}

	/**
	 * 获取Javax的SSLSocketFactory
	 */
	public static javax.net.ssl.SSLSocketFactory getJavaxFactory()
	{
		String clientCertConfigVal = getConfigString();

		javax.net.ssl.SSLSocketFactory socketFactory = null;
		try
		{
			if (clientCertConfigVal.equals("1"))
			{

				// This is the JVM's default JSSE factory, the same one HttpsURLConnection uses
				// when none is set.
				socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
			}
			else
			{
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, new TrustManager[] { new SSLTrustAllSocketFactory.SSLTrustAllManager()}, new SecureRandom());
				socketFactory = ctx.getSocketFactory();
			}

		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return socketFactory;

	}
	public static HostnameVerifier getHostnameVerifier()
	{
		String clientCertConfigVal = getConfigString();

		HostnameVerifier hostnameVerifier = null;
		try
		{
			if (clientCertConfigVal.equals("1"))
			{
				hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
			}
			else
			{
				hostnameVerifier = DO_NOT_VERIFY;
			}

		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return hostnameVerifier;
	}
	
}
