// Stand-in for the SendBird chat SDK: pages through the current user's group channels, the newest
// first.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Each next call builds the current user's channel list from the channels in this process and
 * returns the slice at the kept offset; no server is asked.
 */
public class GroupChannelListQuery {
    private int limit = 20;
    private int next;

    public interface GroupChannelListQueryResultHandler { void onResult(List<GroupChannel> list, SendBirdException e); }

    GroupChannelListQuery() {
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void next(final GroupChannelListQueryResultHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        final List<GroupChannel> page = new ArrayList<>();
        if (e == null) {
            List<GroupChannel> mine = new ArrayList<>();
            synchronized (SendBird.class) {
                for (GroupChannel c : SendBird.channels)
                    if (c.members.containsKey(SendBird.getCurrentUser().userId)) mine.add(0, c);
            }
            page.addAll(mine.subList(Math.min(next, mine.size()), Math.min(next + limit, mine.size())));
            next += page.size();
        }
        SendBird.post(() -> handler.onResult(e == null ? page : null, e));
    }
}
