/*
 * A singleton that registers itself for passive location updates when created and keeps the latest
 * latitude and longitude. Callers read these through getLat, getLng and areValidLatLongs. Until a
 * fix arrives, both stay 0.0.
 */
package com.norrolin.plantation.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class MELocationUtils implements LocationListener{

    private static MELocationUtils utils;

    private LocationManager manager;
    private Context context;
    private double lat,lng;

    public static MELocationUtils getInstance(Context context){
        if (utils == null){
            utils = new MELocationUtils(context);
        }
        return utils;
    }

    private MELocationUtils(Context context){
        this.context = context;
        manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and zero minimum distance mean every passive fix reaches
        // onLocationChanged. Without location permission, the framework throws SecurityException
        // here.
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0,0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("@@@","got location changes");
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean areValidLatLongs(){
        boolean areValid = false;
        Log.i("@@@ ","Lat - "+lat+"Lng - "+lng);
        // Both values must be strictly positive. So the initial 0.0 pair fails, and so does any
        // position south of the equator or west of Greenwich.
        if (lat > 0.0 && lng > 0.0){
            areValid = true;
        }
        return areValid;
    }
}
