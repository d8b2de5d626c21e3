/*
 * Lists the attendees of one meeting from the local database. The meeting id comes from the
 * launching intent and is replaced by a later intent delivered through onNewIntent. onResume
 * reloads the title and rows on each return, so accept or decline changes saved elsewhere show
 * without restarting the screen.
 */
package com.dorriDor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Meeting_User_Availability;
import com.dorriDor.model.Model_TLI_Meeting_Users;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;

import java.util.List;

/**
 * The attendees of one meeting (int extra "meeting_id", from SetUp_Meeting) with their role or
 * availability, read from the local meeting_user table. The user's own row accepts or declines
 * through Adapter_Meeting_User_Availability (/meeting/acceptdecline); the list is re-read on
 * every resume.
 */
public class Meeting_User_Availability_Activity extends AppCompatActivity {
    private final String TAG = "Meeting_User_Availability_Activity";
    private Context context = this;
    private TextView back, title, txt_no_record;
    private RecyclerView recycleview_meeting_users;
    private DBHelper mydb;
    /**
     * 0 when the intent has no id. The database reads then decide what appears; an empty result
     * shows the no-record text.
     */
    private int meeting_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_user_availability);
        Application_Algn.getApp().trackScreenView("Meeting User Availability");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        txt_no_record = findViewById(R.id.txt_no_record);
        recycleview_meeting_users = findViewById(R.id.recycleview_meeting_users);
        recycleview_meeting_users.setLayoutManager(new LinearLayoutManager(context));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mydb = new DBHelper(context);
        meeting_id = getIntent().getIntExtra("meeting_id", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The old id is used as the default, so a new intent without an id keeps the current
        // meeting. onResume, which follows, reloads for the new id.
        meeting_id = intent.getIntExtra("meeting_id", meeting_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // A meeting that is not stored comes back without a name, and the title then falls back to
        // "Availability".
        Model_TLI_Meeting meeting = mydb.get_meeting_details(meeting_id);
        title.setText(meeting.meeting_name != null ? meeting.meeting_name : "Availability");
        List<Model_TLI_Meeting_Users> users = mydb.select_meeting_user_availability_details(meeting_id);
        Log.d("test--", TAG + "--meeting_id--" + meeting_id + "--users--" + users.size());
        // With no rows the list is hidden and the no-record text is shown; the two views are
        // toggled as a pair.
        if (users.size() == 0) {
            recycleview_meeting_users.setVisibility(View.GONE);
            txt_no_record.setVisibility(View.VISIBLE);
        } else {
            recycleview_meeting_users.setVisibility(View.VISIBLE);
            txt_no_record.setVisibility(View.GONE);
            // A new adapter is made on each resume from the fresh query, so the rows always match
            // the current table contents.
            recycleview_meeting_users.setAdapter(new Adapter_Meeting_User_Availability(context, users));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
