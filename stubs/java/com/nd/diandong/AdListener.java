/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.nd.diandong;

/**
 * Told whether an ad view got an ad.
 */
public interface AdListener {
    void receiveSucceed(AdView adView);

    void receiveFailed(AdView adView);
}
