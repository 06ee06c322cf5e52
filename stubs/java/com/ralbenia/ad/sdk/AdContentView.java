/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.view.View;

/**
 * One ad inside the banner; the stand-in never makes one with content.
 */
public class AdContentView extends View {

    public AdContentView(Context context) {
        super(context);
    }

    public void onShown() {
    }

    public void destroy() {
    }
}
