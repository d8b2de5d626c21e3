// Stand-in for the SendBird chat SDK: a message from the service itself (no sender).
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    public String getMessage() {
        return message;
    }
}
