/*
 * Wraps a Context to post notifications. Creating the object also makes sure the app's
 * notification channel exists on Android 8 and later. getNotification1 builds a notification for
 * that channel, and notify posts it. The system NotificationManager is looked up once and kept.
 */
package com.dorriDor.utills;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorriDor.MyFirebaseMessagingService;
import com.dorriDor.R;

/**
 * Posts the app's data-push notifications on Android 8+, through the channel
 * MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID, which it creates.
 */
public class NotificationHelper extends ContextWrapper {

    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        // NotificationChannel exists only from Android 8, and older systems post without a
        // channel. Creating a channel that already exists with the same id is allowed, so each new
        // helper may do it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * Only builds the notification and does not post it. Auto-cancel removes it when the user taps
     * it.
     */
    public NotificationCompat.Builder getNotification1(String title, String body) {
        return new NotificationCompat.Builder(getApplicationContext(), MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.app_icon)
                .setAutoCancel(true);
    }

    /**
     * Posting with an id that is already showing replaces that notification.
     */
    public void notify(int id, NotificationCompat.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * The manager is fetched lazily on first use and reused afterwards.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
