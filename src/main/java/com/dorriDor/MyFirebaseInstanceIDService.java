/*
 * Handles a refreshed Firebase Cloud Messaging token. It reads the new token, saves it under
 * "device_token" in the device-id shared preferences, broadcasts the "receiver_device_token"
 * action, calls Application_Algn.update_token(false), and then registers the token with SendBird
 * for push messages. All of this runs in one try block, so an exception at any step skips the
 * steps after it and is only printed.
 */
package com.dorriDor;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.utills.AppUtills;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{
    private static final String TAG = "MyFirebaseIIDService";
    private String refreshedToken = "";

    @Override
    public void onTokenRefresh() {

        try {
            // Get updated InstanceID token.
            refreshedToken = FirebaseInstanceId.getInstance().getToken();

            if(AppUtills.showLogs == true ) {
                Log.e(TAG, "Refreshed token: " + refreshedToken);
            }

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so receivers of the broadcast below can already read the new token.
            Application_Algn.getSharedPreferences_Device_id().edit().putString("device_token",refreshedToken).apply();

            // notify receivers that a new device token is available
            Intent intent = new Intent();
            intent.setAction("receiver_device_token");
            sendBroadcast(intent);

            if(AppUtills.showLogs == true ) {
                Log.e(TAG, "Refreshed token: " + refreshedToken);
            }

            Application_Algn.update_token(false);

            // Register the new token for SendBird push notifications.
            sendRegistrationToServer(refreshedToken);

        }catch (Exception  e){
            e.printStackTrace();
        }
    }

    /**
     * Registers the FCM token with SendBird for the current user.
     */
    private void sendRegistrationToServer(String token) {
        SendBird.registerPushTokenForCurrentUser(token, new SendBird.RegisterPushTokenWithStatusHandler() {
            @Override
            public void onRegistered(SendBird.PushTokenRegistrationStatus status, SendBirdException e) {
                // On an error the callback returns without any feedback to the user.
                if (e != null) {    // Error!
                    return;
                }
                // PENDING means SendBird has no connection yet, so the token is not registered and
                // a short toast tells the user.
                if (status == SendBird.PushTokenRegistrationStatus.PENDING) {
                    Toast.makeText(MyFirebaseInstanceIDService.this, "Connection required to register push token.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
