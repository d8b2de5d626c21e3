// Stand-in for the SendBird chat SDK: a message of a channel, with its sender and time. The app sends
// no message through the stand-in, so none is made; the types hold what the channel list reads.
package com.sendbird.android;

import java.io.Serializable;

public abstract class BaseMessage implements Serializable {
    String message;
    User sender;
    long createdAt;

    public long getCreatedAt() {
        return createdAt;
    }
}
