/*
 * Lets the user pick users and groups for a calling screen chosen by the "type" extra, working on
 * that screen's public static lists by reference. init takes the caller's lists, sets the title,
 * and decides whether linear1 shows. It then copies every user into list_assign_users_filter,
 * which backs the people list, while the groups are shown directly. The search field filters both
 * adapters. Done, from either the button or the menu item, acts by type: a connectivity warning
 * for the three meeting types, AddEditGroup for "group", and otherwise finishing. init reruns on
 * every resume.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Assign_Groups;
import com.dorriDor.adapter.Adapter_Assign_Users;
import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.fragment.Setup_calendar;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared screen for picking users and groups; the lists shown depend on the "type" extra.
 */


public class Assign_Users extends AppCompatActivity {

    private final String TAG = "Assign_Users";

    /**
     * Set from the "type" extra in init and read by both done handlers. Because it is static, it
     * keeps its last value across instances and other classes can see it.
     */
    public static String intent_type = "";

    private Context context = this;
    private Activity activity = this;
    private ListView listview;
    private Adapter_Assign_Users adapter_assign_users;
    private EditText inputSearch;

    /**
     * After init this points at a caller's list rather than holding a copy, so reads here see the
     * caller's current objects.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    /**
     * Cleared and refilled on each run of init; this one list object is what the people adapter
     * displays.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users_filter = new ArrayList<>();
    /**
     * Only reassigned for types that supply groups; for the other types it keeps whatever an
     * earlier run left, or the initial empty list.
     */
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();

