/*
 * Follows the boot service's flow, but each start passes the network-change ping path, the one
 * NetworkChangeReceiver triggers when a network is available.
 */
package com.dorriDor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;

import org.json.JSONObject;

public class NetworkChangeService extends Service {
    String tag = "NetworkChangeService";
    /**
     * Created in onCreate and reused on each start, so no parameters are added to these calls.
     */
    JSONObject requestParams = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("test--", tag + "--service onBind -- ");
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestParams = new JSONObject();
        Log.d("test--", tag + "--service onCreate -- ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("test--", tag + "--service onStartCommand -- ");
        // The call sits in onStartCommand, not onCreate, so each startService from the receiver
        // makes one more call even while the service is already running.
        new Service_Call(this, "/user/ping?from=networkchange", requestParams, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response modelTliApiResponse) {
                Log.d("test--", "result data 1111" + modelTliApiResponse.data);
            }
        });
        Log.d("test--", "--MySyncSevice--MyService Started");
        // Redelivering the intent after a kill repeats the call on restart.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "--FirstService destroyed--");
    }
}
