/*
 * Shows an existing group for editing. It rebuilds the shared static user list from
 * Application_Algn's chat users, marks the members that the local database stores for the group id
 * passed in the intent, and shows the selected ones in a three-column grid. The group name comes
 * from the shared group list, and only the group's creator sees the add and done buttons. onResume
 * rebuilds the selected-user copy each time the screen comes back, so selection changes made to
 * the shared static lists while another screen is on top show up here. Saving posts the name and
 * member ids to the server, then refetches all groups into the database and closes the screen.
 */
package com.dorriDor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.adapter.EditGroupAdapter;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_Group_Users;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddEditGroupNew extends AppCompatActivity {

    private Context context = this;
    public Button done;

    private TextView add, header1, back;
    private EditGroupAdapter editGroupAdapter;
    private RecyclerView emp_list;
    /**
     * Init sets this to the same list object as Application_Algn.list_model_group_list, not a
     * copy, so it reads the groups loaded elsewhere.
     */
    public static ArrayList<Model_Group_List> list_assign_List = new ArrayList<>();
    /**
     * Init rebuilds this with one unselected entry per group, holding only the id and name.
     */
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();
    public static List<Model_Group_Users> list_group_user = new ArrayList<>();
    public EditText edit_group_name;
    public String group_id;
    private String group_name, users;

    /**
     * Holds every chat user with a selected flag. Because it is static, it outlives this screen
     * and can be read or changed through the class from elsewhere.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    /**
     * Holds only the selected users from list_assign_users and is rebuilt in onResume. The grid
     * shows this list and the done button reads its ids.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users_copy = new ArrayList<>();
    private DBHelper mydb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_group);
        mydb = new DBHelper(this);

        mydb.select_group_detail();

        // The intent must carry group_id as a decimal string, because it is later parsed with
        // Integer.parseInt. A missing or non-numeric value throws NumberFormatException and
        // onCreate stops there.
        group_id = getIntent().getStringExtra("group_id");

        // Both lists are cleared so members of a group opened earlier do not carry over through
        // the static fields.
        list_group_user.clear();
        list_assign_users.clear();

        // Every chat user starts unselected; the loop further down marks the group members.
        if (Application_Algn.list_model_chat_list.size() > 0) {
            for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
                Model_Assign_Users bean = new Model_Assign_Users();
                bean.setId(Application_Algn.list_model_chat_list.get(i).getId());
                bean.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
                bean.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
                bean.setSelected(false);
                list_assign_users.add(bean);
            }
        }
        header1 = (TextView) findViewById(R.id.header1);
        back = (TextView) findViewById(R.id.back);
        add = (TextView) findViewById(R.id.add);
        done = (Button) findViewById(R.id.done);
        edit_group_name = (EditText) findViewById(R.id.edit_group_name);
        emp_list = (RecyclerView) findViewById(R.id.emp_list);
        int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.spacing_slots);
        emp_list.addItemDecoration(new UiUtils.SpacesItemDecoration4(spacingInPixels));
        emp_list.setLayoutManager(new GridLayoutManager(context, 3));
        emp_list.setHasFixedSize(true);
        Log.d("idnew", group_id + "");
        // Init must run before getPosition, because it points list_assign_List at the shared group
        // list that getPosition searches.
        Init();
        int position = getPosition(Integer.parseInt(group_id));

        // This replaces the cleared list with the members stored for this group id.
        list_group_user = mydb.get_group_user_List(Integer.parseInt(group_id));
        if (list_group_user.size() > 0) {
            for (int i = 0; i < list_group_user.size(); i++) {

                int size= list_assign_users.size();
                for (int j = 0; j < size; j++) {

                    // Ids are compared as strings, ignoring case, so user id 7 matches "7". The
                    // break stops at the first chat user with that id, so each member marks at
                    // most one entry.
                    if (String.valueOf(list_group_user.get(i).getUser_id()).equalsIgnoreCase(list_assign_users.get(j).getId())) {
                        Model_Assign_Users b = list_assign_users.get(j);
                        b.setSelected(true);
                        list_assign_users.set(j, b);
                        break;
                    }
                }
            }
        }
        // getPosition counts from 1, so position - 1 is the list index. For group ids [5, 9, 12]
        // and group_id 9, position is 2 and the index is 1.
        Log.d("iddddddd", list_assign_List.get(position - 1).id + " kkk");
        edit_group_name.setText(list_assign_List.get(position - 1).group_name);

        Log.d("iddddddd", list_assign_List.get(position - 1).id + " kkk");

        // The stored login id is parsed to an int and compared with the group's created_by, and
        // only the creator gets add and done. A stored id that is empty or not numeric throws
        // NumberFormatException here.
        if (Integer.parseInt(Application_Algn.getSharedPreferences().getString("id", "")) == list_assign_List.get(position - 1).created_by) {
            add.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.INVISIBLE);
            done.setVisibility(View.INVISIBLE);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the user picker in edit_group mode. When this screen resumes, onResume
                // rebuilds the grid from the current selection flags.
                startActivity(new Intent(context, Assign_Users.class).putExtra("type", "edit_group"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_name = edit_group_name.getText().toString();
                // A comma follows each id, so ids 4 and 8 give "4,8,", and saveGroup strips the
                // last comma. With no selected users the string stays empty and the toast is
                // shown.
                StringBuilder userIds = new StringBuilder();
                for (int i = 0; i < list_assign_users_copy.size(); i++) {
                    userIds.append(list_assign_users_copy.get(i).getId());
                    userIds.append(",");
                }
                users = userIds.toString();
                // The name is checked first, so an empty name shows the field error even when no
                // users are selected.
                if (edit_group_name.getText().toString().isEmpty() == false) {

                    if (users.isEmpty() == false) {
                        saveGroup();
                    } else {
                        Toast.makeText(context, "Please Select Pepoles In Group..", Toast.LENGTH_LONG).show();
                    }
                } else {
                    edit_group_name.setError("Please Enter Valid Group Name");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared and refilled every time the screen comes to the front, so the grid always
        // follows the current selection flags.
        list_assign_users_copy.clear();
        for (int i = 0; i < list_assign_users.size(); i++) {
            if (list_assign_users.get(i).getSelected()) {
                // The copies carry only the name, id and image; their selected flag is not set.
                Model_Assign_Users bean = new Model_Assign_Users();

                bean.setUser_name(list_assign_users.get(i).getUser_name());
                bean.setId(list_assign_users.get(i).getId());
                bean.setImage(list_assign_users.get(i).getImage());

                list_assign_users_copy.add(bean);
            }
        }
        // A new adapter is attached on every resume instead of notifying the old one.
        editGroupAdapter = new EditGroupAdapter(context, list_assign_users_copy);
        emp_list.setAdapter(editGroupAdapter);
    }

    /**
     * Sets the header, points list_assign_List at the shared group list, and rebuilds
     * list_assign_groups as unselected id-and-name entries. It also makes back finish the screen.
     */
    public void Init() {
        header1.setText("Edit Group");

        list_assign_List = Application_Algn.list_model_group_list;

        list_assign_groups.clear();
        for (int j = 0; j < list_assign_List.size(); j++) {
            Model_Assign_Groups bean = new Model_Assign_Groups();
            bean.setId(list_assign_List.get(j).getId());
            bean.setGroup_name(list_assign_List.get(j).getGroup_name());
            bean.setSelected(false);
            list_assign_groups.add(bean);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    // Returns the 1-based index of the group with the given id in list_assign_List
    private int getPosition(int groupId) {

        // The result counts each group passed plus the matching one. With no match the loop runs
        // out and returns the list size, and an empty list gives 0.
        int position = 0;
        Log.d("userId", groupId + "");
        for (Model_Group_List bean : list_assign_List) {
            if (bean.id == groupId) {
                position = position + 1;
                Log.d("userId", bean.id + "" + "   " + groupId);
                break;
            }
            position = position + 1;
        }

        return position;
    }

    /**
     * Builds the JSON body from the name, member ids, group_id and the current time, then posts it
     * to /group/create. A 200 response whose status is "1" calls saveData. A non-200 response or a
     * parse error shows an alert, and a 200 with any other status does nothing.
     */
    private void saveGroup() {

        // The created_at and updated_at values are the moment of the save.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        Date date = new Date();
        String dt = sdf.format(date);

        // dt is only printed. The JSON times come from c, which holds the same instant as date, in
        // epoch milliseconds.
        System.out.println(dt);
        System.out.println("Date - Time in milliseconds : " + date.getTime());

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        JSONObject data = new JSONObject();
        try {
            // done calls this only with a non-empty users string, so the last character is in
            // range; "4,8," becomes "4,8".
            String last_char = users.substring(users.length() - 1);
            if (users.length() > 0 && last_char.equalsIgnoreCase(",")) {
                users = users.substring(0, users.length() - 1);
            }
            data.put("users", users);
            data.put("group_id", group_id);
            data.put("group_name", group_name);
            data.put("org_id", 3);
            data.put("created_at", c.getTimeInMillis());
            // created_by and updated_by both take the logged-in id from preferences as a string.
            data.put("created_by", Application_Algn.getSharedPreferences().getString("id", ""));
            data.put("updated_at", c.getTimeInMillis());
            data.put("updated_by", Application_Algn.getSharedPreferences().getString("id", ""));
            data.put("status", "1");

            Log.d("data", data.toString());

            new Service_Call(context, "/group/create", data, true, new MyServiceListener() {
                @Override
                public void getServiceData(Model_TLI_API_Response result) {
                    if (result.response_code == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);

                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                saveData();
                            }

                        } catch (Exception e) {
                            Log.d("test--", "Exception");
                            AppUtills.showAlertDialogOKSpinner(context, e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        AppUtills.showAlertDialogOKSpinner(context, result.response_msg);
                        Log.d("test--", "Exception " + result.response_msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty body to /group/listall and passes the returned data array to
     * DBHelper.insert_groups_details. The screen closes only after that succeeds, so a failed
     * refetch leaves it open with an alert.
     */
    public void saveData() {
        JSONObject data = new JSONObject();
        try {
            new Service_Call(context, "/group/listall", data, true, new MyServiceListener() {
                @Override
                public void getServiceData(Model_TLI_API_Response result) {
                    if (result.response_code == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            JSONArray jsonArray = new JSONArray();

                            jsonArray = jsonObject.getJSONArray("data");

                            mydb.insert_groups_details(jsonArray);


                            Log.d("groupSize1", Application_Algn.list_model_group_list.size() + "");
                            finish();
                        } catch (Exception e) {
                            Log.d("test--", "Exception");
                            AppUtills.showAlertDialogOKSpinner(context, e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        AppUtills.showAlertDialogOKSpinner(context, result.response_msg);
                        Log.d("test--", "Exception " + result.response_msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
