/*
 * Runs the main tabbed dashboard inside a navigation drawer. onCreate links six tabs to a
 * ViewPager whose pages come from ViewPagerAdapter, and fills the drawer header with the stored
 * user name and a profile image read through DBHelper. Drawer entries start a phone call, a
 * feedback email, a share or a logout dialog. The refresh menu item posts to "/user/refresh" and
 * keeps the response in a field; InsertData then writes the parsed arrays into DBHelper off the UI
 * thread and rebuilds the pager adapter. Cross-screen state lives in Application_Algn static
 * fields and shared preferences, while tabpos keeps the tabs, pager and toolbar title aligned.
 */
package com.dorriDor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.adapter.ViewPagerAdapter;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so that drawer item clicks and popup menu clicks are routed
 * to this activity.
 */
public class DrawerNewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener {
    private String[] heading_array, action_menu;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    /**
     * Index of the selected tab; it also indexes action_menu for the toolbar title, so it must
     * stay below the length of both string arrays.
     */
    private int tabpos = 0;
    private TextView txt_title;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private Context context = this;
    private DBHelper dbHelper;
    public ImageView new_chat;
    private Menu menu;
    /**
     * Set in the Refresh callback and read by InsertData, so InsertData may only run after this
     * field holds a response.
     */
    private Model_TLI_API_Response model_TLI_api_response_data;
    private Timer myTimer;
    /**
     * Set to true by the first back press and cleared by the timer started at the end of onCreate.
     */
    private boolean back_flag = false;



