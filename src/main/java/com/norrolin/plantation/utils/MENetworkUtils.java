/*
 * A singleton wrapping ConnectivityManager that reports whether a Wi-Fi or mobile network is
 * connected.
 */
package com.norrolin.plantation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class MENetworkUtils {

    private static MENetworkUtils utils;
    private ConnectivityManager managerConnectivity;

    /**
     * Synchronized lazy creation keeps a single instance. Later Context arguments are ignored once
     * it exists.
     */
    public static synchronized MENetworkUtils getInstance(Context context){
        if (utils == null){
            utils = new MENetworkUtils(context);
        }
        return utils;
    }

    private MENetworkUtils(Context context){
        managerConnectivity= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkAvailable(){
        boolean haveWifi = false ,haveMobile = false;
        // Scans every reported network. A null array yields false, and true needs at least one
        // connected entry of type Wi-Fi or mobile. Other types, such as Ethernet, do not count.
        NetworkInfo[] infoAvailableNetworks = managerConnectivity.getAllNetworkInfo();
        if(infoAvailableNetworks != null) {
            for (NetworkInfo network : infoAvailableNetworks) {
                if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (network.isConnected()) {
                        haveWifi = true;
                    }
                }
                if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (network.isConnected()) {
                        haveMobile = true;
                    }
                }
            }
        }
        return (haveMobile || haveWifi);
    }

}
