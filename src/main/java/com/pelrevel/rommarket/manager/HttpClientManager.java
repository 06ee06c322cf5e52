/*
 * Builds Apache HttpClient instances and keeps one shared instance for the whole app.
 * getHttpClient() lazily creates the shared client under the class lock, while createHttpClient()
 * builds a new client on every call. isUsingWifi is read only while a client is being built, so
 * the shared client keeps the proxy choice from the moment it was first created.
 */
package com.pelrevel.rommarket.manager;

import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpClientManager {
    private static HttpClient httpClientGlobal = null;
    /**
     * Boxed Boolean; it is unboxed in createHttpClient, so setting it to null makes client
     * creation throw a NullPointerException.
     */
    private static Boolean isUsingWifi = false;

    public static Boolean getIsUsingWifi() {
        return isUsingWifi;
    }

    public static void setIsUsingWifi(Boolean isUsingWifi) {
        HttpClientManager.isUsingWifi = isUsingWifi;
    }

    public static synchronized HttpClient getHttpClient() {
        if (httpClientGlobal == null) {
            httpClientGlobal = createHttpClient();
        }

        return httpClientGlobal;
    }

    public static HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();

        // The pool allows at most 100 connections in total across all routes.
        ConnManagerParams.setMaxTotalConnections(params, 100);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the "http" scheme is registered, and port 80 applies when a URL gives no port.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));

        ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                schemeRegistry);

        DefaultHttpClient tempClient = new DefaultHttpClient(cm, params);

        // Both the socket read timeout and the connect timeout are 60000 ms (60 s).
        tempClient.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 60000);
        tempClient.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);

        // 非 WiFi 时使用系统默认代理
        String proxyHost = Proxy.getDefaultHost();
        if (!isUsingWifi && proxyHost != null && !proxyHost.equals("")) {
            HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
                    Proxy.getDefaultPort());
            tempClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
        }

        return tempClient;
    }

    /**
     * true returns the shared client; false returns a new client on every call, and that client
     * belongs to the caller.
     */
    public static synchronized HttpClient getHttpClient(
            boolean isUsingSingletonMode) {
        return isUsingSingletonMode ? getHttpClient() : createHttpClient();
    }
}
