/*
 * Reports whether either the Wi-Fi or the mobile network is currently connected.
 */
package com.lansaro;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityCheck {
    private static  boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager =(ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Because of the short-circuit ||, mobile is queried only when Wi-Fi is not connected.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
    }

}
