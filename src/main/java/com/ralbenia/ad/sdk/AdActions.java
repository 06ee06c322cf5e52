package com.ralbenia.ad.sdk;

import java.io.Serializable;

/**
 * Action object for ad response's action.
 * 
 */
public final class AdActions implements Serializable{

    /**
     * condition for auto execute actions.
     */
    private String condition = null;
    /**
     * broser url.
     */
    private String browserUrl = null;
    /**
     * sms url
     */
    private String smsUrl = null;
    /**
     * call url
     */
    private String callUrl = null;
    /**
     * download url
     */
    private String downloadUrl = null;
    /**
     * email url
     */
    private String emailUrl = null;
    /**
     * gps url.
     */
    private String gpsUrl = null;
    /**
     * video url
     */
    private String videoUrl = null;

    /**
     * Gets the execution condition.
     * 
     * @return execution condition
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the execution condition.
     * 
     * @param con
     *            execution condition.
     */
    public void setCondition(String con) {
        // The condition comes from the required "con" field of the response's "dt" block.
        this.condition = con;
    }

    /**
     * Gets browser url.
     * 
     * @return browser url
     */
    public String getBrowserUrl() {
        // Null unless the response carried a browser action.
        return browserUrl;

    }

    /**
     * Sets browser url.
     * 
     * @param url
     *            browser url.
     */
    public void setBrowserUrl(String url) {
        // Set only when the response has a "browser" entry; it stays null otherwise. The same
        // holds for every other url setter here.
        this.browserUrl = url;
    }

    /**
     * Gets sms url
     * 
     * @return sms url.
     */
    public String getSmsUrl() {
        return smsUrl;
    }

    /**
     * Sets sms url
     * 
     * @param url
     *            sms url.
     */
    public void setSmsUrl(String url) {
        this.smsUrl = url;
    }

    /**
     * Gets call url.
     * 
     * @return call url
     */
    public String getCallUrl() {
        return callUrl;
    }

    /**
     * Sets call url
     * 
     * @param url
     *            call url
     */
    public void setCallUrl(String url) {
        this.callUrl = url;
    }

    /**
     * Gets download url
     * 
     * @return download url
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Sets download url
     * 
     * @param url
     *            download url
     */
    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    /**
     * Gets mail url.
     * 
     * @return mail url
     */
    public String getEmailUrl() {
        return emailUrl;
    }

    /**
     * Sets mail url
     * 
     * @param url
     *            mail url
     */
    public void setEmailUrl(String url) {
        this.emailUrl = url;
    }

    /**
     * Gets gps url
     * 
     * @return gps url
     */
    public String getGpsUrl() {
        return gpsUrl;
    }

    /**
     * Sets gps url.
     * 
     * @param url
     *            gps url.
     */
    public void setGpsUrl(String url) {
        this.gpsUrl = url;
    }

    /**
     * Gets video url
     * 
     * @return video url
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Sets video url
     * 
     * @param url
     *            video url
     */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }
}
