/*
 * Stand-in for Google Play services, which cannot run here: only the members that the app calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Connects at once; the location updates requested through it are removed on disconnect.
 */
public class GoogleApiClient {

    /**
     * Unlike Play services, where connect() returns at once and onConnected arrives later, this
     * stub sets the connected flag and calls onConnected with a null bundle before connect()
     * returns.
     */
    private final Context context;
    private ConnectionCallbacks connectionCallbacks;
    private boolean connected;
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
        for (android.location.LocationListener listener : listeners.values()) {
            getLocationManager().removeUpdates(listener);
        }
        listeners.clear();
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device listener that hands the fixes on to the given one, the same for each call. */
    public android.location.LocationListener getDeviceListener(final LocationListener listener) {
        android.location.LocationListener deviceListener = listeners.get(listener);
        if (deviceListener == null) {
            deviceListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            listeners.put(listener, deviceListener);
        }
        return deviceListener;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.connectionCallbacks = callbacks;
            return this;
        }

        /**
         * This stub drops the listener and never fails to connect, so onConnectionFailed is never
         * called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
