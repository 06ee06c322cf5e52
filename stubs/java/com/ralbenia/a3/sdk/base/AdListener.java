/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.a3.sdk.base;

/**
 * Listener that an app hands to the banner AdView; the stand-in calls nothing on it.
 */
public interface AdListener {
}
