/*
 * Shows SendBird users in a checkable RecyclerView and reports each check change to the host
 * activity through UsersSelectedListener. The first page of 99 users is sorted by nickname, and
 * further pages are appended as the list is scrolled to its end. Both loads share mUserListQuery,
 * so loadInitialUserList must run before loadNextUserList. When CreateGroupChannelActivity.task is
 * anything other than "create_group", a single check immediately creates a distinct channel with
 * the collected IDs and finishes the activity with its URL as the result.
 */
package com.dorriDor.chat.groupchannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.sendbird.android.UserListQuery;
import com.dorriDor.R;
import com.dorriDor.chat.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectUserFragment extends Fragment {

    /**
     * Implemented by the host activity, which learns of each added or removed user through it.
     */
    interface UsersSelectedListener {
        void onUserSelected(boolean isAdd, String userId);
    }

    private Toolbar mToolbar;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SelectableUserListAdapter mListAdapter;

    private UserListQuery mUserListQuery;
    private UsersSelectedListener mListener;


    /**
     * IDs collected from check changes; they are used only to build the channel in the direct (not
     * "create_group") path.
     */
    private List<String> mSelectedUserIds;
    private String TAG = "SelectUserFragment";

    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay.
     */
    public SelectUserFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment SelectUserFragment.
     */
    static SelectUserFragment newInstance() {
        return new SelectUserFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.chat_fragment_select_user, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_select_user);
        mListAdapter = new SelectableUserListAdapter(getActivity());


        // Rebuilt on every onCreateView, so selections from an earlier view are dropped.
        mSelectedUserIds = new ArrayList<>();
        mListAdapter.setItemCheckedChangeListener(new SelectableUserListAdapter.OnItemCheckedChangeListener() {
            @Override
            public void OnItemChecked(User user, boolean isChecked) {
                if (isChecked) {
                    mListener.onUserSelected(true, user.getUserId());
                } else {
                     mListener.onUserSelected(false, user.getUserId());
                }

                // The ID is appended on every change, checked or unchecked, and is never removed
                // here.
                mSelectedUserIds.add(user.getUserId());
                Log.d("test--","--mSelectedUserIds--"+ String.valueOf(mSelectedUserIds));

                if (!CreateGroupChannelActivity.task.equals("create_group")){
                    // With distinct set to true, SendBird returns the existing channel if one
                    // already has exactly these members.
                    GroupChannel.createChannelWithUserIds(
                            mSelectedUserIds,
                            true,
                            new GroupChannel.GroupChannelCreateHandler() {
                                @Override
                                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                                    // On failure nothing is logged and the screen stays open.
                                    if (e != null) {
                                        return;
                                    }

                                    try{
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("EXTRA_NEW_CHANNEL_URL", groupChannel.getUrl());
                                        getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                        getActivity().finish();
                                    }  catch (Exception e1){
                                        Log.d("test--",TAG+"--exception in class loading--"+ e1);
                                    }


                                }
                            });


                }
            }
        });


        // Assigned after the adapter listener is set; that is enough because the listener only
        // fires on a later user tap.
        mListener = (UsersSelectedListener) getActivity();


        setUpRecyclerView();
        loadInitialUserList(99);
        ((CreateGroupChannelActivity)getActivity()).setCurrentState(CreateGroupChannelActivity.STATE_SELECT_USER);
        return rootView;
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires on every scroll-state change while the last row is visible, e.g. 99 rows
                // loaded and last visible position 98 = 99 - 1, so one scroll gesture at the
                // bottom can start more than one query.
                if (mLayoutManager.findLastVisibleItemPosition() == mListAdapter.getItemCount() - 1) {
                    loadNextUserList(99);
                }
            }
        });
    }


    private void loadInitialUserList(final int size) {
        // A fresh query restarts paging from the first user.
        mUserListQuery = SendBird.createUserListQuery();
        mUserListQuery.setLimit(size);

        mUserListQuery.next(new UserListQuery.UserListQueryResultHandler() {
            @Override
            public void onResult(List<User> list, SendBirdException e) {
                if (e != null) {
                    return;
                }

                Collections.sort(list, new Comparator<User>() {
                    @Override
                    public int compare(User lhs, User rhs) {
                        // Only this first page is sorted; later pages are appended in the server's
                        // order.
                        return lhs.getNickname().compareTo(rhs.getNickname());
                    }
                });

                // Replaces the adapter's whole list rather than appending.
                mListAdapter.setUserList(list);
            }
        });
    }

    private void loadNextUserList(final int size) {
        // Reuses the same query so next() continues after the page already fetched.
        mUserListQuery.setLimit(size);

        mUserListQuery.next(new UserListQuery.UserListQueryResultHandler() {
            @Override
            public void onResult(List<User> list, SendBirdException e) {
                if (e != null) {
                    return;
                }

                for (User user : list) {
                    mListAdapter.addLast(user);
                }
            }
        });
    }
}
