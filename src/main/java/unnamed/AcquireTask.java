/*
 * Fetches new task XML from the server and stores it as a file. When fewer than 100 app infos are
 * stored, it sends a compressed, AES-encrypted request carrying the device id, then decrypts and
 * inflates the reply. The reply is written to a timestamped file under the app's private xml
 * directory, its path is recorded in TaskStore and a sync is started. Request and reply both go
 * through CryptoUtil with a key built from the ad info's sec string. Every path ends with
 * markFinished on AcquireGuard, which releases the guard for the next tryStart.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;

/**
 * 采取XML数据，然后写入文件
 */
public final class AcquireTask implements Runnable {

    @Override
    public final void run() {
        TaskStore store = TaskStore.getInstance();
        AdSettings settings = AdSettings.getInstance();
        // At 100 or more stored app infos nothing is requested; the else branch still releases the
        // guard.
        if (store.countAppInfos() < 100) {
            StringBuilder stringBuilder = new StringBuilder();

            String did = settings.getAdInfo().did;

            stringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("<request><device><did>").append(did).append("</did></device><acquire/></request>");

            BufferedWriter bufferedWriter = null;
            try {
                // Cipher init needs a 16, 24 or 32 byte key, so the sec string must encode to one
                // of those lengths.
                SecretKeySpec sks = new SecretKeySpec(settings.getAdInfo().sec.getBytes(), "AES");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DeflaterOutputStream out = new DeflaterOutputStream(baos);
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(
                        out));
                pw
                        .print(stringBuilder.toString());
                // Closing the writer closes the deflater, which writes its final compressed block
                // into baos; reading baos before this would give an incomplete stream.
                pw.close();
                out.close();

                // 取得壓縮並加密的資料
                byte data[] = CryptoUtil.encrypt(baos.toByteArray(), sks);
                // The hex MD5 of the encrypted bytes and their length go in the query string
                // alongside the body.
                String md5 = CryptoUtil.md5Hex(data);

                // The URL stays empty when no sizes are requested, and an empty URL skips the
                // whole exchange below.
                String url = "";
                HashMap sizeMap = settings.getRequestedSizes();
                if (sizeMap != null && sizeMap.size() > 0) {
                    url = AdUrls.requestUrl + "?md5=" + md5 + "&len="
                            + data.length + "&t=2&did="
                            + settings.getAdInfo().did + "&appsec="
                            + settings.getAppSec() + "&sv=91";
                    String sizes = "";
                    for (Iterator it = sizeMap.entrySet().iterator(); it
                            .hasNext();) {
                        Map.Entry entry = (Map.Entry) it.next();
                        int size = (Integer) entry.getValue();
                        sizes += size + ",";
                    }
                    // Each size is followed by a comma, so sizes 320 and 480 give &s=320,480, in
                    // the map's iteration order.
                    url += "&s=" + sizes;
                }
                if (!"".equals(url)) {
                    // Upload traffic is logged as type 1 with the encrypted length, before the
                    // post is sent.
                    TrafficMonitor.getInstance().addRecord(1, 3002, data.length);
                    StringBuilder sbXml = new StringBuilder();

                    HttpEntity httpEntity = HttpConnectionHolder.postData(url, data);
                    // A null entity ends the run without writing anything.
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        TrafficMonitor.getInstance().addRecord(2, 3004, httpEntity.getContentLength());
                        BufferedInputStream bfInputStream = new BufferedInputStream(inputStream);

                        int len = Integer.parseInt(httpEntity
                                .getContentLength()
                                + "");
                        // The whole body, whatever its length header says.
                        data = FileUtils.readAll(bfInputStream);

                        // The reply reverses the request: it is decrypted with the same key, then
                        // inflated.
                        InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(CryptoUtil.decrypt(data, sks)));
                        BufferedReader in = new BufferedReader(new InputStreamReader(iis));

                        String temp;
                        // Lines are joined without separators, so the stored XML loses its line
                        // breaks.
                        while ((temp = in.readLine()) != null) {
                            sbXml.append(new String(temp.getBytes()));
                        }
                        in.close();
                        // An empty reply writes no file and starts no sync.
                        if (!"".equals(sbXml.toString())) {
                            // The file is named by the current time in milliseconds; createFile
                            // succeeds only for a new file, so a name already present is not
                            // overwritten and its path is not saved.
                            String path = "/data/data/" + settings.getContext().getPackageName() + "/xml/"
                                    + System.currentTimeMillis() + ".xml";
                            if (FileUtils.makeDir(("/data/data/" + settings.getContext().getPackageName() + "/xml/"))) {
                                if (FileUtils.createFile(path)) {
                                    File file = new File(path);
                                    bufferedWriter = new BufferedWriter(new FileWriter(file));
                                    bufferedWriter.write(sbXml.toString());
                                    // Closed here, so the sync below reads the whole file.
                                    bufferedWriter.close();

                                    store.saveXmlPath(path);
                                }
                            }
                            // The sync starts even when the directory or file could not be
                            // created.
                            TaskSyncLauncher.startSync();
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                // A second close after the one above has no effect; this one matters when the
                // write threw before closing.
                try {
                    if (bufferedWriter != null) {
                        bufferedWriter.close();
                    }
                } catch (Exception e) {
                }
                // Runs on success and after any exception, so this task never leaves the guard
                // set.
                AcquireGuard.getInstance().markFinished(false);
            }
        } else {
            AcquireGuard.getInstance().markFinished(false);
        }
    }
}
