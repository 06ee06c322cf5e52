/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

/**
 * The parameters of an ad request. Only those that the banner view sets are kept; the device
 * details that the network would gather are not, and read as null.
 */
public final class AdParams {
    private String appId;
    private String appKey;
    private String source;
    private String format;
    private String debug;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setSource(String source) { this.source = source; }
    public void setFormat(String format) { this.format = format; }
    public void setDebug(String debug) { this.debug = debug; }

    public String getAppId() { return appId; }
    public String getPlacementId() { return null; }
    public String getDeviceId() { return null; }
    public String getSerialNumber() { return null; }
    public String getSimId() { return null; }
    public String getImei() { return null; }
    public String getMac() { return null; }
    public String getCellId() { return null; }
    public String getGeo() { return null; }
    public String getScreenSize() { return null; }
    public String getOs() { return null; }
    public String getPlatform() { return null; }
    public String getChannel() { return null; }
    public String getModel() { return null; }
    public String getBrand() { return null; }
    public String getOperator() { return null; }
    public String getCategory() { return null; }
    public String getSize() { return null; }
    public String getConnectionType() { return null; }
    public static String getBorderColor() { return null; }
    public static String getBackgroundColor() { return null; }
    public static String getTextColor() { return null; }
    public String getDimension() { return null; }
    public String getLanguage() { return null; }
    public String getAdType() { return null; }
    public String getExtra() { return null; }
    public long getTimestamp() { return System.currentTimeMillis(); }
    public String getNonce() { return null; }
}
