/*
 * Lists the action points stored offline for one meeting and opens the status editor for a tapped
 * item. onCreate decides whether the add button row shows, binds views, then init reads
 * from_activity and meeting_id from the intent extras. Every onResume reloads the points from
 * DBHelper and refreshList rebuilds the adapter, so edits made on the screens this one launches
 * appear on return. The plus button opens Add_Review_Action for the same meeting, and the back
 * views and the home arrow finish the activity.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Review_Action;
import com.dorriDor.interfaces.Interface_Action_Review;
import com.dorriDor.model.Model_Review_Action_Assign_Users;
import com.dorriDor.model.Model_Setup_calendar;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************************
 * Review_Action class shows the action points of a meeting
 ******************************************************************************************/

public class Review_Action extends AppCompatActivity implements View.OnClickListener {

    public static ArrayList<Model_Review_Action_Assign_Users> list_Model_Review_Action_Assign_Users = new ArrayList<>();
    public Adapter_Review_Action adapter_review_action;
    public ImageView img_plus, back;
    public ListView list_view;
    public TextView back1;
    /**
     * Both fields point at this activity, so code that needs an Activity or a Context, including
     * the adapter callback, can use them from inner classes.
     */
    public Activity activity = this;
    public Context context = this;
    public ImageView iv_no_record;
    public List<Model_TLI_Action> get_all_action_point_details_list;
    /**
     * Backing list handed to Adapter_Review_Action; the click callback also indexes into it, so it
     * must stay in the same order as the adapter's rows.
     */
    public ArrayList<Model_TLI_Action> list_individual_action_points = new ArrayList<>();
    public LinearLayout ll_plus;
    /**
     * Stays 0 until init reads the "meeting_id" extra; offLineData runs only after that, from
     * onResume, so the query uses the intent value.
     */
    public int meeting_id;
    public int meeting_type;
    public String from_activity = "";
    public String message = "";
    public String TAG = "Review_Action";
    private DBHelper mydb;
    private Model_Setup_calendar model_setup_calendar = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_action);
        Application_Algn.getApp().trackScreenView(getString(R.string.screen_ReviewAction));
        // The try block covers the action bar setup and the intent extra comparison; any exception
        // is printed and onCreate still goes on to findById and init.
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Action</font><font color='#81c784'> Points</font>"));
            }

            ll_plus = findViewById(R.id.ll_plus);

            // When the intent has extras and "is_add_btn_show" is "true", the boolean
            // "is_show_plus_btn" decides between VISIBLE and INVISIBLE. INVISIBLE keeps the row's
            // space in the layout. In every other case the row shows.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("is_add_btn_show").equals("true")) {
                if (getIntent().getExtras().getBoolean("is_show_plus_btn")) {
                    ll_plus.setVisibility(View.VISIBLE);
                } else {
                    ll_plus.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_plus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // findById must run before init, because init attaches listeners to img_plus, back and
        // back1.
        findById();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // Loading in onResume rather than onCreate makes the list refresh each time the user
        // returns from the add or update screens.
        offLineData();
    }

    /**
     * Opens a new DBHelper, asks for the points of meeting_id with fixed bounds "01/01/2000" to
     * "01/01/2030" and fixed flags, and copies the rows into list_individual_action_points before
     * redrawing.
     */
    private void offLineData() {
        mydb = new DBHelper(context);
        get_all_action_point_details_list = mydb.get_all_dependent_action_point_details_list(meeting_id, 0, "01/01/2000", "01/01/2030", true, false, true);

        // Clearing first keeps repeated onResume calls from stacking copies of the same rows.
        list_individual_action_points.clear();
        for (int i = 0; i < get_all_action_point_details_list.size(); i++) {
            Model_TLI_Action model_tli_action = new Model_TLI_Action();
            model_tli_action = get_all_action_point_details_list.get(i);

            list_individual_action_points.add(model_tli_action);
        }
        if (get_all_action_point_details_list.size() == 0) {
            message = "No data found.";
        }

        refreshList();
    }

    /**
     * An empty list hides the ListView and shows the iv_no_record image. Otherwise it builds a new
     * adapter over the current list on every call and replaces the old one.
     */
    void refreshList() {
        if (list_individual_action_points != null) {
            if (list_individual_action_points.size() == 0) {
                list_view.setVisibility(View.GONE);
                iv_no_record.setVisibility(View.VISIBLE);
            } else {
                list_view.setVisibility(View.VISIBLE);
                iv_no_record.setVisibility(View.GONE);
                adapter_review_action = new Adapter_Review_Action(Review_Action.this, list_individual_action_points, new Interface_Action_Review() {
                    @Override
                    public void getData(int position) {

                        // The tapped row's position indexes list_individual_action_points at click
                        // time, so the extras describe the item the adapter drew at that position.
                        Intent intent = new Intent(context, UpdateStatusNew.class);

                        if (AppUtills.showLogs) {
                            Log.e("test--", TAG + "--" + list_individual_action_points.get(position).meeting_id);
                        }

                        intent.putExtra("from_activity", from_activity);
                        // Prefixing with an empty string sends the id as a String extra, so the
                        // receiver must read "action_id" as a string. meeting_id below is taken
                        // from the item, not from this screen's field.
                        intent.putExtra("action_id", "" + list_individual_action_points.get(position).id);
                        intent.putExtra("meeting_id", list_individual_action_points.get(position).meeting_id);

                        startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

                list_view.setAdapter(adapter_review_action);
            }
        }
    }

    /**
     * Without extras from_activity keeps "" and meeting_id keeps 0, and the database is then
     * queried for meeting 0.
     */
    private void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            from_activity = getIntent().getExtras().getString("from_activity");
            meeting_id = getIntent().getExtras().getInt("meeting_id");
        }
        setOnClickListener();
    }

    private void findById() {
        img_plus = (ImageView) findViewById(R.id.img_plus);
        back = (ImageView) findViewById(R.id.back);

        list_view = (ListView) findViewById(R.id.list_view);
        iv_no_record = (ImageView) findViewById(R.id.iv_no_record);
        back1 = (TextView) findViewById(R.id.back1);
    }

    private void setOnClickListener() {
        img_plus.setOnClickListener(this);
        back.setOnClickListener(this);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Shared handler for back and img_plus; back1 has its own listener set in setOnClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            // Passes this screen's meeting_id and meeting_type so the new action is created for
            // the same meeting.
            case R.id.img_plus:
                startActivity(new Intent(context, Add_Review_Action.class)
                        .putExtra("meeting_id", meeting_id)
                        .putExtra("meeting_type", meeting_type)
                );
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home arrow finishes the activity but still falls through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) this.finish();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses the dialog held in the static AppUtills.alertDialog if it is showing. The try
     * block keeps a failure during dismissal from escaping onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (AppUtills.alertDialog != null && AppUtills.alertDialog.isShowing()) {

                AppUtills.alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activityResumed in onResume so Application_Algn is notified of both
        // transitions.
        Application_Algn.activityPaused();
    }
}
