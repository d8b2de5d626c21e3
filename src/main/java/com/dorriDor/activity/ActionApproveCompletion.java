/*
 * Screen showing the users assigned to one action point together with their notification statuses.
 * It reads the action id as a String extra, loads the users, statuses and action details for that
 * id from the local DBHelper database, and shows the action text and deadline above the list. Both
 * lists go to AdapterActionCompletion. onCreate has to run setActionBar, findViewById and init in
 * that order, because init uses the views that findViewById binds.
 */
package com.dorriDor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.AdapterActionCompletion;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import com.dorriDor.offlineData.model.Model_TLI_Action;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActionApproveCompletion extends AppCompatActivity {
    private TextView back,txt_sub_title,txt_sub_tim, empty_hsitory;
    private DBHelper mydb;
    private RecyclerView recycleview_remark_history;
    private AdapterActionCompletion  adapterActionCompletion;
    private List<Model_Action_Remark> user_list = new ArrayList<>();
    private List<Model_Notification_Status>model_notification_statuses = new ArrayList<>();
    private int  user_assigned_id;
    private String from_activity ="";
    /**
     * Kept as a String because it is read with getString; it is parsed again at each database
     * call, so a missing or non-numeric extra makes Integer.parseInt throw NumberFormatException.
     */
    private String action_id ;
    private Model_TLI_Action model_action_point;

    private String[] task_array = { "Completed","Differ","Ongoing" };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_approve_status_history);

        // Reports this screen to the application's trackScreenView under the name "Action
        // Completion ".
        Application_Algn.getApp().trackScreenView("Action Completion ");

        setActionBar();
        findViewById();
        init();
    }
    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Html.fromHtml renders the two font tags, so the title shows "Update" in grey
            // followed by " Status" in green.
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Update</font><font color='#81c784'> Status</font>"));

        }
    }

    public void findViewById(){
        back = (TextView) findViewById(R.id.back);
        txt_sub_title  = (TextView) findViewById(R.id.txt_sub_title );
        txt_sub_tim    = (TextView) findViewById(R.id.txt_sub_tim    );
        empty_hsitory            = (TextView) findViewById(R.id.empty_hsitory            );
        recycleview_remark_history = (RecyclerView) findViewById(R.id.recycleview_remark_history);

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recycleview_remark_history.setHasFixedSize(true);
        recycleview_remark_history.setLayoutManager( new LinearLayoutManager(getApplicationContext()));

    }
    public void init(){

        mydb = new DBHelper(this);
        if(getIntent() != null && getIntent().getExtras() != null){
            action_id =getIntent().getExtras().getString("action_id");

        }

        if(getIntent() != null && getIntent().getExtras() != null){
            from_activity =getIntent().getExtras().getString("from_activity");

        }

        user_list = mydb.get_action_user_List(Integer.parseInt( action_id ));
        model_notification_statuses = mydb.get_action_notification_List(Integer.parseInt( action_id ));

        // Supplies the action text and the deadline shown in the header.
        model_action_point = mydb.get_action_point_details(Integer.parseInt(action_id));

      txt_sub_title.setText(model_action_point.action);



        DateFormat  date_format = new SimpleDateFormat("dd/MM/yyyy");
        // The hh pattern gives a 12-hour clock with an AM/PM marker, so a deadline at 14:30 is
        // shown as "02:30 PM".
        DateFormat  time_format = new SimpleDateFormat("hh:mm a");


        // Both formats read the same deadline, so date and time always describe one instant in the
        // device's default time zone.
        txt_sub_tim.setText(date_format.format(model_action_point.deadline) + "  "+  time_format.format(model_action_point.deadline)+" ");

        Log.d("noti", ""+model_notification_statuses.size());

        // Only the user list decides whether the empty label shows; the notification statuses have
        // no effect on it.
        if(user_list.size() > 0){
            empty_hsitory.setVisibility(View.GONE);
        }else{
            empty_hsitory.setVisibility(View.VISIBLE);
        }



        adapterActionCompletion = new AdapterActionCompletion(ActionApproveCompletion.this, user_list, model_notification_statuses,Integer.parseInt( action_id ));
        recycleview_remark_history.setAdapter(adapterActionCompletion);

        // This back view in the layout closes the screen in the same way as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
