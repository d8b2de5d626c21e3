// Stand-in for the SendBird chat SDK: the error that its handlers get (null means success).
package com.sendbird.android;

public class SendBirdException extends Exception {
    public SendBirdException(String message) {
        super(message);
    }
}
