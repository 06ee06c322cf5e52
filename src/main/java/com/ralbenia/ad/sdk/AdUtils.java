/*
 * Static helpers plus a database-backed singleton for the ad flow. They turn the server's JSON
 * into an AdResponse with its AdActions, build the query strings sent with ad requests and clicks,
 * and read the device's network state and permissions. They also map action strings to platform
 * URIs and pass content through AdCodec. The instance from getInstance owns one AdDatabaseHelper.
 * Its insertAd, deleteAds and queryAds methods store and read cached ad text in the ad table, and
 * reads take the newest row by modified time.
 */
package com.ralbenia.ad.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils for ad.
 * 
 */
public final class AdUtils {

    /**
     * internet connection type.
     */
    public static final String CONNECTION_TYPE_WIFI = "2";
    /**
     * internet connection type.
     */
    public static final String CONNECTION_TYPE_2G = "0";
    /**
     * internet connection type.
     */
    public static final String CONNECTION_TYPE_3G = "1";
    /**
     * field key.
     */
    public static final String JSON_FIELD = "ad";
    /**
     * table name.
     */
    private static final String TABLE_NAME = "ad";

    /**
     * single instance.
     */
    private static AdUtils instance;
    /**
     * database helper
     */
    private AdDatabaseHelper dbHelper;

    /**
     * Construct.
     */
    public AdUtils() {

    }

    /**
     * Construct.
     * 
     * @param context Application Context 
     */
    private AdUtils(Context context) {
        // Only this constructor sets dbHelper, and insertAd, deleteAds and queryAds all go through
        // it.
        dbHelper = new AdDatabaseHelper(context);
    }

    /**
     * get the single instance.
     * 
     * @param context current context
     * @return utils instance
     */
    public static AdUtils getInstance(Context context) {
        // The instance is built on the first call only. Later calls return it unchanged and ignore
        // their context, so the helper stays tied to the first context passed in.
        if (instance == null) {
            instance = new AdUtils(context);
        }
        return instance;
    }

    /**
     * Get the file path for a resource.
     * 
     * @param screenDensity
     *            screen density
     * @param key
     *            key
     * @return path.
     */
    public static String getResourcePath(int screenDensity, String key) {
        String destPath;
        // Density codes: 0 ldpi, 2 hdpi, -1 no density folder, anything else mdpi. Example: (2,
        // "a.png") gives "/com/ralbenia/a3/sdk/res/hdpi/a.png".
        if (screenDensity == 0) {
            destPath = "/com/ralbenia/a3/sdk/res/ldpi/" + key;
        } else if (screenDensity == 2) {
            destPath = "/com/ralbenia/a3/sdk/res/hdpi/" + key;
        } else if (screenDensity == -1) {
            destPath = "/com/ralbenia/a3/sdk/res/" + key;
        } else {
            destPath = "/com/ralbenia/a3/sdk/res/mdpi/" + key;
        }
        return destPath;
    }

