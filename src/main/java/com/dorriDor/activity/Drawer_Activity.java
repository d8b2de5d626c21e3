/*
 * Hosts the main screen: a navigation drawer whose list picks the fragment shown in the content
 * area, under a toolbar title drawn in two colours. onCreate builds the views through init and
 * shows the fragment named by the "position" extra, or the home fragment. It then starts
 * PingService if that service is not already running, and sends the user to login when the stored
 * user id or app id is empty. Back closes the drawer, or unwinds the fragment back stack to its
 * first entry, or asks for a second press to exit. The static drawer_activity reference lets
 * updateLastSyncTime rewrite a drawer subtitle from outside the instance.
 */
package com.dorriDor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sendbird.android.SendBird;
import com.dorriDor.R;
import com.dorriDor.adapter.drawer_item_adapter;
import com.dorriDor.chat.fcm.ManualNotificationService;
import com.dorriDor.chat.utils.PreferenceUtils;
import com.dorriDor.fragment.Algn_me;
import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.fragment.Meeting_List;
import com.dorriDor.fragment.Setup_Reminder;
import com.dorriDor.fragment.Setup_action;
import com.dorriDor.fragment.Setup_calendar;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.PingService;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Drawer_Activity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    private String TAG = "Drawer_Activity";
    private Drawer_Activity activity = Drawer_Activity.this;
    private Toolbar toolbar;
    public static int pos = -1;
    public DrawerLayout drawerLayout;
    private Context context = Drawer_Activity.this;
    public RelativeLayout mRelativeDrawer;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private drawer_item_adapter drawer_item_adapter;
    private String[] heading_array, sub_heading_array;
    /**
     * Set by the first Back press that would exit; a second press while it is still true finishes
     * the activity.
     */
    private boolean back_flag = false;
    private Timer myTimer;
    public TextView txt_title;
    private String title = "";
    public static int[] image = {R.drawable.calendar_icon, R.drawable.meeting_icon, R.drawable.meeting_icon, R.drawable.action_icon, R.drawable.reminder_icon};
    /**
     * Drawer icons passed to the adapter together with the heading and sub-heading arrays; the
     * sixth entry is the logout icon.
     */
    private int[] image_array = {R.drawable.calendar_slide, R.drawable.meeting_slide, R.drawable.meeting_slide, R.drawable.action_slide, R.drawable.reminder_slide,R.drawable.logout_slide};

    private static TimerTask doAsynchronousTask;
    private static Handler handler;
    private static Runnable runnable;
    private static boolean progressbar_hide = true;
    /**
     * The most recently created instance, used by the static updateLastSyncTime; each onCreate
     * overwrites it.
     */
    private static Drawer_Activity drawer_activity;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any view exists, so updateLastSyncTime must check the adapter and array
        // for null before it touches them.
        drawer_activity = this;
        setContentView(R.layout.activity_main);
        Log.d("test--", "enter in drawer activity--");
        context = this;
        init();

        intentFilter = new IntentFilter("updateLastSyncTimeReceiverAction");


        // Any failure while checking or starting the service is swallowed, so the screen still
        // opens without it.
        try {
            PingService endlessService = new PingService(this);
            Intent mServiceIntent = new Intent(this, endlessService.getClass());
            if (!Application_Algn.mInstance.isMyServiceRunning(endlessService.getClass())) {
                startService(mServiceIntent);
            }
        } catch (Exception e) {

        }


        String user_id = Application_Algn.getSharedPreferences().getString("id", "");
        String app_id = Application_Algn.getSharedPreferences().getString("app_id", "");
        // This check runs after init, so the home fragment and timer already exist; the
        // task-clearing flags make sure Back on the login screen cannot return here.
        if(app_id==null || app_id.equals("") || user_id==null || user_id.equals("")) {
            startActivity(new Intent(context, Login_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }

    }

    private DBHelper mydb;


    /**
     * Reloads the action chat users from the local database on a background thread, filling
     * Application_Algn.list_model_chat_list_action and Application_Algn.chat_users_ar in the same
     * order.
     */
    public static void setOffLineData_chat_action(DBHelper dBHelper) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                List<Model_Chat_list> list_action;
                try {
                    list_action = dBHelper.get_all_chat_users_action_list();
                } catch (Exception e) {
                    list_action = new ArrayList<>();
                    e.printStackTrace();
                }
                // The list is cleared and the array reallocated at the loaded size, so a failed or
                // empty read leaves an empty list and a zero-length array, not stale entries.
                Application_Algn.list_model_chat_list_action.clear();
                Application_Algn.chat_users_ar = new String[list_action.size()];
                if (list_action.size() > 0) {
                    for (int i = 0; i < list_action.size(); i++) {
                        // Index i lines up the name array with the model list, so position i in
                        // either refers to the same user.
                        Application_Algn.chat_users_ar[i] = list_action.get(i).getName();
                        Model_Chat_list chat_list = new Model_Chat_list();
                        chat_list.setId(list_action.get(i).getId());
                        chat_list.setImage(list_action.get(i).getImage());
                        chat_list.setName(list_action.get(i).getName());
                        Application_Algn.list_model_chat_list_action.add(chat_list);
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Builds the toolbar, drawer list and drawer toggle, shows the first fragment and starts the
     * Back-reset timer. Any exception is printed and skips every later step; a non-numeric
     * "position" extra, for example, stops setup before the timer and toggle exist.
     */
    private void init() {


        mydb = new DBHelper(context);
        try {
            Application_Algn.getSharedPreferences().getLong("selected_interval_time", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            txt_title = (TextView) findViewById(R.id.txt_title);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

            mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
            mRecyclerView.setHasFixedSize(true);
            mRelativeDrawer = (RelativeLayout) findViewById(R.id.relativeDrawer);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

            heading_array = getResources().getStringArray(R.array.heading);
            sub_heading_array = getResources().getStringArray(R.array.sub_heading);
            drawer_item_adapter = new drawer_item_adapter(this, heading_array, sub_heading_array, image_array, "");
            mRecyclerView.setAdapter(drawer_item_adapter);

            // The extra is a string parsed to an int; when it is absent, 50 selects the home
            // fragment.
            if (getIntent() != null && getIntent().getStringExtra("position") != null) {
                displaySelectedView(Integer.parseInt(getIntent().getStringExtra("position")));
            } else {
                displaySelectedView(50);
            }

            // Clears back_flag every 4 seconds, starting at once, which bounds the
            // double-Back-to-exit window to at most 4 seconds. The reset runs on the UI thread,
            // where onBackPressed reads the flag. onDestroy cancels this timer.
            myTimer = new Timer();
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            back_flag = false;

                        }
                    });
                }
            }, 0, 4000);


            // Rebinding the adapter on every open and close makes the rows show changed subtitle
            // text, such as the text updateLastSyncTime writes.
            final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    drawer_item_adapter.notifyDataSetChanged();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    drawer_item_adapter.notifyDataSetChanged();
                }
            };
            drawerLayout.setDrawerListener(mDrawerToggle);
            // Aligns the toolbar's drawer icon with whether the drawer is currently open.
            mDrawerToggle.syncState();
            // Chat users are loaded only when the shared list is null or empty.
            if (Application_Algn.list_model_chat_list == null || Application_Algn.list_model_chat_list.size() == 0) {
                call_all_chat_users_Api();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a code to a screen: 50 is home, 1 to 5 are setup, meeting and reminder screens, and 6
     * opens the logout dialog. For 6 and for unknown codes the fragment stays null, so addFragment
     * only logs, and title keeps its previous value.
     */
    public void displaySelectedView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 50:
                Application_Algn.initializeSharedPreferences();
                fragment = new Algn_me();
                title = getResources().getString(R.string.title);
                break;
            case 1:
                Application_Algn.initializeSharedPreferences();
                fragment = new Setup_calendar();
                title = "Setup Calendar";
                break;
            case 2:
                Application_Algn.initializeSharedPreferences();
                fragment = new Meeting_List();
                title = "Today's Meetings";
                break;
            case 3:
                Application_Algn.initializeSharedPreferences();
                fragment = new ManageGroup();
                title = "SetUp Groups";
                break;
            case 4:
                Application_Algn.initializeSharedPreferences();
                fragment = new Setup_action();
                title = "Setup Action";
                break;
            case 5:
                Application_Algn.initializeSharedPreferences();
                fragment = new Setup_Reminder();
                title = "Reminder";
                break;

            case 6:
                Application_Algn.initializeSharedPreferences();
                showLogoutDialog();
                break;

            default:
                break;
        }
        addFragment(fragment, title);
    }

    /**
     * Each call replaces the content fragment and pushes a back-stack entry, which onBackPressed
     * counts later.
     */
    public void addFragment(Fragment fragment, String title) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment).addToBackStack(null).commit();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Splits the title at its first space. For "Setup Calendar" the space is at index 5,
            // so "Setup" gets sub_heading_txt_color and " Calendar", with its leading space, is
            // appended in title_green. A title with no space, such as "Reminder", is drawn wholly
            // in the first colour. A leading space (index 0) also counts as no space.
            if (title.indexOf(" ", 0) > 0) {
                String first_word = title.substring(0, title.indexOf(" ", 0));
                Spannable spannable = new SpannableString(first_word);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sub_heading_txt_color)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_title.setText(spannable);
            } else {
                Spannable spannable = new SpannableString(title.substring(0, title.length()));
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sub_heading_txt_color)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_title.setText(spannable);
            }
            if (title.indexOf(" ", 0) > 0) {
                Spannable spannable_rest = new SpannableString(title.substring(title.indexOf(" ", 0), title.length()));
                spannable_rest.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_green)), 0, spannable_rest.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_title.append(spannable_rest);
            }
        } else {
            if (AppUtills.showLogs)
                Log.e(TAG, "Error in creating fragment");
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press before any fragment or exit handling.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 1) {
                // popBackStack is queued, not run at once, so the count in the condition stays the
                // same during the loop. With 4 entries, 3 pops are queued, which leaves the first
                // screen.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; ++i) {
                    fragmentManager.popBackStack();
                }
            } else if (!back_flag) {
                back_flag = true;
                Toast.makeText(this, "Please press BACK again to exit", Toast.LENGTH_SHORT).show();
            } else if (back_flag) {
                finish();
            }

        }
    }

    private IntentFilter intentFilter;

    /**
     * Shows a confirm dialog; "yes" clears the stored login keys and restarts at the login screen,
     * and "no" just dismisses.
     */
    void showLogoutDialog() {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
        Button no_btn = (Button) dialog.findViewById(R.id.no_btn);

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_logout_API(context);
            }


            private void call_logout_API(Context context) {

                final Intent intent = new Intent(context, Login_Activity.class);
                // apply writes to disk in the background, but the in-memory values change at once,
                // so the login screen already sees the empty ids.
                Application_Algn.getSharedPreferences()
                        .edit()
                        .putString("id", "")
                        .putString("name", "")
                        .putBoolean("is_loggedIn", false)
                        .putString("app_id", "")
                        .putString("app_version", "")
                        .putString("imei_no", "")
                        .apply();

                // Resets the splash screen's started flag so it runs its startup path again next
                // time.
                Splash_Activity.is_started = false;
                // The clear-task flags remove this activity's task, so Back from login cannot
                // return to the drawer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                dialog.dismiss();

            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Each time this screen becomes visible, it stops the manual notification service and
     * disconnects SendBird if the stored state says it is connected.
     */
    public void onStart() {
        super.onStart();

        stopService(new Intent(this, ManualNotificationService.class));
        Log.d("test--", TAG + "--ManualNotificationService is stoped--");
        try {
            if (PreferenceUtils.getConnected(this)) {
                // The disconnect callback does nothing; any exception from the call is only
                // logged.
                SendBird.disconnect(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {

                    }
                });
            }
        } catch (Exception e) {
            Log.d("test--", TAG + "--Exception in disconnect sendbird--" + e);
        }
    }


    public static class UpdateLastSyncTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only from init when the shared chat list is empty; it runs the DBHelper user-details
     * query on a new helper instance.
     */
    private void call_all_chat_users_Api() {
        Log.d("test--", "call_all_chat_users_Api--");
        new DBHelper(this).select_user_details();
        Log.d("test--", "--select_user_details--");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports visibility to Application_Algn, paired with activityPaused in onPause.
        Application_Algn.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Application_Algn.activityPaused();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the repeating back_flag reset so its task no longer posts to this
        // activity.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Writes "Last Updated : " plus the stored updated_time into the second-to-last subtitle and
     * refreshes the list. With seven subtitles, index 5 changes. onCreate must have run first,
     * because drawer_activity is dereferenced without a null check.
     */
    static void updateLastSyncTime() {
        if (drawer_activity.drawer_item_adapter != null && drawer_activity.sub_heading_array != null) {
            String updated_time = Application_Algn.getSharedPreferences().getString("updated_time", "");
            drawer_activity.sub_heading_array[drawer_activity.sub_heading_array.length - 2] = "Last Updated : " + updated_time;
            drawer_activity.drawer_item_adapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles a popup menu's language choices; returning false for other ids leaves them
     * unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.english:
                setLocale("en");
                return true;
            case R.id.hindi:
                setLocale("hi");
                return true;
            default:
                return false;
        }
    }

    /**
     * Changes the shared Resources configuration to the chosen language in place, then relaunches
     * through Splash_Activity and finishes this screen so that later screens load strings in the
     * new locale.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, Splash_Activity.class);
        startActivity(refresh);
        finish();
    }
}
