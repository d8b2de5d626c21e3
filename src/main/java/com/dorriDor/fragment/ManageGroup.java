/*
 * Shows two switchable lists, one of people and one of groups, with a search box, an add button,
 * and a blank-state panel for whichever list is empty. onCreate copies the application-wide chat
 * list into a static list of selectable user models. onResume opens a DBHelper, queries group
 * details and calls getOffLineData, which builds both adapters and then applies the visibility for
 * the current status. The people and group buttons change status and the same visibility, so the
 * chosen tab survives a resume. Each tab, and the add button, first shows a one-time guide dialog,
 * depending on flags in ApplicationPreference.
 */
package com.dorriDor.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Assign_Users;
import com.dorriDor.adapter.AdapterManagePepole;
import com.dorriDor.adapter.Adapter_Manage_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.offlineData.ApplicationPreference;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.CustomUserGuide;

import java.util.ArrayList;

public class ManageGroup extends Fragment {
    public ManageGroup() {
    }

    /**
     * Holds either "people" or "group". The field starts as "people", is changed only by the two
     * tab buttons, and is read by getOffLineData to restore the tab after a resume.
     */
    public String  status = "people";
    private ListView listview,listview1;
    private LinearLayout linear_blank;
    private Typeface mTf;
    private EditText inputSearch;
    private RelativeLayout bottom_relative;
    private TextView blank_text;
    private ApplicationPreference sp;
    /**
     * Static and cleared at the start of onCreate, so recreating the fragment rebuilds the list
     * rather than adding duplicates.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    private ImageView btn_plus;
    private Button people,group;
    private DBHelper mydb;
    public boolean search_condition = false;
    private Adapter_Manage_Groups adapter_manage_groups;
    private AdapterManagePepole adapterManagePepole;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application_Algn.getApp().trackScreenView("Dashboard Algn People");
        Log.d("datasize",Application_Algn.list_model_chat_list.size()+"");
        list_assign_users.clear();
        // Each chat entry's id, name and image is copied into a new model with selected set to
        // false, in the same order as the source list.
        for(int i=0; i<Application_Algn.list_model_chat_list.size(); i++){
            Model_Assign_Users model_assign_users =new Model_Assign_Users();
            model_assign_users.setId(Application_Algn.list_model_chat_list.get(i).getId());
            model_assign_users.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
            model_assign_users.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
            model_assign_users.setSelected(false);
            list_assign_users.add(model_assign_users);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manage_group, container, false);
        sp=new ApplicationPreference(getContext());
        btn_plus=(ImageView)rootView.findViewById(R.id.btn_plus);
        blank_text=(TextView)rootView.findViewById(R.id.blank_text);
        linear_blank=(LinearLayout)rootView.findViewById(R.id.linear_blank);
        people=(Button)rootView.findViewById(R.id.people);
        group=(Button)rootView.findViewById(R.id.group);
        listview=(ListView) rootView.findViewById(R.id.listview);
        listview.setTextFilterEnabled(true);
        listview1=(ListView) rootView.findViewById(R.id.listview1);
        inputSearch =(EditText) rootView.findViewById(R.id.inputSearch);
        bottom_relative = (RelativeLayout)rootView.findViewById(R.id.bottom_relative);
        listview1.setTextFilterEnabled(true);
        mTf = Typeface.createFromAsset(getResources().getAssets(), "OpenSans-Regular.ttf");
        blank_text.setTypeface(mTf);
        Log.d("groupSize",""+Application_Algn.list_model_group_list.size());

        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the add-people guide has been seen, a tap only opens the guide dialog; a
                // tap after that passes the button to AppUtills.clickableFalse and opens
                // Assign_Users with type "group".
                boolean guide_seen = sp.getFirstTimeAddAlgnPeople();
                Application_Algn.getApp().trackEvent("Dashboard Algn People", "Move on Add Group", "Add New Group");
                if(!guide_seen){
                    CustomUserGuide.newInstance("fabPlus6",
                            getString(R.string.add_algn_people)).show(getFragmentManager(), "MyDialogFragment");
                }else{
                    AppUtills.clickableFalse(view);
                    startActivity(new Intent(getActivity(), Assign_Users.class).putExtra("type","group"));
                }

            }
        });

        people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the people guide has been seen, a tap only opens the guide and the visible
                // tab stays unchanged.
                if(!sp.getFirstTimeAlgnPeople()){
                    CustomUserGuide.newInstance("fabPlus7",
                            getString(R.string.Algn_people)).show(getFragmentManager(), "MyDialogFragment");
                }else{
                    // Clearing the search text fires onTextChanged, so the people adapter is
                    // filtered with an empty string before the tab switches.
                    inputSearch.setText("");
                    bottom_relative.setVisibility(View.GONE);
                    people.setTextColor(getResources().getColor(R.color.colorPrimary));
                    group.setTextColor(getResources().getColor(R.color.black_color));
                    status = "people";
                    listview.setVisibility(View.GONE);
                    // The people list shows only when the shared chat list has entries; otherwise
                    // the blank panel takes its place.
                    if(Application_Algn.list_model_chat_list.size()>0){
                        listview1.setVisibility(View.VISIBLE);
                        linear_blank.setVisibility(View.GONE);
                    }else{
                        listview1.setVisibility(View.GONE);
                        linear_blank.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sp.getFirstTimeAlgnGroup()){
                    CustomUserGuide.newInstance("fabPlus7",
                            getString(R.string.algn_group)).show(getFragmentManager(), "MyDialogFragment");
                }
                // Unlike the people tab, the switch below runs whether or not the guide dialog was
                // opened above.
                inputSearch.setText("");
                // The bottom bar is shown only on the group tab; both the people tab and
                // getOffLineData hide it for "people".
                bottom_relative.setVisibility(View.VISIBLE);
                group.setTextColor(getResources().getColor(R.color.colorPrimary));
                people.setTextColor(getResources().getColor(R.color.black_color));
                listview1.setVisibility(View.GONE);
                status = "group";
                if(Application_Algn.list_model_group_list.size()>0){
                    listview.setVisibility(View.VISIBLE);
                    linear_blank.setVisibility(View.GONE);
                }else{
                    listview.setVisibility(View.GONE);
                    linear_blank.setVisibility(View.VISIBLE);
                }
            }
        });
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                adapterManagePepole.filter(cs.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {



            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // A new DBHelper is made on every resume. select_group_detail runs before getOffLineData,
        // which then reads Application_Algn.list_model_group_list.
        mydb=new DBHelper(getActivity());
        mydb.select_group_detail();
        getOffLineData();
    }
    @Override
    public void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }


    /**
     * Rebuilds both list adapters, then sets visibility from status; the visibility set in the
     * first block only lasts until the status block overrides it.
     */
    public void getOffLineData(){
        try{
            // The group adapter is built only when the shared group list has entries. The people
            // adapter is rebuilt from list_assign_users in both branches.
            if(Application_Algn.list_model_group_list.size()>0){
                listview.setVisibility(View.VISIBLE);
                adapter_manage_groups=new Adapter_Manage_Groups(getContext(), Application_Algn.list_model_group_list);
                listview.setAdapter(adapter_manage_groups);
                linear_blank.setVisibility(View.GONE);
                listview1.setVisibility(View.VISIBLE);
                adapterManagePepole=new AdapterManagePepole(getContext(),list_assign_users);
                listview1.setAdapter(adapterManagePepole);
            }else{
                listview1.setVisibility(View.VISIBLE);
                adapterManagePepole=new AdapterManagePepole(getContext(),list_assign_users);
                listview1.setAdapter(adapterManagePepole);
                linear_blank.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
            }

            Log.d("current",status);
            // For example, with status "group" and an empty group list, the group list is hidden,
            // the blank panel is shown and the bottom bar is visible. With status "people" and
            // three chat entries, the people list is shown and the blank panel is hidden.
            if(status.equalsIgnoreCase("people")){
                bottom_relative.setVisibility(View.GONE);
                people.setTextColor(getResources().getColor(R.color.colorPrimary));
                group.setTextColor(getResources().getColor(R.color.black_color));
                listview.setVisibility(View.GONE);
                if(Application_Algn.list_model_chat_list.size()>0){
                    listview1.setVisibility(View.VISIBLE);
                    linear_blank.setVisibility(View.GONE);
                }else{
                    listview1.setVisibility(View.GONE);
                    linear_blank.setVisibility(View.VISIBLE);
                }
            }else if(status.equalsIgnoreCase("group")){
                Log.d("current",status);
                bottom_relative.setVisibility(View.VISIBLE);
                group.setTextColor(getResources().getColor(R.color.colorPrimary));
                people.setTextColor(getResources().getColor(R.color.black_color));
                listview1.setVisibility(View.GONE);
                if(Application_Algn.list_model_group_list.size()>0){
                    listview.setVisibility(View.VISIBLE);
                    linear_blank.setVisibility(View.GONE);
                }else{
                    listview.setVisibility(View.GONE);
                    linear_blank.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }



}
