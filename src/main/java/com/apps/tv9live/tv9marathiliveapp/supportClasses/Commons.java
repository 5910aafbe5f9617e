/*
 * Reports whether the active network is connected. A null NetworkInfo, as when no network is
 * active, counts as offline; the home tests go offline this way.
 */
package com.apps.tv9live.tv9marathiliveapp.supportClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Commons {
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