    /**
     * parse the json response.
     * 
     * @param input
     *            json response from server.
     * @return response object, null on parse error
     */
    public static AdResponse parseAdResponse(String input) {
        // Every key read below with getString must be present. A missing key throws JSONException,
        // and the method then returns null instead of a partial response.
        final String KEY_AD = "ad", KEY_BG = "bg", KEY_TC = "tc", KEY_T = "t", KEY_X = "x", KEY_H = "h", KEY_W = "w", 
        KEY_PI = "pi", KEY_OG = "og", KEY_MT = "mt", KEY_U = "u", KEY_DC = "dc", KEY_BC = "bc", KEY_TI = "ti", KEY_RE = "re";
        final String KEY_CO = "co", KEY_AC = "ac", KEY_DT = "dt", KEY_DT_CON = "con", KEY_DT_BROWSER = "browser";
        final String KEY_DT_SMS = "sms", KEY_DT_CALL = "call", KEY_DT_DOWNLOAD = "download", KEY_DT_EMAIL = "email";
        final String KEY_DT_GPS = "gps", KEY_DT_VIDEO = "video", KEY_URL = "url";
        AdResponse response = new AdResponse();
        try {
            JSONObject json = new JSONObject(input);
            response.ad = json.getString(KEY_AD);
            response.background = json.getString(KEY_BG);
            // tc, h, w, og, dc, bc and re are read without being stored. They still act as
            // required keys: a response missing any of them parses to null.
            json.getString(KEY_TC);
            response.type = json.getString(KEY_T);
            response.code = json.getString(KEY_X);
            json.getString(KEY_H);
            json.getString(KEY_W);
            response.imageUrl = json.getString(KEY_PI);
            json.getString(KEY_OG);
            response.mediaType = json.getString(KEY_MT);
            // The one-argument URLDecoder.decode uses the platform default charset, while the
            // action URLs below go through urlDecode with UTF-8.
            response.url = URLDecoder.decode(json.getString(KEY_U));
            json.getString(KEY_DC);
            json.getString(KEY_BC);
            String title = json.getString(KEY_TI);
            // Both markers are stripped and glow is set only when the opening marker is present.
            // Example: "[glow]Sale[/glow]" gives title "Sale" with glow true, and "Sale" stays as
            // is with glow false.
            if (!isEmpty(title) && title.indexOf("[glow]") != -1) {
                title = title.replace("[glow]", "");
                title = title.replace("[/glow]", "");
                response.glow = true;
            }
            // Keeps response.title non-null for callers, which may read it without a check.
            if (title == null) {
                title = "";
            }
            response.title = title;
            json.getString(KEY_RE);
            response.content = json.getString(KEY_CO);
            response.action = json.getString(KEY_AC);

            // The dt block is optional. When it is present, its con key is required. Each of
            // browser, sms, call, download, email, gps and video is an optional object that, if
            // present, must carry url, which is UTF-8 decoded before it is stored. Example:
            // {"con":"1","sms":{"url":"x"}} sets only condition and smsUrl, and the other URLs
            // stay null.
            if (json.optJSONObject(KEY_DT) != null) {
                JSONObject dtObject = json.getJSONObject(KEY_DT);
                if(dtObject!=null) {
                    AdActions actions = new AdActions();
                    actions.setCondition(dtObject.getString(KEY_DT_CON));

                    JSONObject gsonobject = dtObject.optJSONObject(KEY_DT_BROWSER);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setBrowserUrl(value);
                    }

                    gsonobject = dtObject.optJSONObject(KEY_DT_SMS);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setSmsUrl(value);
                    }

                    gsonobject = dtObject.optJSONObject(KEY_DT_CALL);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setCallUrl(value);
                    }

                    gsonobject = dtObject.optJSONObject(KEY_DT_DOWNLOAD);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setDownloadUrl(value);
                    }

