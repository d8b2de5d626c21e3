/*
 * Keeps a repeating Timer that, while the network is reported available, passes a periodic ping
 * path to Service_Call. onStartCommand calls startTimer, which cancels any earlier timer and
 * builds a new task through initializeTimerTask before scheduling it. onDestroy broadcasts a
 * restart action and then cancels the timer.
 */
package com.dorriDor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.utills.AppUtills;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PingService extends Service {
    private Timer timer;
    private TimerTask timerTask;
    public int counter = 0;
    long lastPingTime = 0;
    Context context;

    public PingService() {
    }

    /**
     * Stores the context that the timer task hands to Service_Call.
     */
    public PingService(Context applicationContext) {

        this.context = applicationContext;
        Log.i("HERE", "here I am!");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startTimer();
        // START_STICKY has the system recreate the service after it is killed, calling
        // onStartCommand again and so restarting the timer.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        // Any receiver registered for this action hears it before the timer is cancelled.
        Intent broadcastIntent = new Intent("com.dorriDor.RestartPingService");
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }

    public void startTimer() {
        //stop the Timer of an earlier start, then set a new Timer
        stoptimertask();
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 1000ms the TimerTask will run every 120000ms
        timer.schedule(timerTask, 1000, 120000);
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // The check runs on each tick on the Timer's own thread; with no network that tick
                // only logs and waits for the next period.
                if (AppUtills.isNetworkAvailable(Application_Algn.getApp())) {
                    JSONObject requestParams = new JSONObject();
                    new Service_Call(context, "/user/ping?from=ping", requestParams, false, new MyServiceListener() {
                        @Override
                        public void getServiceData(Model_TLI_API_Response modelTliApiResponse) {
                            Log.d("test--", "result data 1111" + modelTliApiResponse.data);
                        }
                    });
                } else {
                    Log.e("ping", "no internet");
                }

            }
        };
    }

    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // Setting the field to null makes later calls skip the cancel, so onDestroy after an
            // earlier stop does nothing here.
            timer.cancel();
            timer = null;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
