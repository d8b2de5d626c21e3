// Stand-in for the SendBird chat SDK: a group channel with its members; a distinct channel is reused
// for the same members. The app sends no message through it, so a channel has none.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupChannel extends BaseChannel {
    final boolean distinct;
    final Map<String, User> members = new LinkedHashMap<>();

    public interface GroupChannelCreateHandler { void onResult(GroupChannel channel, SendBirdException e); }

    GroupChannel(String url, boolean distinct, String name) {
        super(url, name);
        this.distinct = distinct;
    }

    public static void createChannelWithUserIds(List<String> userIds, boolean isDistinct, GroupChannelCreateHandler handler) {
        createChannelWithUserIds(userIds, isDistinct, null, null, null, null, handler);
    }

    /** The current user is a member too; coverUrl, data and customType are not kept. */
    public static void createChannelWithUserIds(List<String> userIds, boolean isDistinct, String name, String coverUrl,
                                                String data, String customType, final GroupChannelCreateHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        GroupChannel found = null;
        if (e == null) {
            synchronized (SendBird.class) {
                Map<String, User> members = new LinkedHashMap<>();
                members.put(SendBird.getCurrentUser().userId, SendBird.getCurrentUser());
                for (String id : userIds) if (id != null) members.put(id, SendBird.user(id));
                for (GroupChannel c : SendBird.channels)
                    if (isDistinct && c.distinct && c.members.keySet().equals(members.keySet())) found = c;
                if (found == null) {
                    found = new GroupChannel("sendbird_group_channel_" + (SendBird.channels.size() + 1),
                            isDistinct, name);
                    found.members.putAll(members);
                    SendBird.channels.add(found);
                }
            }
        }
        final GroupChannel channel = found;
        if (handler != null) SendBird.post(() -> handler.onResult(channel, e));
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }

    public List<User> getMembers() {
        return new ArrayList<>(members.values());
    }

    public int getMemberCount() {
        return members.size();
    }

    public int getUnreadMessageCount() {
        return 0;
    }

    public BaseMessage getLastMessage() {
        return null;
    }

    /** Nobody types in this process. */
    public boolean isTyping() {
        return false;
    }
}
