/*
 * Downloads a file by HTTP GET on a background thread, saves it to a local path and then shows it
 * as a bitmap in an ImageView. downFileAsyn creates a Handler that receives a Bundle with
 * "success" and "info" from sendData, and on success it decodes the saved file into the view on
 * the Handler's thread. Each download builds its own client with createHttpClient and shuts that
 * client down when it finishes. An optional ProgressBar gets the content length as its maximum and
 * the running byte count as its progress.
 */
package com.pelrevel.rommarket.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class DownloadUtil {

    // 显示图片到屏幕
    protected void showPic(ImageView iv, String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        iv.setImageBitmap(bm);
    }

    public static void downFileAsyn(final ImageView iv,
                                    final ProgressBar progressBar,
                                    final String upgradeUrl, final String filePath) {
        // Colons become dashes, so "/sdcard/a:b.png" is saved as "/sdcard/a-b.png"; the same
        // cleaned path is used for both writing and decoding.
        final String fileSavePath = filePath.replaceAll(":", "-");

        // A Handler built with no Looper binds to the calling thread's Looper, so downFileAsyn
        // must be called from a thread that has one, such as the main thread.
        final Handler handler = new Handler() { // show result
            @Override
            public void handleMessage(Message msg) {
                try {
                    msg.getData().getString("info");
                    boolean success = msg.getData().getBoolean("success");
                    if (success) {
                        // decodeFile returns null for a file it cannot decode, and setting a null
                        // bitmap leaves the view without an image.
                        Bitmap bm = BitmapFactory.decodeFile(fileSavePath);
                        iv.setImageBitmap(bm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        new Thread() {
            @Override
            public void run() {
                HttpClient httpclient = HttpClientManager.createHttpClient();
                HttpGet httpget = new HttpGet(upgradeUrl);
                try {

                    HttpResponse response = httpclient.execute(httpget);
                    final HttpEntity entity = response.getEntity();
                    // An unknown length (-1) or zero, or a status other than 200, skips writing and
                    // reports failure.
                    Long contentlength = entity.getContentLength();

                    if (progressBar != null) {
                        progressBar.setMax(contentlength.intValue());
                    }

                    FileOutputStream fos = null;
                    InputStream is = entity.getContent();
                    if (is != null && contentlength > 0
                            && response.getStatusLine().getStatusCode() == 200) {
                        File file = new File(fileSavePath);
                        fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        // Copies in 1024-byte chunks, and count is the running total, e.g. for a
                        // 2500-byte file read in full chunks the progress goes 1024, 2048, 2500.
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                            count += ch;
                            if (progressBar != null) {
                                progressBar.setProgress(count);
                            }
                        }
                    } else {
                        sendData(false, "sorry,we failed !", handler);
                    }
                    // fos is non-null only when the write branch ran and the copy loop ended
                    // without an exception, so success is reported just once, after the file is
                    // closed.
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                        sendData(true, "success", handler);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e("error", e.getMessage());
                    sendData(false, "sorry,we failed !", handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendData(false, "sorry,we failed !", handler);
                } finally {
                    // The client is this download's own, so its connections go with it.
                    httpclient.getConnectionManager().shutdown();
                }
            }

        }.start();
    }

    /**
     * The Handler must be non-null; a message is always sent, carrying the success flag and the
     * info text.
     */
    private static void sendData(boolean success, String info,
                                 Handler loadingHandler) {
        Message msg = loadingHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putBoolean("success", success);
        b.putString("info", info);
        msg.setData(b);
        loadingHandler.sendMessage(msg);
    }
}
