/*
 * Creates a named group from the users marked as selected in ManageGroup.list_assign_users and
 * shows them in a three-column grid. Done requires at least two selected users and a non-empty
 * name, and adds the current user's id if it is absent. saveGroup then posts to /group/create. If
 * the reply has status "1", saveData fetches /group/listall, stores the result in the local
 * database and closes the screen. mydb is created in onResume, which has run before any Done click
 * can happen.
 */
package com.dorriDor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.adapter.AddEditGroupAdapter;
import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddEditGroup extends AppCompatActivity {

    /**
     * Holds the same model objects as ManageGroup's static list, filtered to those marked
     * selected.
     */
    public ArrayList<Model_Assign_Users> list_assign_users;
    public AddEditGroupAdapter addEditGroupAdapter;
    private RecyclerView emp_list;
    private Context context = this;
    private DBHelper mydb;
    private TextView back, add;
    public Button done;
    private EditText edit_group_name;
    /**
     * users is a comma-separated id list that keeps a trailing comma until saveGroup removes it.
     * user_id is the logged-in id from shared preferences, or empty if none is stored.
     */
    private String group_name, users, user_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_group);
        Application_Algn.getApp().trackScreenView(getString(R.string.screen_AssignUser_AddEditGrup));
        setActionBar();
        findId();
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // saveData uses this helper when the group list arrives, so it must exist before the
        // response.
        mydb = new DBHelper(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setActionBar(){
        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Add </font><font color='#81c784'>Group</font>"));
        }
    }
    public void findId() {
        done = (Button) findViewById(R.id.done);
        back = (TextView) findViewById(R.id.back);
        add = (TextView) findViewById(R.id.add);
        edit_group_name = (EditText) findViewById(R.id.edit_group_name);
        emp_list = (RecyclerView) findViewById(R.id.emp_list);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_slots);
        emp_list.addItemDecoration(new UiUtils.SpacesItemDecoration4(spacingInPixels));
        // Three columns, with spacing added by the item decoration above.
        emp_list.setLayoutManager(new GridLayoutManager(context, 3));
        emp_list.setHasFixedSize(true);
        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
        add.setVisibility(View.INVISIBLE);

    }

    public void init() {
        list_assign_users = new ArrayList<>();
        user_id = Application_Algn.getSharedPreferences().getString("id", "");


        // Only models whose getSelected() returns true are copied, and their order is kept.
        for (int i = 0; i < ManageGroup.list_assign_users.size(); i++) {
            Model_Assign_Users model = ManageGroup.list_assign_users.get(i);
            if (model.getSelected()) {
                list_assign_users.add(model);
            }
        }
        addEditGroupAdapter = new AddEditGroupAdapter(context, list_assign_users);
        emp_list.setAdapter(addEditGroupAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application_Algn.getApp().trackEvent(getString(R.string.category_addGroup),getString(R.string.action_Add),getString(R.string.label_Add));
                group_name = edit_group_name.getText().toString();
                StringBuilder stringBuilder = new StringBuilder();
                // The two-user minimum counts only selected users, before the current user is
                // added. One selected user plus yourself is still rejected.
                if (list_assign_users.size() >= 2) {
                    for (int i = 0; i < list_assign_users.size(); i++) {
                        stringBuilder.append(list_assign_users.get(i).getId());
                        stringBuilder.append(",");
                    }
                    // With selected ids 4 and 7, users is "4,7,". For user_id "3", the search for
                    // ",3," in ",4,7," fails, so users becomes "4,7,3,". For user_id "7", it is
                    // found and users stays unchanged.
                    users = stringBuilder.toString();
                    // compare whole ids so that e.g. "3" is not found inside "13,"
                    if (!user_id.isEmpty() && !("," + users).contains("," + user_id + ",")) {
                        stringBuilder.append(user_id);
                        stringBuilder.append(",");
                    }

                    users = stringBuilder.toString();
                    // An empty name puts an error on the field and sends nothing.
                    if (!edit_group_name.getText().toString().isEmpty()) {
                        if (!users.isEmpty()) {

                            saveGroup();


                        } else {

                            Toast.makeText(context, "Please Select Pepoles In Group..", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        edit_group_name.setError("Please Enter Valid Group Name");
                    }
                } else {
                    Toast.makeText(context, "Please Select minimum two people", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void saveGroup() {
        // created_at and updated_at are the moment of the save.
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        Date date = new Date();
        System.out.println(dateformat.format(date));
        System.out.println("Date - Time in milliseconds : " + date.getTime());

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        JSONObject ob = new JSONObject();
        try {
            // Drops the trailing comma, so "4,7,3," is sent as "4,7,3".
            String last_char=users.substring(users.length()-1);

            if(users.length()>0 && last_char.equalsIgnoreCase(","))
                users=users.substring(0,users.length()-1);

            ob.put("users", users);
            ob.put("group_name", group_name);
            ob.put("org_id", 3);
            ob.put("created_at", cal.getTimeInMillis());
            // created_by and updated_by are both the stored user id, or empty if none is stored.
            ob.put("created_by", Application_Algn.getSharedPreferences().getString("id", ""));
            ob.put("updated_at", cal.getTimeInMillis());
            ob.put("updated_by", Application_Algn.getSharedPreferences().getString("id", ""));
            ob.put("status", "1");
            Log.d("data", ob.toString());
            new Service_Call(context, "/group/create", ob, true, new MyServiceListener() {
                @Override
                public void getServiceData(Model_TLI_API_Response response) {
                    if (response.response_code == 200) {
                        try {
                            JSONObject json_data = new JSONObject(response.data);
                            // A status other than "1" ends here with no dialog, and the screen
                            // stays open.
                            if(json_data.getString("status").equalsIgnoreCase("1")){
                                saveData();
                            }
                        } catch (Exception e) {
                            Log.d("test--", "Exception");
                            AppUtills.showAlertDialogOKSpinner(context, e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                        Log.d("test--", "Exception " + response.response_msg);
                    }
                }
            });
        } catch (Exception ex) {
            // An exception while building the body is only printed, and no request is sent.
            ex.printStackTrace();
        }
    }


    /**
     * Posts an empty JSON body to /group/listall and hands the returned "data" array to
     * insert_groups_details. The screen closes only after that succeeds; on any failure a dialog
     * shows and the screen stays open.
     */
    public void saveData() {
        JSONObject ob = new JSONObject();
        try {
            new Service_Call(context, "/group/listall", ob, true, new MyServiceListener() {
                @Override
                public void getServiceData(Model_TLI_API_Response response) {
                    if (response.response_code == 200) {
                        try {
                            JSONObject json_data = new JSONObject(response.data);
                            JSONArray json_array = new JSONArray();
                            json_array = json_data.getJSONArray("data");
                            mydb.insert_groups_details(json_array);
                            Log.d("groupSize1", "" + Application_Algn.list_model_group_list.size());
                            // Closing here returns the user to the screen that started this one,
                            // now with the stored group data refreshed.
                            finish();
                        } catch (Exception e) {
                            Log.d("test--", "Exception");
                            AppUtills.showAlertDialogOKSpinner(context, e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                        Log.d("test--", "Exception " + response.response_msg);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
