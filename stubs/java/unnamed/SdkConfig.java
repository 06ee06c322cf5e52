/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * The network's settings row; the stand-in stores none.
 */
public final class SdkConfig {
}
