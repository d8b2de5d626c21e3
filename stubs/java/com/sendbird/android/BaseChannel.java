// Stand-in for the SendBird chat SDK: a channel kept in memory; it serializes to bytes (Java
// serialization) that buildFromSerializedData reads back.
package com.sendbird.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds only a url and a name, and stores them with Java serialization instead of the SDK's own
 * format, so buildFromSerializedData reads back only bytes made here.
 */
public abstract class BaseChannel implements Serializable {
    final String url;
    final String name;

    BaseChannel(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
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
