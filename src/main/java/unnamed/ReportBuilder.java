/*
 * Turns a list of stored ad statistics into the item XML of a report and records which ids went
 * into it. Stats are split by click count into show and click groups keyed by tid, the two groups
 * are merged per tid, and each tid becomes one item with a show count, show entries and, if any, a
 * click section. The comma-joined stat ids and quoted tids are left in ReportState for
 * ReportUploadTask, which deletes those rows after the upload.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportBuilder {
    public static String buildXml(List stats) {
        final StringBuilder xml = new StringBuilder();

        // Holds the merged per-tid lists; its iteration order is not defined, so items may come
        // out in any tid order.
        ConcurrentHashMap reportMap = new ConcurrentHashMap(100);
        AdSettings settings = AdSettings.getInstance();
        try {
            AdStat stat;
            HashMap showMap = new HashMap();//暂存展示类型的统计数据
            HashMap clickMap = new HashMap();//暂存点击类型的统计数据
            for (Iterator iterator = stats.iterator(); iterator.hasNext();) {
                stat = (AdStat) iterator.next();
                // A stat with clickCount 0 is a show record; any other value, negative included,
                // is a click record.
                if (stat.clickCount == 0) {
                    if (showMap.get(stat.tid) == null) {
                        List list = new ArrayList();
                        list.add(stat);
                        showMap.put(stat.tid, list);
                    } else {
                        List listTemp = (List) showMap.get(stat.tid);
                        listTemp.add(stat);
                        showMap.put(stat.tid, listTemp);
                    }
                } else {//点击类型数据
                    if (clickMap.get(stat.tid) == null) {
                        List list = new ArrayList();
                        list.add(stat);
                        clickMap.put(stat.tid, list);
                    } else {
                        List listTemp = (List) clickMap.get(stat.tid);
                        listTemp.add(stat);
                        clickMap.put(stat.tid, listTemp);
                    }
                }
            }

            //将展示的数据按ID进行分类
            String tidString = "";
            for (Iterator iterator = showMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                // Click entries are appended to the tid's show list, so a tid with both kinds ends
                // up with one list.
                if (clickMap.get(key) != null) {
                    value.addAll((List) clickMap.get(key));
                }
                // Each tid is quoted and followed by a comma, as in 't1','t2', and the trailing
                // comma is cut at the end.
                tidString += "'" + key + "',";
                reportMap.put(key, value);
            }
            // IDs with clicks but no shows are reported too.
            for (Iterator iterator = clickMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                if (showMap.get(key) == null) {
                    tidString += "'" + key + "',";
                    reportMap.put(key, entry.getValue());
                }
            }

            String statIdString = "";

            Iterator iterator = reportMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List dataByTid = (List) entry.getValue();
                xml.append("<item>");
                boolean isFirst = true;
                int tidClickCount = 0;
                int tidShowCount = 0;
                StringBuilder sbShowItems = new StringBuilder();
                StringBuilder sbClickItems = new StringBuilder();
                for (Iterator iterator2 = dataByTid.iterator(); iterator2
                        .hasNext();) {
                    stat = (AdStat) iterator2.next();
                    // Every stat id is collected, show or click, so all of them are deleted after
                    // a successful upload.
                    statIdString += stat.id + ",";
                    // The tid is written once, from the first stat in the list.
                    if (isFirst) {
                        xml.append("<tid>").append(
                                stat.tid).append("</tid><view>");
                        isFirst = false;
                    }
                    // showCount is summed over every stat of the tid, click records included.
                    tidShowCount += stat.showCount;
                    if (stat.clickCount != 0) {//点击类数据
                        sbClickItems.append("<citem><time>").append(stat.clickTime).append("</time>").append("<showtype>").append(stat.showType).append("</showtype></citem>");
                        tidClickCount += stat.clickCount;
                    } else {//展示类数据
                        sbShowItems
                                .append("<vitem><showtype>").append(stat.showType).append("</showtype>").append("<time>").append(stat.showTime)
                                .append("</time></vitem>");
                    }
                }
                String showItems = sbShowItems.toString();
                String clickItems = sbClickItems.toString();
                // For tid t1 with a show stat of showCount 2 and a click stat of showCount 0 and
                // clickCount 1, the item is
                // <item><tid>t1</tid><view><count>2</count><vitem>…</vitem></view><click><ccount>1</ccount><citem>…</citem></click></item>.
                xml.append("<count>").append(
                        tidShowCount).append("</count>").append(showItems).append("</view>");

                // A tid with no click records gets no click element.
                if (!"".equals(clickItems.toString())) {
                    xml.append("<click><ccount>").append(
                            tidClickCount).append("</ccount>").append(
                            clickItems).append("</click>");
                }
                xml.append("</item>");
            }
            ReportState reportState=ReportState.getInstance();
            // Only non-empty lists are stored, so an empty input leaves the previous values in
            // ReportState unchanged.
            if (!"".equals(statIdString)) {
                reportState.setStatIds(statIdString.substring(0, statIdString.length() - 1));
            }
            if (!"".equals(tidString)) {
                reportState.setTids(tidString.substring(0, tidString.length() - 1));
            }
        } catch (Exception e) {

        }
        // If an exception occurs midway, the XML built so far is returned, possibly ending inside
        // an item.
        return xml.toString();
    }
}
