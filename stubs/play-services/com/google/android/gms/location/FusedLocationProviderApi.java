/*
 * Stand-in for Google Play services, which cannot run here: only the members that the app calls.
 */
package com.google.android.gms.location;

import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Hands the fixes of the device's GPS provider to the listener while the client is connected.
 */
public class FusedLocationProviderApi {

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        // Silently ignored when disconnected; the real call throws.
        if (!client.isConnected()) {
            return;
        }
        long interval = request == null ? 0 : request.getInterval();
        client.getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0,
                client.getDeviceListener(listener), Looper.getMainLooper());
    }
}
