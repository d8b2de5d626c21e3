/*
 * The adapter is created in onCreateView and fills itself from its own store. refreshChannelList
 * replaces its contents with the server's answer on every resume, and save is called on it on
 * every pause. Button taps only start other activities and never touch the list.
 */
package com.dorriDor.chat.groupchannel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;
import com.sendbird.android.SendBirdException;
import com.dorriDor.R;
import com.dorriDor.chat.utils.DividerItemDecoration;

import java.util.List;

/**
 * The connected user's chat channels, the most recently active first. It shows the cached list
 * at once and the server's list when the query returns, again on every resume; two buttons start
 * CreateGroupChannelActivity for a one-to-one chat or a named group, the third the chat profile.
 */
public class GroupChannelListFragment extends Fragment {

    /**
     * The largest page one query returns. Only the first page is ever fetched, so any channels
     * after the first 100 are not listed.
     */
    private static final int CHANNEL_LIST_LIMIT = 100;
    private String TAG = "GroupChannelListFragment";

    private RecyclerView mRecyclerView;
    private GroupChannelListAdapter mChannelListAdapter;

    public static GroupChannelListFragment newInstance() {
        return new GroupChannelListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_fragment_group_channel_list, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_group_channel_list);
        mChannelListAdapter = new GroupChannelListAdapter(getActivity());
        // The cached list is loaded once each time the view is created. The server's list arrives
        // later, through onResume.
        mChannelListAdapter.load();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mChannelListAdapter);

        rootView.findViewById(R.id.button_group_channel_list_new_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateGroupChannelActivity.class));
            }
        });
        rootView.findViewById(R.id.button_group_channel_list_new_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "task" extra set to "create_group" separates the named-group flow from the
                // one-to-one button above, which sends no extra.
                startActivity(new Intent(getActivity(), CreateGroupChannelActivity.class).putExtra("task", "create_group"));
            }
        });
        rootView.findViewById(R.id.button_group_channel_list_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so channels created or changed on another screen
        // appear without any manual refresh.
        refreshChannelList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter was created in onCreateView, which the fragment lifecycle runs before any
        // onPause.
        mChannelListAdapter.save();
    }

    private void refreshChannelList() {
        // A new query is built on each refresh, so every refresh starts again from the first page.
        GroupChannelListQuery query = GroupChannel.createMyGroupChannelListQuery();
        query.setLimit(CHANNEL_LIST_LIMIT);
        query.next(new GroupChannelListQuery.GroupChannelListQueryResultHandler() {
            @Override
            public void onResult(List<GroupChannel> list, SendBirdException e) {
                // On failure the error is only logged, and the list keeps whatever it showed
                // before, cached or from an earlier result.
                if (e != null) {
                    Log.d("test--", TAG + "--channel list failed--" + e.getMessage());
                    return;
                }
                // The whole list is replaced with the returned page.
                mChannelListAdapter.setChannelList(list);
            }
        });
    }
}
