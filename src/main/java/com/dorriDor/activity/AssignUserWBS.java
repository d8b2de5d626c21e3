/*
 * Shows a searchable list of users handed over by the launching intent and returns RESULT_OK to
 * the caller when the done button is tapped. findById loads two lists from serializable extras
 * into static fields. init binds only the second of them to the adapter and passes each search
 * keystroke to the adapter's filter. init runs in onCreate and again on every onResume, so the
 * adapter is rebuilt and another text watcher is added each time the screen returns.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorriDor.R;
import com.dorriDor.adapter.AdapterAssign_User_WBS;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;

public class AssignUserWBS extends AppCompatActivity {

    private final String TAG = "Assign_Users";
    public static String intent_type = "";
    private Context context = this;
    private Activity activity = this;
    /**
     * Replaced in findById by the list from the "QuestionListExtra" extra, and its size is logged
     * right after.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    /**
     * Backs the adapter; set in findById from the "QuestionListExtra1" extra.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users_filter = new ArrayList<>();
    private ListView listview;
    private AdapterAssign_User_WBS adapterAssign_user_wbs;
    private EditText inputSearch;

    private String id = "";
    private String parent_id = "";
    private Button done;
    private String meeting_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_user_wbs);
        setActionBar();
        findById();
        init();

        // Tapping done always finishes with RESULT_OK, whatever intent_type holds.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backIntent = new Intent();
                backIntent.putExtra("key", "edit");
                // The caller gets only the result code.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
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
        // The casts expect each extra to have been stored as an ArrayList of Model_Assign_Users.
        // The "QuestionListExtra" list must be present, because its size is read on the next line.
        list_assign_users = (ArrayList<Model_Assign_Users>) getIntent().getSerializableExtra("QuestionListExtra");
        list_assign_users_filter = (ArrayList<Model_Assign_Users>) getIntent().getSerializableExtra("QuestionListExtra1");
        Log.d("data", list_assign_users.size() + " ");
        listview = (ListView) findViewById(R.id.listview);
        listview.setTextFilterEnabled(true);
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        done = (Button) findViewById(R.id.done);

    }

    private void init() {

        //set the adapter
        adapterAssign_user_wbs = new AdapterAssign_User_WBS(context, list_assign_users_filter);
        listview.setAdapter(adapterAssign_user_wbs);

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // The watcher only forwards the whole current text; the filtering itself happens
                // inside the adapter over the list it was given.
                adapterAssign_user_wbs.filter(cs.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.assign_user, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Done and home both go on to the intent_type check after the switch; any other item
        // returns at once and skips it.
        switch (id) {
            case R.id.done:
                break;

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.bottom_down, 0);
                break;

            default:
                return true;
        }

        // intent_type is public static and is not set in this class, so the branch taken depends
        // on what another class stored. For the three listed types the screen stays open and only
        // warns when offline. Otherwise it finishes with the slide-down animation.
        if (intent_type.equalsIgnoreCase("meeting_list") || intent_type.equalsIgnoreCase("setup_calender") || intent_type.equalsIgnoreCase("setup_wbs")) {
            if (!AppUtills.isNetworkAvailable(this)) {
                Snackbar.make(listview, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
            }
        } else {
            finish();
            overridePendingTransition(R.anim.bottom_down, 0);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The slide-down animation is set right after super.onBackPressed so that it applies to
        // this finish. Keyboard hiding is wrapped, so any failure there is only printed.
        super.onBackPressed();
        overridePendingTransition(R.anim.bottom_down, 0);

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
        Log.d("test--", TAG + "--" + "onresume--");

        // Rebinds a new adapter to the current static filter list on each resume.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
