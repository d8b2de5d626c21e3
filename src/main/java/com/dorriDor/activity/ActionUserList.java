/*
 * Screen listing the users tied to one action point together with their notification statuses. The
 * action id arrives as a String extra and is parsed to int for two DBHelper queries, one for users
 * and one for notification statuses. Both lists go to Adapter_Action_UserList, and the
 * empty-history label depends on the user list alone. onCreate calls setActionBar, findViewById
 * and init in that order, because init uses the bound views.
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
import com.dorriDor.adapter.Adapter_Action_UserList;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_Notification_Status;

import java.util.ArrayList;
import java.util.List;

public class ActionUserList extends AppCompatActivity {
    private TextView back, empty_hsitory;
    private DBHelper mydb;
    private RecyclerView recycleview_remark_history;
    private Adapter_Action_UserList adapter_action_user_list;
    private List<Model_Action_Remark> user_list = new ArrayList<>();
    private List<Model_Notification_Status>model_notification_statuses = new ArrayList<>();
    private int  user_assigned_id;
    private String from_activity ="";
    private String action_id ;
    private String[] task_array = { "Completed","Differ","Ongoing" };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the action_status_history layout, so the view ids bound in findViewById are the
        // same ones ActionStatusHistory looks up.
        setContentView(R.layout.action_status_history);

        // Reports this screen to the application's trackScreenView under the name "Action User
        // List".
        Application_Algn.getApp().trackScreenView("Action User List");

        setActionBar();
        findViewById();
        init();
    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Update</font><font color='#81c784'> Status</font>"));

        }
    }



    public void findViewById(){
        back = (TextView) findViewById(R.id.back);

       empty_hsitory            = (TextView) findViewById(R.id.empty_hsitory            );
        recycleview_remark_history = (RecyclerView) findViewById(R.id.recycleview_remark_history);

        recycleview_remark_history.setHasFixedSize(true);
        recycleview_remark_history.setLayoutManager( new LinearLayoutManager(getApplicationContext()));

    }
    public void init(){

        mydb = new DBHelper(this);
        if(getIntent() != null && getIntent().getExtras() != null){
            // Without extras, action_id stays null and Integer.parseInt below throws
            // NumberFormatException; a non-numeric string fails the same way.
            action_id =getIntent().getExtras().getString("action_id");

        }

        if(getIntent() != null && getIntent().getExtras() != null){
            from_activity =getIntent().getExtras().getString("from_activity");

        }

        user_list = mydb.get_action_user_List(Integer.parseInt( action_id ));
        // Parsed separately from the previous call, so both queries run for the same id only
        // because action_id does not change in between.
        model_notification_statuses = mydb.get_action_notification_List(Integer.parseInt( action_id ));

        Log.d("notixcvnvvnvnvvvvvv", ""+model_notification_statuses.size() + "   "+ user_list.size());



        // Only the user list decides whether the empty label shows; the notification statuses have
        // no effect on it.
        if(user_list.size() > 0){
            empty_hsitory.setVisibility(View.GONE);
        }else{
            empty_hsitory.setVisibility(View.VISIBLE);
        }



        adapter_action_user_list = new Adapter_Action_UserList(ActionUserList.this,user_list,model_notification_statuses);
        recycleview_remark_history.setAdapter(adapter_action_user_list);

        // This back view in the layout closes the screen in the same way as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



}
