package com.dorriDor.chat.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the chat list is in the foreground (GroupChannelActivity starts it on resume and
 * stops it on stop). count is its share of the chat notification state, which the chat list
 * resets to 0 when it opens, together with MyFirebaseMessagingService.count.
 */
public class ManualNotificationService extends Service {

    public static int count = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
