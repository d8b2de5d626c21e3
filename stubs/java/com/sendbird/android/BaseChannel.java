// Stand-in for the SendBird chat SDK: a channel kept in memory; it keeps its messages and
// serializes to bytes (Java serialization) that buildFromSerializedData reads back.
package com.sendbird.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannel implements Serializable {
    final String url;
    final String name, coverUrl;
    final List<BaseMessage> messages = new ArrayList<>();
    long updatedAt = System.currentTimeMillis();

    public interface SendUserMessageHandler { void onSent(UserMessage message, SendBirdException e); }

    BaseChannel(String url, String name, String coverUrl) {
        this.url = url;
        this.name = name;
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /** Sends a text message as the current user. */
    public UserMessage sendUserMessage(String message, final SendUserMessageHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        final UserMessage m = e == null ? new UserMessage(message, SendBird.getCurrentUser()) : null;
        if (m != null) {
            synchronized (SendBird.class) {
                messages.add(m);
                updatedAt = m.createdAt;
                received(m);
            }
        }
        if (handler != null) SendBird.post(() -> handler.onSent(m, e));
        return m;
    }

    void received(BaseMessage m) {
    }

    public byte[] serialize() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            synchronized (SendBird.class) {
                out.writeObject(this);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static BaseChannel buildFromSerializedData(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (BaseChannel) in.readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a serialized channel", e);
        }
    }
}
