/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

import android.content.Context;

public final class AdResourceLoader {
    /** No ad server is reached: there is no content. */
    public static String getContent(Context context, String url) {
        return null;
    }
}
