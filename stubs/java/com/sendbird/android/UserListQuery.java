// Stand-in for the SendBird chat SDK: pages through the users kept in memory.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through all users held in this process, in the order they were added, instead of asking
 * the SendBird server.
 */
public class UserListQuery {
    private int limit = 20;
    private int next;

    public interface UserListQueryResultHandler { void onResult(List<User> list, SendBirdException e); }

    UserListQuery() {
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void next(final UserListQueryResultHandler handler) {
        final SendBirdException e = SendBird.notConnected();
        final List<User> page = new ArrayList<>();
        if (e == null) {
            synchronized (SendBird.class) {
                List<User> all = new ArrayList<>(SendBird.users.values());
                page.addAll(all.subList(Math.min(next, all.size()), Math.min(next + limit, all.size())));
            }
            next += page.size();
        }
        SendBird.post(() -> handler.onResult(e == null ? page : null, e));
    }
}
