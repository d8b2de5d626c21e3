// Stand-in for the Gson copy that the SendBird SDK ships: hands on to the real Gson.
package com.sendbird.android.shadow.com.google.gson;

public final class Gson {
    private final com.google.gson.Gson gson;

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
