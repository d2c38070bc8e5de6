/*
 * A lazily created singleton that keeps the system LocationManager from the first Context it is
 * given and reports whether the GPS provider is enabled right now.
 */
package com.norrolin.plantation.utils;

import android.content.Context;
import android.location.LocationManager;

public class MEGpsUtils {

    private static MEGpsUtils utils;
    private LocationManager manager;

    public static MEGpsUtils getInstance(Context context){
        if (utils == null){
            utils = new MEGpsUtils(context);
        }
        return utils;
    }

    private MEGpsUtils(Context context){
        manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled(){
        return  manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
