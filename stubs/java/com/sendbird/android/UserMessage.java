// Stand-in for the SendBird chat SDK: a text message sent by a user.
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    public String getMessage() {
        return message;
    }
}
