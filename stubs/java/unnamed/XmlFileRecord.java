/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * A downloaded task file waiting to be read.
 */
public final class XmlFileRecord {
    public int id;
    public String path;
}
