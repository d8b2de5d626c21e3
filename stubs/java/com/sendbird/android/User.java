// Stand-in for the SendBird chat SDK: a chat user with a nickname and a profile image url.
package com.sendbird.android;

import java.io.Serializable;

public class User implements Serializable {
    final String userId;
    String nickname = "";
    String profileUrl = "";

    User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
