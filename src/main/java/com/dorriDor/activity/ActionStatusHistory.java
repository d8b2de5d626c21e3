/*
 * Screen showing the remark history of one action point. It reads the action id as an int extra,
 * loads that action's remarks from DBHelper, and shows them in a vertical list through
 * Adapter_Action_Remark_History. An empty-history label is shown when there are no remarks.
 * onCreate calls setActionBar, findViewById and init in that order, because init uses the bound
 * views.
 */
package com.dorriDor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Action_Remark_History;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;

import java.util.ArrayList;
import java.util.List;

public class ActionStatusHistory extends AppCompatActivity  {


    private TextView back, empty_hsitory;
    private DBHelper mydb;
    private RecyclerView recycleview_remark_history;
    private Adapter_Action_Remark_History adapter_action_remark_history;
    private List<Model_Action_Remark> remark_list = new ArrayList<>();
    private int action_id, user_assigned_id;
    private String from_activity ="";
    private String[] task_array = { "Completed","Differ","Ongoing" };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_status_history);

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

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recycleview_remark_history.setHasFixedSize(true);
        recycleview_remark_history.setLayoutManager( new LinearLayoutManager(getApplicationContext()));

    }
    public void init(){

        mydb = new DBHelper(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Read with getInt, unlike the other two screens, which read it with getString. If the
            // extra is missing or has another type, getInt returns 0, and with no extras at all
            // the field keeps its default of 0, so the query then runs for id 0.
            action_id   = getIntent().getExtras().getInt("action_id");

        }
        if(getIntent() != null && getIntent().getExtras() != null){
            from_activity =getIntent().getExtras().getString("from_activity");

        }



        // An empty result shows the empty-history label above a blank list.
        remark_list = mydb.get_action_remark_List(action_id);

        if(remark_list.size() > 0){
            empty_hsitory.setVisibility(View.GONE);
        }else{
            empty_hsitory.setVisibility(View.VISIBLE);
        }



        adapter_action_remark_history = new Adapter_Action_Remark_History(ActionStatusHistory.this,remark_list);
        recycleview_remark_history.setAdapter(adapter_action_remark_history);

        // This back view in the layout closes the screen in the same way as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }



}
