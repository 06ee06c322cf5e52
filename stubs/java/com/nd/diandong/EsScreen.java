/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.nd.diandong;

/**
 * The ad's size, handed to the ad page's script as "es".
 */
public final class EsScreen {
    private static final EsScreen instance = new EsScreen();
    private int width;
    private int height;

    public static EsScreen getInstance() {
        return instance;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
