/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * Registers the device with the ad server; the stand-in never does.
 */
public final class RegisterManager {
    private static final RegisterManager instance = new RegisterManager();

    public static RegisterManager getInstance() { return instance; }
    public void startRegister() { }
    public void stopRegister() { }
    public void setRegistering(boolean registering) { }
}
