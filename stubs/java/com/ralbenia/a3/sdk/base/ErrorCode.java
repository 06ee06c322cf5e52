/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.a3.sdk.base;

/**
 * Why an ad request ended without an ad.
 */
public enum ErrorCode {
    NETWORK_ERROR, NO_FILL, INTERNAL_ERROR
}
