/*
 * Shows the WBS list and rebuilds it from the local database on every resume and after the
 * date-window dialog's callback. Each rebuild refills one shared model list, installs a new
 * adapter and reapplies the current search text. Typing in the search box filters whichever
 * adapter is current. activityResumed and activityPaused are reported on every resume and pause.
 */
package com.dorriDor.fragment;

import android.content.Intent;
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
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.adapter.Adapter_Setup_Wbs_First;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Wbs_Category_Data;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 4: the WBS plans, the same list as Setup_Wbs_First. Active WBS from the local wbs table, or
 * those ending inside the shared date window. A row opens Setup_wbs, the owner's edit icon
 * Create_Wbs in edit mode (Adapter_Setup_Wbs_First); "+" opens Create_Wbs.
 */
public class ManagePlanning extends Fragment {
    /**
     * Android re-creates fragments through this public no-argument constructor.
     */
    public ManagePlanning() {
    }

    private String TAG = "ManagePlanning";
    private RecyclerView recycleview_planning;
    private LinearLayout linear_blank;
    private EditText inputSearch;
    private ImageView img_filter, img_plus;
    private Adapter_Setup_Wbs_First adapter_setup_wbs_first;
    /**
     * The same list object is cleared and refilled on each reload and handed to each new adapter.
     */
    private ArrayList<Model_Setup_Wbs_First> list_model_setup_wbs_first = new ArrayList<>();
    private DBHelper mydb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not on every resume.
        Application_Algn.getApp().trackScreenView("Dashboard Planning");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_planning, container, false);
        recycleview_planning = view.findViewById(R.id.recycleview_planning);
        linear_blank = view.findViewById(R.id.linear_blank);
        inputSearch = view.findViewById(R.id.inputSearch);
        img_filter = view.findViewById(R.id.img_filter);
        img_plus = view.findViewById(R.id.img_plus);
        recycleview_planning.setLayoutManager(new LinearLayoutManager(getActivity()));
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent("Dashboard Planning", "Move on Wbs Page", "Add New Wbs");
                AppUtills.clickableFalse(v);
                startActivity(new Intent(getActivity(), Create_Wbs.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent("Dashboard Planning", "Filter", "Planning Filter");
                AppUtills.clickableFalse(v);
                // The Runnable reloads through getOffLineData, which reads the shared start_date
                // and end_date afresh.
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
                // Guards against text changes that arrive before any adapter has been installed.
                if (adapter_setup_wbs_first != null)
                    adapter_setup_wbs_first.filter(s.toString());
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
        // Reloading on every resume makes WBS created or edited in Create_Wbs appear on return.
        getOffLineData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    private void getOffLineData() {
        // The database handle is fetched again on every reload rather than kept from onCreate.
        mydb = Application_Algn.getMydb();
        List<Model_Wbs_Category_Data> data_array;
        // The full list is used only when both dates are empty. If either date is set, both are
        // passed to the filtered query; for example a start date with an empty end date takes the
        // filter branch.
        if (Application_Algn.start_date.equals("") && Application_Algn.end_date.equals("")) {
            data_array = mydb.get_wbs_category_data_list();
        } else {
            data_array = mydb.get_wbs_category_data_list_filter_new(Application_Algn.start_date, Application_Algn.end_date);
        }
        // The list is cleared before refilling, so repeated reloads don't duplicate rows.
        list_model_setup_wbs_first.clear();
        for (Model_Wbs_Category_Data data : data_array) {
            Model_Setup_Wbs_First model = new Model_Setup_Wbs_First();
            model.setId(data.getId());
            model.setUser_id(data.getUser_id());
            model.setWbs_name(data.getWbs_name());
            model.setStart_date(data.getStart_date());
            model.setEnd_date(data.getEnd_date());
            list_model_setup_wbs_first.add(model);
        }
        Log.d("test--", TAG + "--wbs--" + list_model_setup_wbs_first.size());
        // With no view, the data is still rebuilt but nothing is shown.
        if (recycleview_planning == null)
            return;
        // An empty result swaps the list for the blank placeholder, and a non-empty one swaps it
        // back.
        if (list_model_setup_wbs_first.size() == 0) {
            recycleview_planning.setVisibility(View.GONE);
            linear_blank.setVisibility(View.VISIBLE);
        } else {
            recycleview_planning.setVisibility(View.VISIBLE);
            linear_blank.setVisibility(View.GONE);
        }
        // Each reload installs a new adapter instead of notifying the old one, so any filter the
        // old adapter held is lost.
        adapter_setup_wbs_first = new Adapter_Setup_Wbs_First(getActivity(), list_model_setup_wbs_first);
        recycleview_planning.setAdapter(adapter_setup_wbs_first);
        // The search text is applied again, so the box and the visible rows still match after a
        // reload.
        if (inputSearch.getText().length() > 0)
            adapter_setup_wbs_first.filter(inputSearch.getText().toString());
    }
}