    public TextView user_name, text_contact_us, text_Help, text_feedback, text_shareapp, text_logout, user_email;
    public CircleImageView user_profile_pic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawernew_activity);

        context = this;
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        txt_title = (TextView) findViewById(R.id.txt_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        heading_array = getResources().getStringArray(R.array.heading);
        action_menu = getResources().getStringArray(R.array.action_menu);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        dbHelper = new DBHelper(DrawerNewActivity.this);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        //drawer toggle icon color
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white_color));
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        call_all_chat_users_Api();

        // Runs the same lookup again when the shared chat list is null or empty; the null test
        // comes first so size() is never called on null.
        if (Application_Algn.list_model_chat_list == null || Application_Algn.list_model_chat_list.size() == 0) {
            call_all_chat_users_Api();
        }

        // getIntExtra defaults to 0, so a missing extra and an explicit 0 both leave tabpos at the
        // first tab.
        if (getIntent() != null && getIntent().getIntExtra("tabpos", 0) != 0) {
            tabpos = getIntent().getIntExtra("tabpos", 0);
        }


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Adds exactly six tabs, so R.array.heading must hold at least six entries or indexing
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(heading_array[i]));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        assert navigationView != null;
        navigationView.setNavigationItemSelectedListener(this);
        text_contact_us = (TextView) navigationView.findViewById(R.id.text_contact_us);
        text_Help = (TextView) navigationView.findViewById(R.id.text_Help);
        user_name = (TextView) navigationView.findViewById(R.id.user_name);
        user_profile_pic = (CircleImageView) navigationView.findViewById(R.id.user_image);
        text_feedback = (TextView) navigationView.findViewById(R.id.text_feedback);
        text_shareapp = (TextView) navigationView.findViewById(R.id.text_shareapp);
        text_logout = (TextView) navigationView.findViewById(R.id.text_logout);
        // Shows an empty name when the "name" preference is absent.
        user_name.setText(Application_Algn.getSharedPreferences().getString("name", ""));
        String user_img = "";

        String userid = Application_Algn.getSharedPreferences().getString("id", "");

        // Requires a numeric "id" preference; an empty or non-numeric value makes Integer.parseInt
        // throw NumberFormatException before the drawer is finished.
        user_img = dbHelper.get_user_image(Integer.parseInt(userid));

        // Glide shows dummy_image while loading and again if loading fails, caches the original
        // source data on disk, and turns off the transition animation.
        Glide.with(context)
                .load(user_img)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(user_profile_pic);


        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener moves the tab indicator on swipes, and the tab listener below
        // moves the pager on taps, which keeps the two in sync both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The title is set directly here because the tab listener that normally updates it is
        // attached only afterwards.
        txt_title.setText(action_menu[tabpos]);
        viewPager.setCurrentItem(tabpos);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeping tabpos current lets InsertData.onPostExecute return to the same tab
                // after a refresh.
                tabpos = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
                txt_title.setText(action_menu[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        text_contact_us.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {



                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100000"));

                // Without a granted CALL_PHONE permission the click does nothing: it returns
                // before startActivity, and no permission request is made here.
                if (ActivityCompat.checkSelfPermission(DrawerNewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }


                startActivity(callIntent);
            }
        });

        text_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@company.example "});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                // The chooser lets the user pick which mail app sends the message.
                startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
            }
        });
        text_shareapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Any exception from building or starting the share chooser is caught and ignored,
                // so a failure gives no feedback.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String shareText = "\nLet me recommend you this application\n\n";
                    shareText = shareText + "https://play.google.com/store/apps/details?id=com.example.app \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {

                }


            }
        });

        text_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showLogoutDialog();

            }
        });
        text_Help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        // resets the double-back-to-exit flag every 4 seconds
        myTimer = new Timer();
        // Delay 0 with period 4000 fires at once and then every 4000 ms. runOnUiThread makes the
        // write happen on the main thread, where onBackPressed reads the flag. The exit window
        // therefore depends on timing: a first press 3.5 s after a tick is cleared 0.5 s later.
        myTimer.schedule(new TimerTask() {
            public void run() {
                DrawerNewActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        back_flag = false;
                    }
                });
            }

        }, 0, 4000);
    }

    /**
     * Reads the chat users for actions on a background thread and rebuilds two shared structures,
     * where names in Application_Algn.chat_users_ar line up by index with entries in
     * list_model_chat_list_action. If the database read throws, the list stays empty, so both end
     * up cleared or of length 0.
     */
    public static void setOffLineData_chat_action(final DBHelper dbhelper) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                List<Model_Chat_list> all_chat_users_list = new ArrayList<>();

                try {
                    all_chat_users_list = dbhelper.get_all_chat_users_action_list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing first stops repeated calls from adding duplicate entries.
                Application_Algn.list_model_chat_list_action.clear();
                Application_Algn.chat_users_ar = new String[all_chat_users_list.size()];
                if (all_chat_users_list.size() > 0) {
                    for (int i = 0; i < all_chat_users_list.size(); i++) {
                        Application_Algn.chat_users_ar[i] = all_chat_users_list.get(i).getName();
                        // Each entry is a new object that copies only id, image and name from the
                        // database row.
                        Model_Chat_list model_Chat_list = new Model_Chat_list();
                        model_Chat_list.setId(all_chat_users_list.get(i).getId());
                        model_Chat_list.setImage(all_chat_users_list.get(i).getImage());
                        model_Chat_list.setName(all_chat_users_list.get(i).getName());
                        Application_Algn.list_model_chat_list_action.add(model_Chat_list);
                    }
                }
                return null;
            }
        }.execute();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        item.getItemId();
        assert drawer != null;
        // Every navigation item just closes the drawer; returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {

        assert drawer != null;
        // The first press closes an open drawer. Otherwise a first press arms back_flag, clears
        // the shared date range and shows a toast, and a second press before the timer resets the
        // flag finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else
        if (back_flag == false) {
            back_flag = true;
            Application_Algn.start_date = "";
            Application_Algn.end_date = "";
            Toast.makeText(DrawerNewActivity.this, "Please press BACK again to exit", Toast.LENGTH_SHORT).show();

        } else {

            finish();

        }


    }



    @Override
    protected void onDestroy() {
        // The back-flag timer's thread would go on firing and hold this screen.
        myTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu m) {
        return super.onPrepareOptionsMenu(m);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the inflated menu in a field.
        this.menu = menu;
        this.getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        PopupMenu popupmenu;
        View v;
        // The view of the menu_popup item, looked up before the switch; it is used as the popup's
        // anchor.
        v = findViewById(R.id.menu_popup);

        switch (item.getItemId()) {
            case R.id.chat:
                Toast.makeText(context,"Coming Soon",Toast.LENGTH_LONG).show();
                break;
            case R.id.refresh:
                Application_Algn.getApp().trackEvent("Dashboard Notification","Refresh","Refresh Data");
                // Clears the shared date range before fetching fresh data.
                Application_Algn.start_date = "";
                Application_Algn.end_date = "";
                Refresh();
                break;


            case R.id.menu_popup:
                popupmenu = new PopupMenu(DrawerNewActivity.this, v); // v is a view
                popupmenu.setOnMenuItemClickListener(this);
                popupmenu.inflate(R.menu.popup_menu);
                popupmenu.show();
                break;
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Returns true for handled items and false otherwise, so unknown ids fall through to other
        // handlers.
        switch (menuItem.getItemId()) {
            case R.id.english:
                setLocale("en");
                return true;
            case R.id.hindi:
                setLocale("hi");
                return true;
            case R.id.analysis:
                View view = findViewById(R.id.menu_popup);
                // Opens the analysis screen only when the network is available; otherwise a
                // snackbar is shown on the popup menu's view.
                if (AppUtills.isNetworkAvailable(context)) {
                    startActivity(new Intent(DrawerNewActivity.this, StartGraphAnalysisActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Snackbar.make(view, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets the resources' locale to a language code such as "hi", then starts Splash_Activity and
     * finishes this screen, so the screens are rebuilt with strings from the new locale.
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

    void showLogoutDialog() {
        final Dialog dialog = new Dialog(DrawerNewActivity.this, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.logout_dialog);
        // A transparent window background lets the dialog layout's own background show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button yes_btn, no_btn;
        yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
        no_btn = (Button) dialog.findViewById(R.id.no_btn);

        yes_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                call_logout_API(context);
            }

            // Logs out locally without any network call. It blanks the stored id, name, app id,
            // app version and IMEI values and sets is_loggedIn to false, with apply writing them
            // asynchronously. It then resets Splash_Activity.is_started and opens Login_Activity.
            private void call_logout_API(Context context) {

                Intent intent = new Intent(context, Login_Activity.class);
                Application_Algn.getSharedPreferences().edit().putString("id", "").putString("name", "").putBoolean("is_loggedIn", false).putString("app_id", "").putString("app_version", "").putString("imei_no", "").apply();
                Splash_Activity.is_started = false;

                // NEW_TASK with CLEAR_TASK removes the whole back stack, so back cannot return to
                // the dashboard; NO_HISTORY keeps the login screen off the stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
     * Logs around a call to dbHelper.select_user_details; its result is not used here.
     */
    private void call_all_chat_users_Api() {
        Log.d("test--", "call_all_chat_users_Api--");

        dbHelper.select_user_details();
        Log.d("test--", "--select_user_details--");
    }
    public void Refresh() {

        JSONObject jsonobject = new JSONObject();

        // Posts an empty JSON object to "/user/refresh". The callback stores the response in the
        // field before starting InsertData, which reads it.
        new Service_Call(context, "/user/refresh", jsonobject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {

                String tempData = response.data;
                model_TLI_api_response_data = response;
                Log.d("refresh",tempData);

                new InsertData().execute();
            }

        });

    }

    /**
     * An inner class, so it reads the enclosing activity's response field, dbHelper and views
     * directly.
     */
    public class InsertData extends AsyncTask<Void, Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            // Only a 200 response is parsed; any other code skips parsing, but onPostExecute still
            // rebuilds the pager.
            if (model_TLI_api_response_data.response_code == 200) {

                try {
                    JSONObject jsonobject = new JSONObject(model_TLI_api_response_data.data);
                    // getString and getJSONArray throw on missing keys; those errors, and any
                    // failure while inserting into the database, are caught below and ignored.
                    String status = jsonobject.getString("status");

                    // The status is compared as a string, so only "1" counts as success.
                    if (status.equalsIgnoreCase("1")) {



                        JSONArray jsonarray_wbs_data = new JSONArray();

                        JSONArray jsonarray_meeting_data = new JSONArray();
                        JSONArray jsonarray_action_data = new JSONArray();




                        // All three arrays are read before any insert, so if any key is missing
                        // nothing is written.
                        jsonarray_wbs_data = jsonobject.getJSONArray("wbs_list");
                        jsonarray_meeting_data = jsonobject.getJSONArray("meeting_detail_all");
                        jsonarray_action_data = jsonobject.getJSONArray("action_detail_all");



                        // Inserts run in the order wbs, meetings, actions; an exception in a later
                        // insert leaves the earlier ones already stored.
                        dbHelper.insertdata_wbs_data_multiple(jsonarray_wbs_data);
                        dbHelper.insertData_meeting_multiple(jsonarray_meeting_data);
                        dbHelper.insertData_action_multiple(jsonarray_action_data);





                    }
                } catch (Exception e) {

                }


            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread. A new adapter makes the pager recreate its fragments from the
            // updated database, and tabpos then restores the page and title: refreshing on tab 3
            // returns to page 3 with action_menu[3] as the title.
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            txt_title.setText(action_menu[tabpos]);
            viewPager.setCurrentItem(tabpos);







        }
    }
}
