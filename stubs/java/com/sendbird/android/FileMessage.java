// Stand-in for the SendBird chat SDK: a file sent by a user (the text is the file's url).
package com.sendbird.android;

public class FileMessage extends BaseMessage {
    FileMessage(String url, User sender) {
        super(url, sender);
    }

    public User getSender() {
        return sender;
    }
}
