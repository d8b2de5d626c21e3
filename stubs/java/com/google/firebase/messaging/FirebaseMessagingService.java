// Stand-in for Firebase Cloud Messaging: the service that gets pushes. A push is delivered by
// calling onMessageReceived with a RemoteMessage, as the host does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
