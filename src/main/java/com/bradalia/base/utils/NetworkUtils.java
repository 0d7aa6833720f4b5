/*
 * A lazily created, process-wide helper that reads the active network from ConnectivityManager to
 * report whether there is a connection and what type it is.
 */
package com.bradalia.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private Context context;
    private static NetworkUtils instance;

    public NetworkUtils(Context context) {
        // Keeps the application context, so the static instance does not hold on to a caller's
        // activity.
        this.context  = context.getApplicationContext();
        instance = this;
    }

    public static synchronized  NetworkUtils getInstance(Context context) {
        // The constructor stores instance itself, so the result of new need not be kept; later
        // calls ignore their context argument.
        if (instance == null) {
            new NetworkUtils(context);
        }
        return instance;
    }

    public boolean isConnected() {
        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);


        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        connected = networkInfo != null && networkInfo.isConnected();

        return connected;
    }

    public int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            // -1 means there is no ConnectivityManager or no active network, and it never equals
            // TYPE_WIFI in isWifi.
            return -1;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }

        return networkInfo.getType();
    }

    public boolean isWifi() {
        int type = getNetworkType();
        return type == ConnectivityManager.TYPE_WIFI;
    }


}
