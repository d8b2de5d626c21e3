/*
 * Lists every stored meeting inside the shared date window and lets the user narrow the rows by
 * typed text or pick a new window. Each onResume, and each valid submit of
 * Setup_Reminder.showDateWindowDialog, calls getOffLineData. That method reads the window from
 * Application_Algn, queries DBHelper, swaps the empty-state view with the list and builds a fresh
 * adapter. The search box only forwards its text to whatever adapter exists at that moment, so the
 * text is applied again after every reload.
 */
package com.dorriDor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.adapter.Adapter_Meeting_List;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.utills.AppUtills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Tab 2: every meeting, normal and WBS, in the shared date window (default today-7 to today+8).
 * A row opens the meeting hub SetUp_Meeting (Adapter_Meeting_List); the search box filters by
 * name.
 */
public class Meeting_List extends Fragment {
    public Meeting_List() {
    }

    private String TAG = "Meeting_List";
    private RecyclerView recycleview_meeting_list;
    private LinearLayout linear_blank;
    private EditText inputSearch;
    private ImageView img_filter;
    private Adapter_Meeting_List adapter_meeting_list;
    /**
     * Replaced wholesale by each load, and the new adapter is built over the replacement.
     */
    private List<Model_TLI_Meeting> meeting_list = new ArrayList<>();
    private DBHelper mydb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application_Algn.getApp().trackScreenView("Dashboard Meeting");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_list, container, false);
        recycleview_meeting_list = view.findViewById(R.id.recycleview_meeting_list);
        linear_blank = view.findViewById(R.id.linear_blank);
        inputSearch = view.findViewById(R.id.inputSearch);
        img_filter = view.findViewById(R.id.img_filter);
        recycleview_meeting_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog writes the picked dates into Application_Algn before it runs this Runnable,
        // so the reload queries the new window.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent("Dashboard Meeting", "Filter", "Meeting Filter");
                AppUtills.clickableFalse(v);
                Setup_Reminder.showDateWindowDialog(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        getOffLineData();
                    }
                });
            }
        });
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter_meeting_list stays null until the first getOffLineData call, which comes
                // from onResume after this view is built, so typing before then is dropped.
                if (adapter_meeting_list != null)
                    adapter_meeting_list.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // The window is shared between tabs, so reloading on each resume picks up a window that
        // was set on another tab.
        getOffLineData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    private void getOffLineData() {
        mydb = Application_Algn.getMydb();
        String start_date = Application_Algn.start_date, end_date = Application_Algn.end_date;
        // A default is used only when both shared dates are empty; with one empty and one set,
        // both pass to the query as they are. c moves back 7 days and then forward 15 from there,
        // so the default window ends 8 days after today and spans 16 days counted inclusively.
        if (start_date.equals("") && end_date.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -7);
            start_date = sdf.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 15);
            end_date = sdf.format(c.getTime());
        }
        // wbs_id -1: meetings of every WBS and the normal ones (wbs_id 0).
        meeting_list = mydb.get_meeting_List(-1, start_date, end_date);
        Log.d("test--", TAG + "--meetings--" + meeting_list.size());
        // The query still runs when the views were never created; only the view updates below are
        // skipped.
        if (recycleview_meeting_list == null)
            return;
        if (meeting_list.size() == 0) {
            recycleview_meeting_list.setVisibility(View.GONE);
            linear_blank.setVisibility(View.VISIBLE);
        } else {
            recycleview_meeting_list.setVisibility(View.VISIBLE);
            linear_blank.setVisibility(View.GONE);
        }
        // Each load builds a new adapter over the new list, so the text still in the search box is
        // passed to it again below to keep the rows matching the box.
        adapter_meeting_list = new Adapter_Meeting_List(getActivity(), meeting_list);
        recycleview_meeting_list.setAdapter(adapter_meeting_list);
        if (inputSearch.getText().length() > 0)
            adapter_meeting_list.filter(inputSearch.getText().toString());
    }
}
