/*
 * Runs a two-step flow for starting a group chat. The first fragment reports users checked or
 * unchecked through onUserSelected, which fills the shared mSelectedIds list, and the Next button
 * swaps in a second fragment that reports the distinct choice through onDistinctSelected. The
 * Create button then hands the ids and the flag to the SendBird SDK. On success it returns the new
 * channel's URL to the caller as a RESULT_OK extra and finishes. The current step lives in
 * mCurrentState and changes only through setCurrentState, while the static task field decides
 * whether Next can appear at all.
 */
package com.dorriDor.chat.groupchannel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.dorriDor.R;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupChannelActivity extends AppCompatActivity implements SelectDistinctFragment.DistinctSelectedListener, SelectUserFragment.UsersSelectedListener {
    /**
     * Key under which the new channel's URL is put in the result Intent.
     */
    public static final String EXTRA_NEW_CHANNEL_URL = "EXTRA_NEW_CHANNEL_URL";
    static final int STATE_SELECT_USER = 0;
    static final int STATE_SELECT_DISTINCT = 1;

    private Toolbar mToolbar;
    private Button mNextButton;
    private Button mCreateButton;

    /**
     * Static, so it is shared across the process; onCreate replaces it with an empty list each
     * time the activity is created, dropping earlier picks.
     */
    public static List<String> mSelectedIds;
    private boolean mIsDistinct;

    private String mChannelName;
    /**
     * Starts at 0, which equals STATE_SELECT_USER, until setCurrentState is called.
     */
    private int mCurrentState;
    /**
     * After onCreate it holds either "create_group" or the empty string; onUserSelected shows Next
     * only for "create_group".
     */
    public static String task = "";
    private String TAG ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_create_group_channel);

        mSelectedIds = new ArrayList<>();
        // When the activity is recreated from a saved state, the fragment manager restores the
        // fragment already shown, so the first fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            try {
                Fragment selectUserFragment = SelectUserFragment.newInstance();

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_create_group_channel, selectUserFragment)
                        .commit();
            }catch (Exception e){
                Log.d("test--",TAG + "--exception 4 in SelectUserFragment--"+e);
            }
        }

        mNextButton = (Button) findViewById(R.id.button_create_group_channel_next);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next acts only in the user step; the distinct fragment goes on the back stack so
                // Back returns to user selection.
                if (mCurrentState == STATE_SELECT_USER) {
                    try {
                        Fragment selectDistinctFragment = SelectDistinctFragment.newInstance();

                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container_create_group_channel, selectDistinctFragment)
                                .addToBackStack(null)
                                .commit();
                    }catch (Exception e){
                        Log.d("test--",TAG + "--exception 3 in SelectDistinctFragment--"+e);
                    }

                }
            }
        });
        // Stays disabled until onUserSelected sees at least one picked id.
        mNextButton.setEnabled(false);

        mCreateButton = (Button) findViewById(R.id.button_create_group_channel_create);
        mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test--","--mCreateButton--"+mCurrentState+"---1--"+mSelectedIds+"--"+mIsDistinct);
                try {
                    // Create is ignored unless the distinct step is current; mIsDistinct defaults
                    // to false if onDistinctSelected never fired.
                    if (mCurrentState == STATE_SELECT_DISTINCT) {
                        createGroupChannel(mSelectedIds, mIsDistinct);
                    }
                }catch (Exception e){
                    Log.d("test--",TAG + "--exception 2 in createGroupChannel()--"+e);
                }
            }
        });

        mToolbar = (Toolbar) findViewById(R.id.toolbar_create_group_channel);
        mToolbar.setTitle(Html.fromHtml("<font color='#bebebe'>Select </font>"+ "<font color='#81c784'>User</font>"));
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            task = bundle.getString("task");
            // Any other value, and a missing extra (getString gives null), becomes the empty
            // string, so later equals calls on task never meet null.
            if(!"create_group".equals(task)){
                task = "";
            }
        } else {
            task = "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both buttons are hidden in either branch; a value other than the two constants leaves
     * mCurrentState unchanged but still hides nothing.
     */
    void setCurrentState(int state) {
        if (state == STATE_SELECT_USER) {
            mCurrentState = STATE_SELECT_USER;
            mCreateButton.setVisibility(View.GONE);
            mNextButton.setVisibility(View.GONE);
        } else if (state == STATE_SELECT_DISTINCT) {
            mCurrentState = STATE_SELECT_DISTINCT;
            mCreateButton.setVisibility(View.GONE);
            mNextButton.setVisibility(View.GONE);
        }
        Log.d("test--","create groupchannelActivity--task--"+task);
        task.equals("create_group");
    }

    @Override
    public void onUserSelected(boolean isSelected, String userId) {
        Log.d("test--","onUserSelected--"+userId);
        // A deselect removes only the first equal id, so an id reported as selected twice needs
        // two deselects to leave the list.
        if (isSelected) {
            mSelectedIds.add(userId);
        } else {
            mSelectedIds.remove(userId);
        }
        Log.d("test--","mSelectedIds.size()--"+mSelectedIds.size());
        // Example: with task "create_group", picking one user makes the size 1 and shows Next, and
        // unpicking it brings the size to 0 and hides Next again. With task empty, Next stays
        // hidden whatever is picked.
        if (mSelectedIds.size() > 0 && task.equals("create_group")) {
            Log.d("test--","mNextButton--if");
            mNextButton.setVisibility(View.VISIBLE);
            mNextButton.setEnabled(true);
        } else {
            Log.d("test--","mNextButton--else");
            mNextButton.setEnabled(false);
            mNextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDistinctSelected(boolean isDistinct) {
        mIsDistinct = isDistinct;
    }

    private void createGroupChannel(List<String> userIds, boolean isDistinct) {
        // The result arrives later on the SDK callback; on error nothing is shown and the activity
        // stays open.
        GroupChannel.createChannelWithUserIds(userIds, isDistinct, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    // Error!
                    return;
                }
                try {
                    Intent intent = new Intent();
                    // The caller reads the URL under EXTRA_NEW_CHANNEL_URL, and finish delivers
                    // RESULT_OK with it.
                    intent.putExtra(EXTRA_NEW_CHANNEL_URL, groupChannel.getUrl());
                    setResult(RESULT_OK, intent);
                    finish();
                }catch (Exception e1){
                    Log.d("test--",TAG+"--exception 1 in groupChannel.getUrl--"+e1);
                }
            }
        });
    }

}
