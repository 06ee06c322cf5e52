/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

import android.content.Context;

/**
 * Decides whether the network may go online; the stand-in never lets it.
 */
public final class ConnectionPolicy {
    private static final ConnectionPolicy instance = new ConnectionPolicy();

    public static ConnectionPolicy getInstance() { return instance; }
    public boolean isConnecting(Context context) { return false; }
    public boolean isAllowed(Context context) { return false; }
}
