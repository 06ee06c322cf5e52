/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

import java.util.HashMap;

/**
 * Loads a downloaded ad for a size; the stand-in has none to load.
 */
public final class AdResourceLoader {
    private static final AdResourceLoader instance = new AdResourceLoader();

    public static AdResourceLoader getInstance() { return instance; }
    public HashMap loadAd(int flag, int sizeNo) { return null; }
}
