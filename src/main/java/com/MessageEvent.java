package com;

/**
 * EventBus event for the user picked on whose behalf an action is added: mMessage1 is the user
 * id, mMessage2 the user name.
 */
public class MessageEvent {
    public final String mMessage1;
    public final String mMessage2;

    public MessageEvent(String mMessage1, String mMessage2) {
        this.mMessage1 = mMessage1;
        this.mMessage2 = mMessage2;
    }
}
