/*
 * Hostname checks pass straight to the platform's default HostnameVerifier, so the result matches
 * the default check.
 */
package com.bellevo.cola.httpnet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主要用于验证主机证书，作用是看主机证书是否合法，以验证服务器是否真实
 * 使用系统默认的主机名校验。
 *
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
