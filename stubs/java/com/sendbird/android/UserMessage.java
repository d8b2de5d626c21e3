// Stand-in for the SendBird chat SDK: a text message sent by a user.
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    UserMessage(String message, User sender) {
        super(message, sender);
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }
}
