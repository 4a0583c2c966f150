/*
 * Tells whether the device has a connected Wi-Fi or mobile network, using the system connectivity
 * service.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityCheck {
    public Context context;

    public  ConnectivityCheck (Context context)
    {
        this.context = context;
    }
    public boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // a network type the device lacks has no info
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either network being connected gives true; both missing or disconnected give false.
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
    }
}
