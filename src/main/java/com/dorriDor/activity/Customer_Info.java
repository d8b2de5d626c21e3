/*
 * Lists customer details on one screen and opens the order and complaint screen when a row is
 * tapped. The rows are built from three parallel hard-coded arrays. Each row becomes a
 * Model_Customer_Info and is shown in a vertical RecyclerView. The adapter receives a callback
 * that is given each row's position and view. The callback attaches the click handling to that
 * view.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Customer_Info;
import com.dorriDor.interfaces.Interface_Customer_Info;
import com.dorriDor.model.Model_Customer_Info;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;

public class Customer_Info extends AppCompatActivity {

    private Activity activity = this;
    private Context context = this;
    private RecyclerView recycleview;
    private Adapter_Customer_Info adapter_customer_info;
    private ArrayList<Model_Customer_Info> list_customer_info = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Customer</font><font color='#81c784'> Info</font>"));

        // Views must be looked up before init(), because setRecyclerView() uses recycleview.
        findById();
        init();
    }

    private void findById() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
    }

    private void init() {
        setArrayList();
        setRecyclerView();
    }

    private void setArrayList() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // rows.
        list_customer_info.clear();

        String[] customer_first_details = {"UBS"};
        String[] customer_second_details = {"Infrastructure"};
        String[] customer_third_details = {"Medium"};

        // The three arrays are read by the same index and the loop is bounded by the first, so the
        // other two must be at least as long; with one entry each, exactly one row is produced.
        for (int i = 0; i < customer_first_details.length; i++) {
            Model_Customer_Info model_customer_info = new Model_Customer_Info();
            model_customer_info.setFirst(customer_first_details[i]);
            model_customer_info.setSecond(customer_second_details[i]);
            model_customer_info.setThird(customer_third_details[i]);

            list_customer_info.add(model_customer_info);
        }

    }

    private void setRecyclerView() {
        recycleview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(layoutManager);

        adapter_customer_info = new Adapter_Customer_Info(context, list_customer_info, new Interface_Customer_Info() {
            @Override
            public void getData(int pos, View view) {

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtills.clickableFalse(view);
                        // No extras are put on this Intent, so the opened screen reads meeting_id
                        // as 0.
                        startActivity(new Intent(context, Customer_Info_Order_Complaint.class));
                        // Replaces the default activity transition with a fade in and a fade out.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

            }
        });

        recycleview.setAdapter(adapter_customer_info);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen; the item is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any exception from hiding the keyboard is only printed, so leaving the screen cannot
        // fail because of it.
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        // Application_Algn is told about each resume and pause of this screen.
        Application_Algn.activityResumed();
    }

    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }


}
