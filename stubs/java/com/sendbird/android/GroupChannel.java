// Stand-in for the SendBird chat SDK: a group channel with its members and, for each member, the
// count of messages not read; a distinct channel is reused for the same members.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupChannel extends BaseChannel {
    final boolean distinct;
    final Map<String, User> members = new LinkedHashMap<>();
    final Map<String, Integer> unread = new HashMap<>();

    public interface GroupChannelCreateHandler { void onResult(GroupChannel channel, SendBirdException e); }

    GroupChannel(String url, boolean distinct, String name, String coverUrl) {
        super(url, name, coverUrl);
        this.distinct = distinct;
    }

    public static void createChannelWithUserIds(List<String> userIds, boolean isDistinct, GroupChannelCreateHandler handler) {
        createChannelWithUserIds(userIds, isDistinct, null, null, null, null, handler);
    }

    /** The current user is a member too; data and customType are not kept. */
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
                            isDistinct, name, coverUrl);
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

    /** Messages sent by others that the current user has not read. */
    public int getUnreadMessageCount() {
        User me = SendBird.getCurrentUser();
        Integer n = me == null ? null : unread.get(me.userId);
        return n == null ? 0 : n;
    }

    public BaseMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Nobody types in this process. */
    public boolean isTyping() {
        return false;
    }

    @Override
    void received(BaseMessage m) {
        for (String id : members.keySet())
            if (m.sender == null || !id.equals(m.sender.userId)) unread.merge(id, 1, Integer::sum);
    }
}
