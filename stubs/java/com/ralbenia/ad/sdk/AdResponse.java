/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

import com.ralbenia.a3.sdk.base.ErrorCode;

/**
 * An ad server's reply, as AdUtils.parseAdResponse fills it.
 */
public final class AdResponse {
    public String id;
    public String ad;
    public String background;
    public String type;
    public String code;
    public String imageUrl;
    public String mediaType;
    public String url;
    public boolean glow;
    public String title;
    public String content;
    public String action;
    public AdActions actions;
    public ErrorCode errorCode;
}
