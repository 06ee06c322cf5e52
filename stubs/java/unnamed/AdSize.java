/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * A size number and the width and height it stands for.
 */
public final class AdSize {
    public int sizeNo;
    public int width;
    public int height;
}
