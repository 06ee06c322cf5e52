/*
 * Uploads pending ad statistics and then removes them from local storage. It reads stats from
 * TaskStore and wraps the body from ReportBuilder in a request carrying the device id and sec. The
 * request is compressed and encrypted the same way AcquireTask does it, then posted with a rising
 * sequence number. After the reply is read and decoded, the tids and stat ids that ReportBuilder
 * stored in ReportState are marked in the settings' tid map and deleted from the store. The
 * finally block clears the start flag on every path, so startReport can launch the next upload.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;

/**
 * 从数据库中取得待汇报的XML信息，然后进行载入、加密处理然后汇报
 */
public final class ReportUploadTask implements Runnable {
    /**
     * Shared by all tasks and incremented before use, so the first report sends seq=1.
     */
    private static int requestSeq = 0;

    @Override
    public final void run() {
        try {
            AdSettings settings = AdSettings.getInstance();
            TaskStore store = TaskStore.getInstance();
            List stats = store.queryStatData();
            if (stats.size() > 0) {

                AdInfo adInfo = settings.getAdInfo();
                StringBuilder xml = new StringBuilder();
                xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("<request><device><did>").append(adInfo.did)
                        .append("</did><sec>").append(adInfo.sec).append("</sec></device><report>");
                String xmlString = ReportBuilder.buildXml(stats);
                // An empty body means there is nothing to send, and the else branch below skips
                // the upload.
                if (xmlString.equals("")) {
                    xmlString = "";
                } else {
                    xml.append(xmlString).append("</report></request>");
                    xmlString = xml.toString();
                }

                if (!xmlString.equals("")) {
                    //对要发送的数据进行加密压缩
                    SecretKeySpec sks = new SecretKeySpec(settings.getAdInfo().sec.getBytes(), "AES");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DeflaterOutputStream out = new DeflaterOutputStream(baos);
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(
                            out));
                    pw
                            .print(xmlString);
                    // Closing the writer finishes the deflate stream, so baos holds the complete
                    // compressed data before encryption.
                    pw.close();
                    out.close();
                    byte data[] = CryptoUtil.encrypt(baos.toByteArray(), sks);
                    String md5 = CryptoUtil.md5Hex(data);
                    TrafficMonitor.getInstance().addRecord(1, 3003, data.length);

                    String url = AdUrls.reportUrl + "?seq=" + (++requestSeq) + "&md5=" + md5 + "&len=" + data.length + "&t=1&did="
                            + settings.getAdInfo().did + "&appsec=" + settings.getAppSec() + "&sv=91";

                    // A null entity or any failure from here on throws into the catch and skips
                    // the deletions, so the stats stay for a later report.
                    HttpEntity entity = HttpConnectionHolder.postData(url, data);
                    InputStream inputStream = entity.getContent();
                    BufferedInputStream bfInputStream = new BufferedInputStream(inputStream);

                    int len = Integer.parseInt(entity.getContentLength() + "");

                    // The whole body, whatever its length header says.
                    data = FileUtils.readAll(bfInputStream);
                    // The reply is decrypted with the same key and inflated; it must be read in
                    // full before the stored data is deleted.
                    InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(CryptoUtil.decrypt(data, sks)));
                    BufferedReader in = new BufferedReader(new InputStreamReader(iis));

                    String temp;
                    StringBuilder sb = new StringBuilder();
                    while ((temp = in.readLine()) != null) {
                        sb.append(new String(temp.getBytes()));
                    }
                    in.close();


                    ReportState reportState=ReportState.getInstance();
                    String statIdString=reportState.getStatIds();
                    String tidString=reportState.getTids();
                    if (!"".equals(tidString)) {//将已汇报的tid放入map，并删除对应的任务数据
                        // Quotes are stripped and the list is split, so 't1','t2' gives t1 and t2;
                        // each one goes into the tid map as both key and value.
                        String[] tidStrings = tidString.replaceAll("'", "").split(",");
                        ConcurrentHashMap tempMap = settings.getTidMap();
                        for (String s : tidStrings) {
                            if (!"".equals(s)) {
                                tempMap.put(s, s);
                            }
                        }
                        settings.setTidMap(tempMap);

                        // The quoted form is passed to the store as is.
                        store.deleteTaskData(tidString);
                    }
                    if (!"".equals(statIdString)) {
                        store.deleteStatData(statIdString);
                    }
                } else {
                    ReportState.getInstance().setStartFlag(false);
                }
            } else {
                ReportState.getInstance().setStartFlag(false);
            }
        } catch (Exception e) {
        } finally {
            ReportState.getInstance().setStartFlag(false);
        }
    }
}
