package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Setup_weekly;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.model.Model_Wbs_User_List;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.utills.AppUtills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One WBS (extras wbs_id, wbs_name, owner_id from Adapter_Setup_Wbs_First): its members and its
 * meetings inside the WBS period. A meeting row opens SetUp_Meeting or the read-only Wbs_Activity
 * (Adapter_Setup_weekly); "+" opens Wbs_Activity for a new meeting of this WBS. The owner opens
 * the member list (Assign_Users type "setup_wbs") on the member line; the WBS's members are
 * changed in Create_Wbs (the owner's edit icon).
 */
public class Setup_wbs extends AppCompatActivity {
    private final String TAG = "Setup_wbs";
    /**
     * Filled from the chat users with the WBS members selected; Assign_Users and
     * Adapter_Assign_Users toggle the selection in place.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    private Context context = this;
    private Activity activity = this;
    private TextView back, title, tv_members, txt_no_record;
    private ImageView img_plus;
    private RecyclerView recycleview_setup_weekly;
    private DBHelper mydb;
    private int wbs_id = 0, owner_id = 0;
    private String wbs_name = "";
    private List<Model_TLI_Meeting> meeting_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wbs);
        Application_Algn.getApp().trackScreenView("Setup Wbs");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tv_members = findViewById(R.id.tv_members);
        txt_no_record = findViewById(R.id.txt_no_record);
        img_plus = findViewById(R.id.img_plus);
        recycleview_setup_weekly = findViewById(R.id.recycleview_setup_weekly);
        recycleview_setup_weekly.setLayoutManager(new LinearLayoutManager(context));
        mydb = new DBHelper(context);

        wbs_id = getIntent().getIntExtra("wbs_id", 0);
        owner_id = getIntent().getIntExtra("owner_id", 0);
        wbs_name = getIntent().getStringExtra("wbs_name");
        title.setText(wbs_name);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                startActivity(new Intent(context, Wbs_Activity.class)
                        .putExtra("wbs_id", wbs_id)
                        .putExtra("edit_schedule", false)
                        .putExtra("from_activity", "setup_weekly"));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        String user_id = Application_Algn.getSharedPreferences().getString("id", "");
        if (user_id.equals(Integer.toString(owner_id))) {
            tv_members.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.clickableFalse(v);
                    // The WBS has no parent meeting and no meeting type; its id goes as "id".
                    startActivity(new Intent(context, Assign_Users.class)
                            .putExtra("type", "setup_wbs")
                            .putExtra("id", "" + wbs_id)
                            .putExtra("parent_id", "0")
                            .putExtra("meeting_type", "0"));
                    overridePendingTransition(R.anim.bottom_up, 0);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // Each time the screen shows, the chat user list becomes the picker list with the stored members
        // selected, so the member line shows the stored members and not the picker's unsaved ticks.
        List<Model_Wbs_User_List> wbs_user_list = mydb.get_Wbs_user_List(wbs_id);
        list_assign_users.clear();
        for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
            Model_Assign_Users model_assign_users = new Model_Assign_Users();
            model_assign_users.setId(Application_Algn.list_model_chat_list.get(i).getId());
            model_assign_users.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
            model_assign_users.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
            model_assign_users.setSelected(false);
            for (Model_Wbs_User_List wbs_user : wbs_user_list) {
                if (Integer.toString(wbs_user.user_id).equals(model_assign_users.getId()))
                    model_assign_users.setSelected(true);
            }
            list_assign_users.add(model_assign_users);
        }
        String members = "";
        for (Model_Assign_Users user : list_assign_users) {
            if (user.getSelected())
                members += (members.length() > 0 ? ", " : "") + user.getUser_name();
        }
        tv_members.setText(members);

        // The meetings are those that start inside the WBS period (stored yyyy-MM-dd).
        String start_date = "", end_date = "";
        Model_Setup_Wbs_First wbs = mydb.get_wbs_detiail(wbs_id);
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            start_date = out.format(in.parse(wbs.getStart_date()));
            end_date = out.format(in.parse(wbs.getEnd_date()));
        } catch (Exception e) {
            Log.d("test--", TAG + "--no wbs period--" + e);
        }
        meeting_list = mydb.get_meeting_List(wbs_id, start_date, end_date);
        Log.d("test--", TAG + "--wbs_id--" + wbs_id + "--meetings--" + meeting_list.size());
        if (meeting_list.size() == 0) {
            recycleview_setup_weekly.setVisibility(View.GONE);
            txt_no_record.setVisibility(View.VISIBLE);
        } else {
            recycleview_setup_weekly.setVisibility(View.VISIBLE);
            txt_no_record.setVisibility(View.GONE);
            recycleview_setup_weekly.setAdapter(new Adapter_Setup_weekly(activity, meeting_list));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
