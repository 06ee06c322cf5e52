/*
 * Receives location updates and stores each new fix on the given LocationThread, where other code
 * reads it. Provider enable, disable and status events are ignored.
 */
package com.ralbenia.ad.sdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location listener
 * 
 */
final class LocationUpdateListener implements LocationListener {

    /**
     * location thread
     */
    private LocationThread tracker;

    /**
     * constructor.
     * 
     * @param tracker
     *            tracker
     */
    LocationUpdateListener(LocationThread tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Overwrites the field on every update, so only the latest fix is kept.
        tracker.location = location;
        AdLog.info(LocationThread.TAG, "onLocationChanged");
    }

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
