/*
 * A singleton wrapping ConnectivityManager that answers whether any Wi-Fi or mobile network is
 * connected right now. MeReceiverNetworkFound calls it before transferring forms.
 */
package com.norrolin.plantation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class MENetworkConnectivityUtils {

    private static MENetworkConnectivityUtils utils;
    private ConnectivityManager managerConnectivity;

    /**
     * Synchronized, so concurrent first calls still create only one instance. The Context from the
     * first call is the one kept.
     */
    public static synchronized MENetworkConnectivityUtils getInstance(Context context){
        if (utils == null){
            utils = new MENetworkConnectivityUtils(context);
        }
        return utils;
    }

    private MENetworkConnectivityUtils(Context context){
        managerConnectivity= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkAvailable(){
        boolean haveWifi = false ,haveMobile = false;
        // A null array counts as no networks. Otherwise, any connected Wi-Fi entry or any
        // connected mobile entry gives true, and other network types are ignored.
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
