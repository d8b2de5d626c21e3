/*
 * Starts the SendBird SDK once when the application process starts, using an app id read from the
 * app's shared preferences.
 */
package com.dorriDor.chat.main;

import android.app.Application;

import com.sendbird.android.SendBird;
import com.dorriDor.activity.Application_Algn;

public class BaseApplication extends Application {


    /**
     * Read once when the class loads, with an empty default if no id is stored, so later
     * preference changes are not seen.
     */
    private static final String APP_ID = Application_Algn.getSharedPreferences().getString("sendbird_app_id", "");


    public static final String VERSION = "3.0.36";

    @Override
    public void onCreate() {
        /**
         * Set this application context to the SendBird SDK
         */
        super.onCreate();
        // super.onCreate runs first, then SendBird is set up with the application context.
        SendBird.init(APP_ID, getApplicationContext());

    }
}
