// Stand-in for the SendBird chat SDK: a file sent by a user.
package com.sendbird.android;

public class FileMessage extends BaseMessage {
    public User getSender() {
        return sender;
    }
}
