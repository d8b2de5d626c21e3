/*
 * A started service that, on each start, sends the request body built in onCreate to the
 * "/user/ping?type=sync1" endpoint through Service_Call and logs the returned data. The system
 * calls onCreate before onStart, so requestParams is always set before any request uses it, and
 * the same empty JSONObject is reused for every start.
 */
package com.dorriDor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.service.Service_Call;

import org.json.JSONObject;

public class MySyncService extends Service {
    JSONObject requestParams = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("test--", "--MySyncSevice--Not yet implemented");
        // Any attempt to bind fails with this exception, so clients have to start the service
        // instead.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onCreate()
    {
        requestParams = new JSONObject();

        Log.d("test--", "--MySyncSevice--MyService Created");
    }

    public void onStart(Intent intent, int startId)
    {
        new Service_Call(MySyncService.this, "/user/ping?type=sync1",requestParams,false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {

                Log.d("test--", "result data 1111" + response.data);


            }}
        );
        Log.d("test--", "--MySyncSevice--MyService Started");
    }

    public void onDestroy()
    {
        Log.d("test--", "--MySyncSevice--Servics Stopped");
        super.onDestroy();
    }

}