    private String id = "";
    private String parent_id = "";
    private TextView done;
    private TextView back;
    private String meeting_type = "";
    private Button text_group;
    private Button text_pepole;
    private ListView listview1;
    private Adapter_Assign_Groups adapter_assign_groups;
    private LinearLayout linear1;
    private ImageView search_icon;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_users);
        Application_Algn.getApp().trackScreenView(getString(R.string.screen_AssignUser_CreateGroup));
        setActionBar();
        findById();
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("test--", "assignuser- list_assign_users--onDestroy--" + Add_Calendar.list_assign_users.size());
    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Algn</font><font color='#81c784'> People</font>"));

        }
    }

    private void findById() {
        listview = (ListView) findViewById(R.id.listview);
        listview.setTextFilterEnabled(true);
        listview1 = (ListView) findViewById(R.id.listview1);
        listview1.setTextFilterEnabled(true);
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        text_group = (Button) findViewById(R.id.text_group);
        text_pepole = (Button) findViewById(R.id.text_pepole);
        done = (TextView) findViewById(R.id.done);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        search_icon = (ImageView) findViewById(R.id.search_icon);
    }

    /*
        1. check intent type
        2. set data
        3. set adapters
     */
    private void init() {

        // With no "type" extra this whole block is skipped, and the static lists and intent_type
        // keep the values from an earlier run.
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {
            // "group" gets the group title; every other type, including unknown ones, gets the
            // user title.
            if (getIntent().getStringExtra("type").equalsIgnoreCase("group")) {
                title.setText("Create Group");
            } else {
                title.setText("Algn User");
            }

            // Each branch only copies references; for example, "calender" makes list_assign_users
            // and list_assign_groups the very lists held by Add_Calendar. An unmatched type leaves
            // both lists unchanged but still sets intent_type below.
            if (getIntent().getStringExtra("type").equalsIgnoreCase("wbs")) {

                list_assign_users = Create_Wbs.list_assign_users;
                list_assign_groups = Create_Wbs.list_assign_groups;

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("wbs1")) {

                list_assign_users = Wbs_Activity.list_assign_users;
                list_assign_groups = Wbs_Activity.list_assign_groups;

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("setup_wbs")) {
                list_assign_users = Setup_wbs.list_assign_users;

                // The three meeting types also read the ids that assign_User puts in its request
                // body. A missing extra leaves the field null.
                parent_id = getIntent().getStringExtra("parent_id");
                meeting_type = getIntent().getStringExtra("meeting_type");
                id = getIntent().getStringExtra("id");

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("calender")) {

                list_assign_users = Add_Calendar.list_assign_users;
                list_assign_groups = Add_Calendar.list_assign_groups;

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("action")) {

                list_assign_users = Add_Review_Action.list_assign_users;
                list_assign_groups = Add_Review_Action.list_assign_groups;

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("group")) {

                list_assign_users = ManageGroup.list_assign_users;
            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("edit_group")) {

                list_assign_users = AddEditGroupNew.list_assign_users;
            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("action_update")) {

                list_assign_users = Update_Status.list_assign_users;
                list_assign_groups = Update_Status.list_assign_groups;

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("setup_calender")) {

                list_assign_users = Setup_calendar.list_assign_users;

                parent_id = getIntent().getStringExtra("parent_id");
                meeting_type = getIntent().getStringExtra("meeting_type");
                id = getIntent().getStringExtra("id");

            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("meeting_list")) {

                list_assign_users = Wbs_Activity.list_assign_users;

                parent_id = getIntent().getStringExtra("parent_id");
                meeting_type = getIntent().getStringExtra("meeting_type");
                id = getIntent().getStringExtra("id");

            }
            // Only "group" hides linear1; every other type shows it.
            intent_type = getIntent().getStringExtra("type");
            if (intent_type.equalsIgnoreCase("group")) {
                linear1.setVisibility(View.GONE);
            } else {
                linear1.setVisibility(View.VISIBLE);
            }

        }

        //copy the users into list_assign_users_filter

        list_assign_users_filter.clear();
        // Each copy is a fresh object with four fields copied, so setting fields on a filter-list
        // entry does not change the caller's objects. For example, three caller users give three
        // new entries in the same order, with the same id, name, image and selected flag.
        for (Model_Assign_Users model_assign_users : list_assign_users) {
            Model_Assign_Users user_copy = new Model_Assign_Users();
            user_copy.setId(model_assign_users.getId());
            user_copy.setUser_name(model_assign_users.getUser_name());
            user_copy.setImage(model_assign_users.getImage());
            user_copy.setSelected(model_assign_users.getSelected());
            list_assign_users_filter.add(user_copy);
        }

        //set the adapters
        adapter_assign_users = new Adapter_Assign_Users(context, list_assign_users_filter);
        listview.setAdapter(adapter_assign_users);

        // Groups are passed without copying, so the adapter works on the caller's own group list.
        adapter_assign_groups = new Adapter_Assign_Groups(context, list_assign_groups);
        listview1.setAdapter(adapter_assign_groups);


        // addTextChangedListener adds rather than replaces, so each run of init registers one more
        // watcher on the same field. Each watcher calls filter on the adapters it captured.
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Both lists are filtered with the same text, even though only one is visible. The
                // search icon is hidden while any text is entered.
                adapter_assign_users.filter(cs.toString());
                adapter_assign_groups.filter(cs.toString());

                if (cs.toString().length() > 0) {
                    search_icon.setVisibility(View.GONE);
                } else {
                    search_icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The two tab buttons switch which list is visible and mark the chosen tab with the
        // dark_green_new color.
        text_pepole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview.setVisibility(View.VISIBLE);
                listview1.setVisibility(View.GONE);
                text_pepole.setTextColor(getResources().getColor(R.color.dark_green_new));
                text_group.setTextColor(getResources().getColor(R.color.black_color));
            }
        });

        text_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview1.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                text_pepole.setTextColor(getResources().getColor(R.color.black_color));
                text_group.setTextColor(getResources().getColor(R.color.dark_green_new));
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three meeting types keep the screen open and only show a snackbar when
                // offline; nothing is sent here. "group" opens AddEditGroup and closes this
                // screen, and every other type simply finishes.
                if (intent_type.equalsIgnoreCase("meeting_list") || intent_type.equalsIgnoreCase("setup_calender") || intent_type.equalsIgnoreCase("setup_wbs")) {
                    if (!AppUtills.isNetworkAvailable(Assign_Users.this)) {
                        Snackbar.make(listview, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    }
                } else if (intent_type.equalsIgnoreCase("group")) {
                    Intent intent = new Intent(activity, AddEditGroup.class);
                    startActivity(intent);
                    finish();

                } else {
                    finish();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the selected users to the server as meeting members.
     */

    private void assign_User() {
        // The body holds the user id stored in shared preferences under "id", plus meeting_id,
        // parent_id and meeting_type from the extras read in init.
        JSONObject jsonobject_member = new JSONObject();
        try {
            jsonobject_member.put("user_id", Application_Algn.getSharedPreferences().getString("id", ""));
            jsonobject_member.put("meeting_id", "" + id);
            jsonobject_member.put("parent_id", "" + parent_id);
            jsonobject_member.put("meeting_type", meeting_type);

            int size = list_assign_users.size();

            JSONArray arr = new JSONArray();
            // Selected users are listed in order, then the stored user id is added once, but only
            // when the list is not empty. For example, ids 7, 8 and 9 with 7 and 9 selected and a
            // stored id of 2 give ["7","9","2"]. An empty list sends [].
            if (size > 0) {
                for (int x = 0; x < size; x++) {
                    if (list_assign_users.get(x).getSelected()) {
                        arr.put("" + list_assign_users.get(x).getId());
                    }
                }
                arr.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
            }

            // An exception while building is only printed, and the request below still goes out
            // with whatever fields were already set.
            jsonobject_member.put("meeting_members", arr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Service_Call(Assign_Users.this, "add_meeting_members", jsonobject_member, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tli_api_response) {
                if (AppUtills.showLogs) {
                    Log.e("result data ", "" + model_tli_api_response);
                }
                JSONObject jObj = null;
                // A null response shows nothing.
                if (model_tli_api_response != null) {

                    try {
                        //converting api result to json object
                        jObj = new JSONObject(model_tli_api_response.data);
                        //if the response is success
                        if (jObj.getString("status").equalsIgnoreCase("success")) {
                            Snackbar.make(listview, jObj.getString("message"), Snackbar.LENGTH_LONG).show();
                            finish();
                        } else {
                            Snackbar.make(listview, jObj.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // If the data failed to parse, jObj is null and only the stack trace is
                        // printed. If jObj parsed but a key was missing, its "message" goes to a
                        // dialog. If reading that also throws, the raw data text is shown instead.
                        try {
                            if (jObj != null) {
                                AppUtills.showAlertDialogOKSpinner(context, jObj.getString("message"));
                            }
                            e.printStackTrace();
                        } catch (Exception jsonException) {
                            AppUtills.showAlertDialogOKSpinner(context, model_tli_api_response.data);
                            jsonException.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.assign_user, menu);
        MenuItem done_item = menu.findItem(R.id.done);
        // Reads the "type" extra without a null check, so this menu needs it present. Both
        // branches give the same visible done item and title.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("action") || getIntent().getStringExtra("type").equalsIgnoreCase("action_update")) {
            done_item.setVisible(true);
            SpannableString s = new SpannableString("Done");
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
            menu.findItem(R.id.done).setTitle(Html.fromHtml("<font color='#81c784'> Done</font>"));
        } else {
            done_item.setVisible(true);
            SpannableString s = new SpannableString("Done");
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
            menu.findItem(R.id.done).setTitle(Html.fromHtml("<font color='#81c784'> Done</font>"));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done and home both reach the type check below, and other items return at once. Home
        // finishes first; for "group" it then also starts AddEditGroup.
        switch (id) {
            case R.id.done:
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return true;
        }

        if (intent_type.equalsIgnoreCase("meeting_list") || intent_type.equalsIgnoreCase("setup_calender") || intent_type.equalsIgnoreCase("setup_wbs")) {
            if (!AppUtills.isNetworkAvailable(this)) {
                Snackbar.make(listview, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
            }
        } else if (intent_type.equalsIgnoreCase("group")) {
            Intent intent = new Intent(activity, AddEditGroup.class);
            startActivity(intent);
        } else {
            finish();
        }
        return true;
    }

    //over ride to go back

    @Override
    public void onBackPressed() {
        // Keyboard hiding runs after the back navigation and is wrapped, so any failure there is
        // only printed.
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        Log.d("test--", TAG + "--" + "onresume-- " + intent_type);

        // Rerunning init picks up changes the caller made to its static lists and rebuilds the
        // copies and adapters. Selections held only in the old copies are replaced by the caller's
        // values.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Application_Algn.activityPaused();
    }
}
