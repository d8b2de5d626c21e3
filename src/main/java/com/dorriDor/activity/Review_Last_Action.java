/*
 * Shows the offline action points of a meeting as a history list, built with the same adapter and
 * query as the action review screen. onCreate sets the action bar, binds views, attaches
 * listeners, then reads meeting_id and from_activity from the intent. Each onResume reloads the
 * points from DBHelper into list_individual_action_points and refreshList swaps the ListView for a
 * text message when nothing is found. Tapping a row opens Update_Status for that action, and the
 * back text or the home arrow finishes the activity.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Review_Action;
import com.dorriDor.adapter.Adapter_Review_Last_Action;
import com.dorriDor.interfaces.Interface_Action_Review;
import com.dorriDor.model.Model_Review_Action;
import com.dorriDor.model.Model_Setup_calendar;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;
import java.util.List;

public class Review_Last_Action extends AppCompatActivity implements View.OnClickListener {


    /**
     * Both fields hold this activity so anonymous listeners can start activities and run
     * transitions without qualifying the outer class.
     */
    private Activity activity = this;
    private Context context = this;
    private TextView back;
    private ImageView img_plus;
    private ListView list_view;
    private TextView txt_no_record;
    private Adapter_Review_Last_Action adapter_review_last_action;
    /**
     * Declared with Adapter_Review_Last_Action and Model_Review_Action, but refreshList fills the
     * ListView from list_individual_action_points through Adapter_Review_Action.
     */
    private ArrayList<Model_Review_Action> list_model_review_last_action = new ArrayList<>();
    private Model_Setup_calendar model_setup_calendar = null;
    private DBHelper mydb;
    List<Model_TLI_Action> action_list;
    /**
     * Set from the "meeting_id" extra in onCreate before the first onResume, so getOffLineData
     * queries with the intent value or 0 when no extras were sent.
     */
    private int meeting_id;
    private String message = "";
    String from_activity = "";
    ArrayList<Model_TLI_Action> list_individual_action_points = new ArrayList<>();
    Adapter_Review_Action adapter_review_action;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_review_action);
        Application_Algn.getApp().trackScreenView(getString(R.string.screen_ReviewLastAction));
        /*
         ****************************************************
         *                  setup actionBar                 *
         ****************************************************
         */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("review last action");
            // The second setTitle call replaces the plain text with the two-colour styled title.
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Review </font><font color='#81c784'>Last </font><font color='#81c784'>Action</font>"));

        }

        // findById has to come before init, since init registers listeners on img_plus and back.
        findById();
        init();

        /*
         ****************************************************
         *                  getIntent data                  *
         ****************************************************
         */
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            //get data from Bundle
            Bundle bundle = getIntent().getBundleExtra("bundle");

            if (bundle.getParcelable("list") != null) {
                model_setup_calendar = bundle.getParcelable("list");
            }
        }

        // Extras are read after init; this only matters for the listeners, which do not use
        // meeting_id or from_activity until a later tap.
        if (getIntent() != null && getIntent().getExtras() != null) {

            meeting_id = getIntent().getExtras().getInt("meeting_id");
            from_activity = getIntent().getExtras().getString("from_activity");
        }
    }

    private void init() {

        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // Reloading here refreshes the list each time the user comes back from Update_Status.
        getOffLineData();
    }

    /**
     * Runs the same DBHelper query as the action review screen, for meeting_id with the fixed
     * "01/01/2000" to "01/01/2030" bounds and flags. It clears the list and copies each returned
     * row in order before calling refreshList.
     */
    private void getOffLineData() {

        mydb = new DBHelper(context);
        action_list = mydb.get_all_dependent_action_point_details_list(meeting_id, 0, "01/01/2000", "01/01/2030", true, false,true);

        list_individual_action_points.clear();
        for (int i = 0; i < action_list.size(); i++) {
            Model_TLI_Action model_tli_action = new Model_TLI_Action();
            model_tli_action = action_list.get(i);
            list_individual_action_points.add(model_tli_action);
        }
        if (action_list.size() == 0) {
            message = "No data found.";
        }

        refreshList();
    }

    /**
     * With no rows the ListView is hidden and txt_no_record shows a prompt to assign a new action.
     * Otherwise a fresh Adapter_Review_Action is built over the list on every call.
     */
    void refreshList() {
        if (list_individual_action_points != null) {
            if (list_individual_action_points.size() == 0) {
                list_view.setVisibility(View.GONE);
                txt_no_record.setVisibility(View.VISIBLE);
                txt_no_record.setText("No history. Assign new action to start afresh!");
            } else {
                list_view.setVisibility(View.VISIBLE);
                txt_no_record.setVisibility(View.GONE);
                adapter_review_action = new Adapter_Review_Action(Review_Last_Action.this, list_individual_action_points, new Interface_Action_Review() {
                    @Override
                    public void getData(int position) {
                        // Only from_activity and the action id, as a String, are sent. Unlike the
                        // action review screen, no meeting_id extra goes to Update_Status.
                        Intent intent = new Intent(context, Update_Status.class);

                        intent.putExtra("from_activity", from_activity);
                        intent.putExtra("action_id", "" + list_individual_action_points.get(position).id);
                        startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                list_view.setAdapter(adapter_review_action);
            }
        }
    }
    /**
     * Uses the generic findViewById, so each field's declared type fixes the view type. A layout
     * view of another class would fail at this assignment.
     */
    private void findById() {
        img_plus = findViewById(R.id.img_plus);
        list_view = findViewById(R.id.list_view);
        txt_no_record = findViewById(R.id.txt_no_record);
        back = findViewById(R.id.back);

    }

    /******************************************
     *              setOnClickListener function
     ******************************************/


    private void setOnClickListener() {
        img_plus.setOnClickListener(this);
        // back is a TextView with its own listener. It closes the screen without going through
        // onBackPressed, so hideKeyboard is not called on that path.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /***************************************************************************
     *                         setup actionBar required methods
     ***************************************************************************/
    @Override
    public boolean
    onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the call still returns whatever the superclass
        // reports.
        if (item.getItemId() == android.R.id.home) this.finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Closes the dialog held in the static AppUtills.alertDialog if it is still showing
            // when the screen stops. The catch keeps a dismissal error inside onStop.
            if (AppUtills.alertDialog != null && AppUtills.alertDialog.isShowing()) {

                AppUtills.alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the superclass has already handled back, inside a try so an
        // error there is only printed.
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
