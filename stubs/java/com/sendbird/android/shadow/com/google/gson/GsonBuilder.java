// Stand-in for the Gson copy that the SendBird SDK ships: hands on to the real Gson.
package com.sendbird.android.shadow.com.google.gson;

public final class GsonBuilder {
    public Gson create() {
        return new Gson(new com.google.gson.GsonBuilder().create());
    }
}
