// Stand-in for Firebase Cloud Messaging: a push with its data and, when it has one, the body of
// its notification.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class RemoteMessage {
    private static final AtomicLong ids = new AtomicLong();
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;
    private final long sentTime = System.currentTimeMillis();
    private final String messageId = "0:" + sentTime + "%" + ids.incrementAndGet();

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public RemoteMessage(Map<String, String> data) {
        this(null, data, null);
    }

    /** notificationBody null: a data-only push. */
    public RemoteMessage(String from, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.data = new HashMap<>(data);
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    /** Upstream only: null for a push that this device gets; so is the message type. */
    public String getTo() {
        return null;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return null;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
