/*
 * Hosts the chat list screen. It starts the SendBird SDK with an app id read from the app's shared
 * preferences and clears the counters and lists kept by the two notification services. It then
 * signs in to SendBird using the stored email as the user id. When the connection succeeds, the
 * callback marks the user connected, updates the nickname, registers the FCM token and replaces
 * the container with GroupChannelListFragment. The lifecycle methods tie ManualNotificationService
 * to the screen: they start it in onResume, stop it in onStop and onDestroy, and cancel the posted
 * notifications with ids 0 and 1.
 */
package com.dorriDor.chat.groupchannel;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.dorriDor.MyFirebaseMessagingService;
import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.chat.fcm.ManualNotificationService;
import com.dorriDor.chat.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelActivity extends AppCompatActivity {
    public static final String VERSION = "3.0.36";
    /**
     * Static and read once, when the class is loaded, so an app id stored later is not picked up
     * by this field; an unset key gives the empty string.
     */
    private static final String APP_ID = Application_Algn.getSharedPreferences().getString("sendbird_app_id","");

    private CoordinatorLayout container_open_channel;
    private ContentLoadingProgressBar mProgressBar;
    /**
     * Shared static list of channels; onCreate resets it to an empty list, and the list adapter's
     * load assigns its own loaded list to it.
     */
    public static List<GroupChannel> mNotificationChannelList;
    public NotificationManager mNotificationManager;
    private String TAG = "GroupChannelActivity";
    private EditText et_email_id;
    private Button sub_btn;
    private LinearLayout login_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_group_channel);
        container_open_channel = (CoordinatorLayout) findViewById(R.id.container_open_channel);

        // The SDK is initialized here, before connectToSendBird below uses it.
        SendBird.init(APP_ID, getApplicationContext());
        Log.d("test--",TAG+"--call sendbird init--"+APP_ID);
        sub_btn = (Button) findViewById(R.id.sub_btn);
        et_email_id = (EditText)findViewById(R.id.et_email_id);
        login_layout = (LinearLayout)findViewById(R.id.login_layout);

        mNotificationChannelList = new ArrayList<>();
        // Resets the counters and collected message lines of both notification services, so
        // notifications built after entering this screen start from fresh state.
        MyFirebaseMessagingService.count=1;
        MyFirebaseMessagingService.multilineDescription.clear();
        MyFirebaseMessagingService.multilineDescriptionWithUserId.clear();
        MyFirebaseMessagingService.chatUsers.clear();
        ManualNotificationService.count=0;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notifications with ids 0 and 1 still posted by the app.
        mNotificationManager.cancel(1);
        mNotificationManager.cancel(0);

        Log.d("test--","groupChannelActivity--peference--"+PreferenceUtils.getUserId(GroupChannelActivity.this));

        // Only exceptions thrown while starting the connection land here; failures the SDK reports
        // arrive in the ConnectHandler instead.
        try {
            connectToSendBird();
        }
        catch (Exception e){
            Log.d("test--","--exception in sendbird connection --"+e);
            e.printStackTrace();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Chats</font>"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                Log.d("test--", "click group_channel_create_group--");
                onBackPressed();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startService in onResume, so the manual notification service runs only from
        // onResume to onStop of this screen.
        stopService(new Intent(GroupChannelActivity.this, ManualNotificationService.class));
        Log.d("test--",TAG+"--ManualNotificationService is stoped--");
        mNotificationManager.cancel(0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(GroupChannelActivity.this, ManualNotificationService.class));
        Log.d("test--",TAG+"--ManualNotificationService is onDestroy--");
        mNotificationManager.cancel(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The login layout is hidden when the stored connected flag is true; a connection attempt
        // follows in either case.
        if(PreferenceUtils.getConnected(GroupChannelActivity.this)){
            login_layout.setVisibility(View.INVISIBLE);
            connectToSendBird();
        }
        connectToSendBird();
        Log.d("test--",TAG+"--ManualNotificationService is start--");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Started on every return to the foreground, and notifications 0 and 1 are cleared at the
        // same time.
        startService(new Intent(GroupChannelActivity.this, ManualNotificationService.class));
        Log.d("test--",TAG+" onResume()--close notification--");
        NotificationManager notificationManager = (NotificationManager) GroupChannelActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        notificationManager.cancel(0);


    }

    /**
     * Uses the same grey font markup as the title set in onCreate, with the given title placed
     * inside it as is.
     */
    void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#bebebe'>"+title+"</font>"));
        }
    }

    private void connectToSendBird() {
        try {
            Log.d("test--", "" + TAG + "--connectToSendBird--");
            Log.d("test--",""+TAG+"--shared pre--"+Application_Algn.getSharedPreferences().getString("name","") + "email_id--" + Application_Algn.getSharedPreferences().getString("email_id",""));
            // The stored email doubles as the SendBird user id and the stored name as the
            // nickname; both are also saved through PreferenceUtils before connecting.
            final String name = Application_Algn.getSharedPreferences().getString("name", "");
            final String email_id = Application_Algn.getSharedPreferences().getString("email_id", "");
            PreferenceUtils.setUserId(GroupChannelActivity.this, email_id);
            PreferenceUtils.setNickname(GroupChannelActivity.this, name);

            // The handler runs once the SDK reports the result; on failure the connected flag is
            // cleared, so onStart will not hide the login layout next time.
            SendBird.connect(email_id, new SendBird.ConnectHandler() {
                @Override
                public void onConnected(User user, SendBirdException e) {
                    if (e != null) {
                        Log.d("test--","--Login to SendBird failed--"+e.getMessage());
                        showSnackbar("Login to SendBird failed !" + e.getMessage());
                        PreferenceUtils.setConnected(GroupChannelActivity.this, false);
                        return;
                    }

                    // Without an FCM token yet, only the push registration is skipped; the connected
                    // flag, user info update and channel list fragment still follow.
                    if (FirebaseInstanceId.getInstance().getToken() != null) {
                        SendBird.registerPushTokenForCurrentUser(
                                FirebaseInstanceId.getInstance().getToken(),
                                new SendBird.RegisterPushTokenWithStatusHandler() {
                                    @Override
                                    public void onRegistered(SendBird.PushTokenRegistrationStatus pushTokenRegistrationStatus, SendBirdException e) {
                                        if (e != null) {
                                            // Error!
                                            Log.d("test--","error in set push notification !"+e);
                                            return;
                                        }
                                        Log.d("test--","register push notification ..");
                                        // Auto background detection is switched on only after a
                                        // successful token registration.
                                        SendBird.setAutoBackgroundDetection(true);
                                        // Registered a new FCM push token for the current user.
                                    }
                                }
                        );
                    }

                    try {
                        // Set before the fragment swap, so onStart hides the login layout on later
                        // starts.
                        PreferenceUtils.setConnected(GroupChannelActivity.this, true);

                        updateCurrentUserInfo(Application_Algn.getSharedPreferences().getString("name",""));

                        // Registers the current FCM token through a handler that ignores the
                        // result, whether or not the registration above ran.
                        updateCurrentUserPushToken();

                        Fragment newFragment = GroupChannelListFragment.newInstance();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // Pops the top back stack entry before the list fragment replaces whatever
                        // the container holds.
                        fragmentManager.popBackStack();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.container_group_channel, newFragment).commit();
                    }catch (Exception e1){
                        Log.d("test--", TAG + "--exception in add new fragment --GroupChannelListFragment-- " + e1);
                    }
                }
            });


        } catch (Exception e) {
            Log.d("test--",TAG + "--exception in sendbird connection--" + e);
        }
    }

    private void updateCurrentUserPushToken() {
        SendBird.registerPushTokenForCurrentUser(
                FirebaseInstanceId.getInstance().getToken(),
                new SendBird.RegisterPushTokenWithStatusHandler() {
                    @Override
                    public void onRegistered(SendBird.PushTokenRegistrationStatus pushTokenRegistrationStatus, SendBirdException e) {
                        if (e != null) {
                            // Error!
                            return;
                        }

                        // Registered a new FCM push token for the current user.
                    }
                }
        );
    }

    private void updateCurrentUserInfo(String nickname) {
        // Only the nickname is sent, with null as the second argument; the handler ignores errors,
        // so a failed update passes without notice.
        SendBird.updateCurrentUserInfo(nickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    // Error!
                    return;
                }
            }
        });
    }

    private void showSnackbar(String message) {
        // Anchored to the CoordinatorLayout found in onCreate, so it must not be called before
        // that lookup.
        Snackbar.make(container_open_channel, message, Snackbar.LENGTH_SHORT).show();
    }

    private void showProgressBar(boolean show) {
        if (show) {
            mProgressBar.show();
        } else {
            mProgressBar.hide();
        }
    }
}
