/*
 * Reacts to connectivity broadcasts by starting NetworkChangeService when the Wi-Fi or mobile
 * network reports itself available. isNetworkAvailable is a second path: it scans every network
 * and, on the change from disconnected to connected, starts NetworkChangeService and also
 * PingService if it is not already running, keeping that state in isConnected.
 */
package com.dorriDor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.service.NetworkChangeService;
import com.dorriDor.service.PingService;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";
    /**
     * Starts false, so the first scan that finds a connected network starts the services.
     */
    private boolean isConnected = false;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("test--", "NetworkChangeReceiver--Receieved notification about network status");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        try {
            // Availability is checked rather than connection, and any exception here is printed
            // and the broadcast is then dropped.
            if (wifiNetwork.isAvailable() || mobileNetwork.isAvailable()) {
                context.startService(new Intent(context, NetworkChangeService.class));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // The first network found CONNECTED ends the scan with true; only a scan with
                    // no connected network reaches the reset below.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        // Services start only when isConnected changes from false to true, so
                        // repeated scans while still connected return true without starting them
                        // again.
                        if (!isConnected) {
                            try {
                                context.startService(new Intent(context, NetworkChangeService.class));
                            } catch (Exception e) {
                                Log.d("test--", "NetworkChangeReceiver--exception  in start service--NetworkChangeService" + e);
                            }
                            try {
                                // This instance only supplies the class for the Intent and the
                                // running check; startService makes the system create its own
                                // instance.
                                PingService service = new PingService(context);
                                Intent intent = new Intent(context, service.getClass());
                                if (!Application_Algn.mInstance.isMyServiceRunning(service.getClass())) { context.startService(intent); }
                            } catch (Exception e) {
                                Log.d("test--", "NetworkChangeReceiver--exception  in start ping service--NetworkChangeService " + e);
                            }
                            Log.d("test--", "NetworkChangeReceiver--Now you are connected to Internet!");
                            isConnected = true;
                        }
                        return true;
                    }
                }
            }
        }
        Log.d("test--", "NetworkChangeReceiver--You are not connected to Internet!");
        isConnected = false;
        return false;
    }
}
