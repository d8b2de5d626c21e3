package com.dorriDor.chat.utils;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextUtils {

    /**
     * The channel's own name, unless it has none or the default "Group Channel"; then the
     * nicknames of the other members, comma separated.
     */
    public static String getGroupChannelTitle(GroupChannel channel) {
        String name = channel.getName();
        if (name != null && !name.trim().isEmpty() && !name.equals("Group Channel")) {
            return name;
        }
        User me = SendBird.getCurrentUser();
        StringBuilder title = new StringBuilder();
        for (User member : channel.getMembers()) {
            if (me != null && member.getUserId().equals(me.getUserId())) {
                continue;
            }
            if (title.length() > 0) {
                title.append(", ");
            }
            title.append(member.getNickname() == null || member.getNickname().isEmpty() ? member.getUserId() : member.getNickname());
        }
        return title.length() > 0 ? title.toString() : "No Members";
    }

    /**
     * The MD5 digest of the UTF-8 bytes of data, as 32 lower-case hex digits.
     */
    public static String generateMD5(String data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hash = digest.digest(data.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