                    gsonobject = dtObject.optJSONObject(KEY_DT_EMAIL);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setEmailUrl(value);
                    }

                    gsonobject = dtObject.optJSONObject(KEY_DT_GPS);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setGpsUrl(value);
                    }

                    gsonobject = dtObject.optJSONObject(KEY_DT_VIDEO);
                    if (gsonobject != null) {
                        String value = urlDecode(gsonobject.getString(KEY_URL));
                        actions.setVideoUrl(value);
                    }

                    response.actions = actions;
                }
            }
        } catch (JSONException e) {
            // Any failure, whether a JSON error or another exception such as a decoding error,
            // throws away the partly filled response and returns null.
            e.printStackTrace();
            response = null;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * get the network connection type.
     * 
     * @param context
     *            current context
     * @return network type.
     */
    public static String getNetworkType(Context context) {
        // Stays null when there is no connectivity service, no active network, or an active
        // network that is neither mobile nor Wi-Fi.
        String networkType = null;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            AdLog.error("AdUtils", "get ConnectivityManager fail!");
        } else {
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetInfo == null) {
                AdLog.error("AdUtils", "get getActiveNetworkInfo fail!");
            } else {
                // Mobile subtypes GPRS, CDMA and EDGE map to "0". Every other subtype, including
                // an unknown one, maps to "1", and Wi-Fi maps to "2".
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = ((TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE));
                    int subType = telephonyManager.getNetworkType();
                    AdLog.debug("AdUtils", "NetworkType:" + subType);
                    if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                            || subType == TelephonyManager.NETWORK_TYPE_CDMA
                            || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                        // 2G
                        networkType = CONNECTION_TYPE_2G;
                    } else {
                        // 3G
                        networkType = CONNECTION_TYPE_3G;
                    }
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Wifi
                    networkType = CONNECTION_TYPE_WIFI;
                    AdLog.debug("AdUtils", "NetworkType:" + activeNetInfo.getTypeName());
                }
            }
        }
        return networkType;
    }

    /**
     * Format the click url.
     * 
     * @param params
     *            parameter object
     * @param url
     *            ad server url
     * @param att
     *            The destination url
     * @return Formated url
     */
    public static String buildClickUrl(AdParams params, String url, String att) {
        // An empty url returns null before att is read. Otherwise the result is url, the shared
        // query fields, nf and the encoded destination u, in that order.
        String formatedClickUrl = null;
        if (!isEmpty(url)) {
            StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append(url);
            urlBuffer.append("&");// 参数
            // Passing false leaves out bc, bg, tc and d, which only ad requests carry.
            urlBuffer.append(buildQueryString(params, false));
            urlBuffer.append("&nf=");// is http?
            if (att.toLowerCase().startsWith("http")) {
                urlBuffer.append("0");
            } else {
                urlBuffer.append("1");
            }
            urlBuffer.append("&u=");// 跳转地址
            urlBuffer.append(urlEncode(att));
            formatedClickUrl = urlBuffer.toString();
            // Everything after the first '?', including all the parameters appended above, is
            // replaced by encodeContent's output, while the part up to and including '?' stays
            // readable. If url has no '?', the parameters are left as plain text.
            int index = formatedClickUrl.indexOf("?");
            if (index != -1) {
                formatedClickUrl = formatedClickUrl.substring(0, index + 1)
                        + encodeContent(formatedClickUrl.substring(index + 1));
            }
        }
        return formatedClickUrl;
    }

    /**
     * build request ad query string.
     * 
     * @param params
     *            request params
     * @param getad
     *            if it is for getting ad.
     * @return query string.
     */
    public static String buildQueryString(AdParams params, boolean getad) {
        // Parameters go out in a fixed order starting with ai. A null value becomes empty, so
        // every key still appears, for example "ai=&pi=..." when the app id is null. Only di, os,
        // plf, ch, mo, mb, ul and v are URL-encoded, and the rest are written as they come.
        StringBuilder query = new StringBuilder();
        query.append("ai=");
        query.append(nullToEmpty(params.getAppId()));

        query.append("&pi=");
        query.append(nullToEmpty(params.getPlacementId()));

        query.append("&di=");
        query.append(urlEncode(nullToEmpty(params.getDeviceId())));

        query.append("&sn=");
        query.append(nullToEmpty(params.getSerialNumber()));

        query.append("&si=");
        query.append(nullToEmpty(params.getSimId()));

        query.append("&im=");
        query.append(nullToEmpty(params.getImei()));

        query.append("&m=");
        query.append(nullToEmpty(params.getMac()));

        query.append("&ci=");
        query.append(nullToEmpty(params.getCellId()));

        query.append("&g=");
        query.append(nullToEmpty(params.getGeo()));

        query.append("&ss=");
        query.append(nullToEmpty(params.getScreenSize()));

        query.append("&os=");
        query.append(urlEncode(nullToEmpty(params.getOs())));

        query.append("&plf=");
        query.append(urlEncode(nullToEmpty(params.getPlatform())));

        query.append("&ch=");
        query.append(urlEncode(nullToEmpty(params.getChannel())));

        query.append("&mo=");
        query.append(urlEncode(nullToEmpty(params.getModel())));

        query.append("&mb=");
        query.append(urlEncode(nullToEmpty(params.getBrand())));

        query.append("&op=");
        query.append(nullToEmpty(params.getOperator()));

        query.append("&c=");
        query.append(nullToEmpty(params.getCategory()));

        query.append("&s=");
        query.append(nullToEmpty(params.getSize()));

        query.append("&ct=");
        query.append(nullToEmpty(params.getConnectionType()));

        // Ad requests insert bc, bg and tc from the static colours in AdParams, plus d, between ct
        // and ul.
        if (getad) {
            query.append("&bc=");
            query.append(nullToEmpty(AdParams.getBorderColor()));

            query.append("&bg=");
            query.append(nullToEmpty(AdParams.getBackgroundColor()));

            query.append("&tc=");
            query.append(nullToEmpty(AdParams.getTextColor()));

            query.append("&d=");
            query.append(nullToEmpty(params.getDimension()));
        }

        query.append("&ul=");
        query.append(urlEncode(nullToEmpty(params.getLanguage())));

        query.append("&t=");
        query.append(nullToEmpty(params.getAdType()));

        query.append("&e=");
        query.append(nullToEmpty(params.getExtra()));

        query.append("&tm=");
        // The timestamp is appended as returned, without the null-to-empty step the other fields
        // get.
        query.append(params.getTimestamp());

        query.append("&n=");
        query.append(nullToEmpty(params.getNonce()));

        query.append("&v=");
        query.append(urlEncode("Allyes_SDK_Android_1.2"));

        return query.toString();
    }

    /**
     * Convert null to empty.
     * 
     * @param s
     *            string
     * @return new string.
     */
    public static String nullToEmpty(String s) {
        return (s == null) ? "" : s;
    }

    /**
     * check if the network is available or not.
     * 
     * @param context
     *            current context
     * @return is network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Counts as available only when an active network exists and reports itself available.
            // A missing connectivity service counts as unavailable.
            if (info != null && info.isAvailable()) {
                isAvailable = true;
            }
        }
        AdLog.debug("AdUtils", "isNetworkAvailable:" + isAvailable);
        return isAvailable;
    }

    /**
     * check has permission or not.
     * 
     * @param context
     *            current context
     * @param permission
     *            permission to check
     * @return is permission is there
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission grants if either the calling process or this app holds the
        // permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if the string is empty.
     * 
     * @param input
     *            input string
     * @return is empty(null or "") or not.
     */
    public static boolean isEmpty(String input) {
        // Only null and "" count as empty; a string of spaces does not.
        return (input == null || "".equals(input)) ? true : false;
    }

    /**
     * parse the action string.
     * 
     * @param action
     *            action from response.
     * @return full url list
     */
    public static String[] parseActionUrls(String action) {
        String urls[] = null;
        if (action.startsWith("sms://")) {
            String doNum = action
                    .substring("sms://".length());
            doNum = doNum.replaceAll("%2D", " ");
            String[] smsValues = doNum.split("/");
            smsValues[0] = "smsto:" + smsValues[0];
            urls = smsValues;
        } else if (action.startsWith("call://")) {
            String doNum = action
                    .substring("call://".length());
            urls = doNum.split("/");
            urls[0] = "tel:" + urls[0];
        } else if (action.startsWith("gps://")) {
            String sub = action.substring("gps://".length());
            urls = sub.split("/");
            urls[0] = "geo:" + urls[0];
        } else if (action.startsWith("email://")) {
            String sub = action.substring("email://".length());
            urls = sub.split("/");
            urls[0] = "mailto:" + urls[0];
        } else {
            urls = new String[1];
            urls[0] = action;
        }

        return urls;
    }

    /**
     * Extract content with the token mark like this.<imob>detail</imob>
     * 
     * @param content
     *            original content
     * @return extracted content
     */
    public static String extractContent(String content) {
        // The content is decoded first. A result comes back only when the decoded text contains
        // "<imob>", and then every opening and closing marker is removed: "<imob>{...}</imob>"
        // gives "{...}". Null input, failed decoding, or decoded text without the marker all give
        // null.
        String result = null;
        if (content != null) {
            content = AdUtils.decodeContent(content);

            AdLog.debug("json", "json:" + content);

            if (content != null) {
                if (content.indexOf("<imob>") != -1) {
                    result = content.replace("<imob>", "");
                    result = result.replace("</imob>", "");
                }
            } else {
                result = content;
            }

        }
        return result;
    }

    /**
     * encode the content.
     * 
     * @param content
     *            original content
     * @return encode result
     */
    public static String encodeContent(String content) {
        // The text is turned into bytes with the platform default charset before AdCodec receives
        // it.
        return new String(AdCodec.encode(content.getBytes()));
    }

    /**
     * decode the content.
     * 
     * @param content
     *            original content
     * @return decode result
     */
    public static String decodeContent(String content) {
        String result = null;
        try {
            byte[] buf = AdCodec.decode(content);
            // The decoded bytes are read as GB2312. Any failure in decoding is only logged, and
            // the method returns null.
            result = new String(buf, "gb2312");
        } catch (Exception e) {
            AdLog.debug("AdUtils", "decode String error.");
        }
        return result;
    }

    /**
     * insert ad columns.
     * 
     * @param values insert values.
     * @return >=0 insert successful, -1 insert failed
     */
    public final long insertAd(ContentValues values) {
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // Works on a copy, so filling in the timestamp defaults does not change the caller's
        // values; null input gives a row with only timestamps.
        ContentValues vals = values != null ? new ContentValues(values)
                : new ContentValues();

        // One timestamp serves both columns, so a new row has equal created and modified values,
        // and queryAds orders by modified.
        Long now = Long.valueOf(System.currentTimeMillis());

        // Make sure that the fields are all set
        if (!vals.containsKey("created")) {
            vals.put("created", now);
        }

        if (!vals.containsKey("modified")) {
            vals.put("modified", now);
        }

        AdLog.debug("DBUtils", "insert json.");
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return sqlDB.insert(TABLE_NAME, null, vals);
    }

    /**
     * delete Ad[s] from db.
     * 
     * @param c where clause
     * @return number of rows deleted
     */
    public final int deleteAds(String c) {
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        AdLog.debug("DBUtils", "delete json where clause is " + c);
        // c is a raw where clause with no bound arguments; null deletes every row of the ad table.
        return sqlDB.delete(TABLE_NAME, c, null);

    }

    /**
     * query ad.
     * 
     * @return the last ad information
     */
    public final String[] queryAds() {
        String[] ad = null;
        String[] projection = new String[]{
            "_id", "ad"
        };
        SQLiteDatabase sqldb = dbHelper.getReadableDatabase();
        AdLog.debug("DBUtils", "query json.");
        // Rows are sorted by modified, newest first, so only the first row is read. Example: with
        // rows modified at 100 and 200, the row at 200 is returned.
        Cursor c = sqldb.query(TABLE_NAME, projection, null, null, null, null,
                "modified DESC");
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    // The result is {extracted content, row id as text}. The content is null when
                    // extraction fails, and the whole array stays null when the table is empty.
                    ad = new String[]{
                            AdUtils.extractContent(c.getString(1)), String.valueOf(c.getLong(0))
                    };
                }
            } finally {
                // The cursor is closed even if reading a column throws.
                c.close();
            }
        }
        return ad;
    }

    /**
     * encode the string.
     * 
     * @param param
     *            the original string
     * @return encoded string
     */
    private static String urlEncode(String param) {
        String result = "";
        try {
            // Returns "" only if the UTF-8 charset is reported unsupported.
            result = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            // ignore
        }
        return result;
    }

    /**
     * decode the string.
     * 
     * @param param
     *            the original string
     * @return decoded string
     */
    private static String urlDecode(String param) {
        String result = "";
        try {
            // Returns "" only if the UTF-8 charset is reported unsupported.
            result = URLDecoder.decode(param, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            // ignore
        }
        return result;
    }

}
