/*
 * Shows the orders and complaints of one meeting read from the local DBHelper, using the
 * meeting_id extra. On create, the meeting row is read and the client and type are copied into
 * public static fields. The order rows and complaint rows are each mapped into
 * Model_Customer_Info_Order_Complaint and kept in two lists. The order list is shown first in a
 * single ListView. Tapping tv_order or tv_complaint restyles the two tabs and replaces the
 * ListView adapter with the matching list. It also records the choice in the static
 * order_complaints as "order" or "complaints". An empty list hides the ListView and shows
 * txt_no_record instead.
 */
package com.dorriDor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Customer_Info_Order_Complaint;
import com.dorriDor.interfaces.Interface_Customer_Info_Order_Complaint;
import com.dorriDor.model.Model_Customer_Info_Order_Complaint;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.offlineData.model.Model_TLI_Meeting_Complaint;
import com.dorriDor.offlineData.model.Model_TLI_Meeting_Order;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;
import java.util.List;

/*
 Shows the orders and complaints of a single meeting, selected by the "meeting_id" extra.*/

public class Customer_Info_Order_Complaint extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;
    private Context context = this;
    private TextView tv_order, tv_complaint;
    private LinearLayout ll_order_complaint;
    private ListView list_view;


    /**
     * Filled only by getOffLineData(); each tab binds its own list, and both stay in memory so
     * switching tabs needs no further database reads.
     */
    private ArrayList<Model_Customer_Info_Order_Complaint> list_Customer_Info_Order = new ArrayList<>();
    private ArrayList<Model_Customer_Info_Order_Complaint> list_Customer_Info_Complaint = new ArrayList<>();

    private Adapter_Customer_Info_Order_Complaint adapter_customer_info_order_complaint;

    /**
     * Public statics are overwritten each time a meeting is loaded, so they hold the most recently
     * opened meeting.
     */
    public static String Client_Name = "";
    public static String meeting_type = "";


    /**
     * Holds "order" or "complaints", whichever list was bound last by setArrayList().
     */
    public static String order_complaints;
    private TextView txt_no_record;
    private String no_order_record_found = "No data found.";
    private String no_complainant_record_found = "No data found.";

    private DBHelper mydb;

    /**
     * Stays 0 when the Intent carries no extras or no "meeting_id" key.
     */
    private int meeting_id;
    private Model_TLI_Meeting model_meeting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info_order_complaint);

        setActionBar();
        // Views must be found before init(), because getOffLineData() changes their visibility and
        // binds the ListView.
        finById();
        init();

    }


    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Customer</font><font color='#81c784'> Info</font>"));
        }
    }

    private void finById() {
        txt_no_record = (TextView) findViewById(R.id.txt_no_record);
        // Hidden at first; it is shown only when the list being displayed turns out to be empty.
        txt_no_record.setVisibility(View.GONE);
        list_view = (ListView) findViewById(R.id.list_view);

        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_complaint = (TextView) findViewById(R.id.tv_complaint);
        ll_order_complaint = (LinearLayout) findViewById(R.id.ll_order_complaint);
    }

    private void init() {

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // getInt returns 0 when the key is absent.
                meeting_id = getIntent().getExtras().getInt("meeting_id");
            }
        }

        // Loading runs before the tab listeners are set, so both lists are filled before either
        // tab can be tapped.
        getOffLineData();

        // The order tab is styled as selected here too, because getOffLineData() styles it only
        // when orders exist.
        tv_order.setBackgroundResource(R.drawable.custom_border_customer_left_btn_fill);
        tv_order.setTextColor(Color.WHITE);
        tv_order.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
    }


    /*This method loads the orders and complaints of the selected meeting from the local db
    * by meeting_id and keeps them in local lists.
    */
    private void getOffLineData() {

        mydb = new DBHelper(context);
        // The meeting row supplies the values copied into the static fields below; e.g. a
        // meeting_type of 2 is stored as "2".
        model_meeting = mydb.get_meeting_details(meeting_id);

        meeting_type = Integer.toString(model_meeting.meeting_type);
        Client_Name = model_meeting.client;


        // Starting with an empty list means a failing query is treated the same as a meeting with
        // no orders.
        List<Model_TLI_Meeting_Order> dbOrderList = new ArrayList<>();
        try {
            dbOrderList = mydb.get_meeting_order_list(meeting_id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only a non-empty result replaces the order list and binds it; otherwise the ListView is
        // hidden and the no-record text is shown without setting an adapter.
        if (dbOrderList.size() > 0) {
            list_Customer_Info_Order.clear();

            for (int i = 0; i < dbOrderList.size(); i++) {
                Model_Customer_Info_Order_Complaint model = new Model_Customer_Info_Order_Complaint();

                model.setId(dbOrderList.get(i).getId());
                model.setMeeting_id(dbOrderList.get(i).getMeeting_id());

                model.setUser_id(dbOrderList.get(i).getUser_id());

                model.setOrder_name(dbOrderList.get(i).getOrder_name());
                model.setPrice(dbOrderList.get(i).getPrice());
                model.setQuantity(dbOrderList.get(i).getQuantity());
                model.setQuality_Expectation(dbOrderList.get(i).getQuality_expectation());
                model.setService_level_expectation(dbOrderList.get(i).getService_level_expectation());

                list_Customer_Info_Order.add(model);
            }

            list_view.setVisibility(View.VISIBLE);
            txt_no_record.setVisibility(View.GONE);

            // Selects the order tab and binds the orders as the first visible list.
            set_tv_order_clic(list_Customer_Info_Order);


        } else {
            list_view.setVisibility(View.GONE);
            txt_no_record.setVisibility(View.VISIBLE);
            txt_no_record.setText(no_order_record_found);
        }


        List<Model_TLI_Meeting_Complaint> dbComplaintList = new ArrayList<>();
        try {
            dbComplaintList = mydb.get_meeting_complaint_list(meeting_id);
        } catch (Exception ee) {
            // Reset to an empty list so the size check below still works after a failed query.
            dbComplaintList = new ArrayList<>();
            ee.printStackTrace();
        }

        // Complaints are only stored here; they are displayed once the complaint tab is tapped.
        if (dbComplaintList.size() > 0) {
            list_Customer_Info_Complaint.clear();

            for (int i = 0; i < dbComplaintList.size(); i++) {
                Model_Customer_Info_Order_Complaint model = new Model_Customer_Info_Order_Complaint();

                model.setId(dbComplaintList.get(i).getId());
                model.setMeeting_id(dbComplaintList.get(i).getMeeting_id());

                model.setUser_id(dbComplaintList.get(i).getUser_id());

                // The complaint reason is kept in the order_name field, the same field orders use
                // for their name.
                model.setOrder_name(dbComplaintList.get(i).getReason());
                model.setRoot_cause(dbComplaintList.get(i).getRoot_cause());
                model.setComplaint(dbComplaintList.get(i).getComplaint());
                model.setCorrective_action(dbComplaintList.get(i).getCorrective_action());

                list_Customer_Info_Complaint.add(model);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each tab first rebinds its list, even an empty one, then switches between the ListView
        // and the no-record text; e.g. tapping complaints with none stored hides the ListView and
        // shows "No data found."
        switch (view.getId()) {
            case R.id.tv_order:
                set_tv_order_clic(list_Customer_Info_Order);

                if (list_Customer_Info_Order.size() > 0) {
                    list_view.setVisibility(View.VISIBLE);
                    txt_no_record.setVisibility(View.GONE);
                } else {
                    list_view.setVisibility(View.GONE);
                    txt_no_record.setVisibility(View.VISIBLE);
                    txt_no_record.setText(no_order_record_found);
                }
                break;


            case R.id.tv_complaint:
                set_tv_complaint(list_Customer_Info_Complaint);

                if (list_Customer_Info_Complaint.size() > 0) {
                    list_view.setVisibility(View.VISIBLE);
                    txt_no_record.setVisibility(View.GONE);
                } else {
                    list_view.setVisibility(View.GONE);
                    txt_no_record.setVisibility(View.VISIBLE);
                    txt_no_record.setText(no_complainant_record_found);
                }

                break;
        }
    }

    private void set_tv_order_clic(ArrayList<Model_Customer_Info_Order_Complaint> list_Customer_Info_Order) {

        // Tab styling happens before the adapter swap; both run on every tap, including a tap on
        // the tab already selected.
        set_tv_order_color("Left");

        setArrayList("order", list_Customer_Info_Order);
    }

    private void set_tv_complaint(ArrayList<Model_Customer_Info_Order_Complaint> list_Customer_Info_Complaint) {

        set_tv_order_color("Right");

        setArrayList("complaints", list_Customer_Info_Complaint);
    }

    @SuppressLint("LongLogTag")
    private void set_tv_order_color(String left_right) {

        if (left_right.equalsIgnoreCase("Right")) {
            tv_complaint.setBackgroundResource(R.drawable.custom_border_customer_right_btn_fill);
            tv_order.setBackgroundResource(R.drawable.custom_border_customer_left_btn);
            tv_complaint.setTextColor(Color.WHITE);
            tv_order.setTextColor(Color.BLACK);

        } else if (left_right.equalsIgnoreCase("Left")) {
            tv_order.setBackgroundResource(R.drawable.custom_border_customer_left_btn_fill);
            tv_complaint.setBackgroundResource(R.drawable.custom_border_customer_right_btn);
            tv_order.setTextColor(Color.WHITE);
            tv_complaint.setTextColor(Color.BLACK);
        } else {
            if (AppUtills.showLogs) {
                Log.e("Something went wrong in set_tv_order_color", "Something went wrong in set_tv_order_color");
            }
        }
    }

    @SuppressLint("LongLogTag")
    private void setArrayList(String order_complaints_str, ArrayList<Model_Customer_Info_Order_Complaint> list_Customer_Infos) {
        // The static marker is set before the adapter is built.
        order_complaints = order_complaints_str;

        // A new adapter is created on every tab switch, and its position callback does nothing.
        adapter_customer_info_order_complaint = new Adapter_Customer_Info_Order_Complaint(context, list_Customer_Infos, new Interface_Customer_Info_Order_Complaint() {
            @Override
            public void getData(int pos) {
            }
        });

        list_view.setAdapter(adapter_customer_info_order_complaint);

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

        // Any exception from hiding the keyboard is only printed, so going back cannot fail
        // because of it.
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
