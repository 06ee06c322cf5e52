/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

import org.apache.http.HttpEntity;

/**
 * Posts to the ad server; the stand-in reaches no server and gets no reply.
 */
public final class HttpConnectionHolder {
    private static final HttpConnectionHolder instance = new HttpConnectionHolder();

    public static HttpConnectionHolder getInstance() { return instance; }
    public static HttpEntity postData(String url, byte[] data) { return null; }
}
