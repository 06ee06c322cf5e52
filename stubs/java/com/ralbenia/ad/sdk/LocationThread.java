/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

import android.location.Location;

/**
 * Holds the last known location; the stand-in never asks for one.
 */
public final class LocationThread {
    public static final String TAG = "LocationThread";
    public Location location;
}
