// Stand-in for the SendBird chat SDK: a message of a channel, with its sender and time.
package com.sendbird.android;

import java.io.Serializable;

public abstract class BaseMessage implements Serializable {
    final String message;
    final User sender;
    final long createdAt = System.currentTimeMillis();

    BaseMessage(String message, User sender) {
        this.message = message;
        this.sender = sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
