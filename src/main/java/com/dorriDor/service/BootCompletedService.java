/*
 * Each start passes a ping path marked as coming from boot, with an empty JSON object, to
 * Service_Call, whose listener only logs the returned data.
 */
package com.dorriDor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;

import org.json.JSONObject;

public class BootCompletedService extends Service {
    String tag = "BootCompletedService";
    /**
     * Built once in onCreate, so every start passes the same empty object.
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
        new Service_Call(this, "/user/ping?from=bootload", requestParams, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response modelTliApiResponse) {
                Log.d("test--", "result data 1111" + modelTliApiResponse.data);
            }
        });

        // If the process is killed after this returns, the system restarts the service and
        // redelivers the last intent, which makes the ping call again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "FirstService destroyed");
    }
}
