/*
 * Runs each HTTP POST on a new background thread and hands the response body to an Android Handler
 * as a Bundle. postForm URL-encodes name-value pairs, and submitRequest sends a StringEntity the
 * caller has already built. Both get a client from HttpClientManager, either the shared one or a
 * new one, and read the body only when the status is 200. In a finally block they release the
 * response entity, close expired connections and then call sendData. sendData passes the body
 * through JsonUtil.replaceChars and posts it under the keys "viz", "json" and "info".
 */
package com.pelrevel.rommarket.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelrevel.rommarket.util.JsonUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AsyncRquestUtil {

    /**
     * Uses the shared client from HttpClientManager (isSingleton true).
     */
    public static void postForm(final String url,
                                final List<NameValuePair> params, final Handler loadingHandler) {
        postForm(url, params, loadingHandler, true);
    }

    public static void postForm(final String url,
                                final List<NameValuePair> params, final Handler loadingHandler,
                                final boolean isSingleton) {
        Thread postThread = new Thread() {
            // Starts as null and stays null unless a 200 body is read, so on any failure sendData
            // posts no message at all.
            String json = null;
            String info = null;

            @Override
            public void run() {
                HttpClient httpclient = HttpClientManager
                        .getHttpClient(isSingleton);
                HttpPost httpPost = new HttpPost(url);

                HttpEntity resEntity = null;

                try {
                    // A null params list sends a POST with no body.
                    if (params != null) {
                        // Pairs are form-encoded in UTF-8, so a pair (q, "a b") becomes the body
                        // "q=a+b".
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                                params, HTTP.UTF_8);
                        httpPost.setEntity(entity);
                    }

                    HttpResponse response = httpclient.execute(httpPost,
                            new BasicHttpContext());
                    resEntity = response.getEntity();

                    // Only status 200 counts as success; any other status, such as 404, leaves
                    // json null and puts the error prefix followed by 404 in info.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        json = EntityUtils.toString(response.getEntity());
                    } else {
                        Log.e("error", " comment failed !!");
                        info = "错误代码:"
                                + response.getStatusLine().getStatusCode();
                    }
                } catch (Exception e) {
                    Log.e("error", " comment failed !!" + e.getMessage());
                    info = "异常信息:" + e.getMessage();

                    if (httpPost != null) {
                        // Aborting releases the connection so a failed request does not hold it in
                        // the client's pool.
                        httpPost.abort();
                    }
                } finally {
                    if (resEntity != null) {
                        try {
                            // Drains whatever is left of the body so the connection can be reused,
                            // including on the non-200 path where the body was never read.
                            resEntity.consumeContent();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    httpclient.getConnectionManager().closeExpiredConnections();
                    // Runs on every path (success, bad status and exception), so sendData is the
                    // single exit point of the thread.
                    sendData(json, info, loadingHandler);
                }

            }

        };
        postThread.start();
    }

    public static void submitRequest(String url, StringEntity entity,
                                     Handler dataHandler) {
        AsyncRquestUtil.submitRequest(url, entity, dataHandler, true);
    }

    public static void submitRequest(final String url,
                                     final StringEntity entity, final Handler loadingHandler,
                                     final boolean isSingleton) {
        Thread postThread = new Thread() {
            // Starts as "" rather than null, so unlike postForm a failed request still posts a
            // message, with an empty json and the error in info.
            String json = "";
            String info = null;

            @Override
            public void run() {
                HttpClient httpclient = HttpClientManager
                        .getHttpClient(isSingleton);
                HttpEntity resEntity = null;
                HttpPost httpPost = new HttpPost(url);

                try {

                    long t1 = System.currentTimeMillis();

                    if (entity != null) {
                        // Mutates the caller's entity, replacing its content encoding and content
                        // type before it is attached.
                        entity.setContentEncoding(HTTP.UTF_8);
                        entity.setContentType("application/x-www-form-urlencoded");

                        httpPost.setEntity(entity);
                    }

                    HttpResponse response = httpclient.execute(httpPost,
                            new BasicHttpContext());
                    resEntity = response.getEntity();

                    long t2 = System.currentTimeMillis();

                    if (response.getStatusLine().getStatusCode() == 200) {
                        json = EntityUtils.toString(resEntity);
                        // Whole seconds by integer division, so a 2500 ms round trip reports 2 and
                        // anything under 1000 ms reports 0.
                        info = "duration (s):" + (t2 - t1) / 1000;
                    } else {
                        info = "错误代码:"
                                + response.getStatusLine().getStatusCode();
                    }
                } catch (Exception e) {
                    // Only the exception message is kept, which may itself be null.
                    info = e.getMessage();
                    if (httpPost != null) {
                        httpPost.abort();
                    }
                } finally {
                    if (resEntity != null) {
                        try {
                            resEntity.consumeContent();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    httpclient.getConnectionManager().closeExpiredConnections();
                    sendData(json, info, loadingHandler);
                }
            }

        };
        postThread.start();
    }

    /**
     * Posts nothing when json is null or the handler is null, and "viz" is always 0; the message
     * is handled on the Handler's own Looper thread.
     */
    private static void sendData(String json, String info, Handler loadingHandler) {
        if (json != null) {
            json = JsonUtil.replaceChars(json);

            if (loadingHandler != null) {
                Message msg = loadingHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("viz", 0);
                b.putString("json", json);
                b.putString("info", info);
                msg.setData(b);
                loadingHandler.sendMessage(msg);
            }
        }
    }
}
