// Stand-in for the SendBird chat SDK: a message from the service itself (no sender).
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    AdminMessage(String message) {
        super(message, null);
    }

    public String getMessage() {
        return message;
    }
}
