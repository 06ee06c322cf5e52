/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss, and splits the absolute gap between two such
 * strings into days, hours, minutes and seconds.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private static String sourceFileName = "DateUtils.java";

    /**
     * 将毫秒格式化成时间
     *
     * @param d 毫秒数
     * @return 时间格式
     */
    public static String formatTime(long d) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(d);
        return formatter.format(date);
    }

    /*
     * 计算两个字符串类型的时间中间间隔了多少天小时分钟秒
     * 每天60sX60m=3600*24=86400
     * 每小时60X60=3600
     * 每分钟60s
     */
    public static String durationBetween(String date1, String date2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long d1, d2 = 0;
        long diff;
        long days = 0, h = 0, m = 0, s = 0;

        try {
            d1 = df.parse(date1).getTime();
            d2 = df.parse(date2).getTime();
            diff = (d1 < d2) ? (d2 - d1) : (d1 - d2);
            // Each unit subtracts the larger ones already counted: a gap of 90,061,000 ms gives 1
            // day, 25 − 24 = 1 hour, 1501 − 1440 − 60 = 1 minute and 90061 − 86400 − 3600 − 60 = 1
            // second.
            days = diff / (1000 * 60 * 60 * 24);
            h = diff / (1000 * 60 * 60) - (days * 24);
            m = ((diff / (60 * 1000)) - (days * 24 * 60) - (h * 60));
            s = (diff / 1000);
            s = s - (days * 24 * 60 * 60) - (h * 60 * 60) - (m * 60);
        } catch (ParseException e) {
        }

        // A string that fails to parse leaves every field at zero.
        return days + "天" + h + "小时" + m + "分" + s + "秒";
    }
}
