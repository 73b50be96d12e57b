package com.lorretec.eweixin.portal.http;


public class SSLTrustAllSocketFactory {
    public interface SSLTrustAllManager {
    }
}
