/*
 * Shows one stored action point and lets the signed-in user edit its text, deadline and assigned
 * users or groups, then posts the result to the "/action/save" endpoint. onCreate runs
 * setActionBar, then findById, then init. setActionBar reads the intent extras and refills the
 * static user and group lists. init loads the action from DBHelper, marks its users as selected
 * and unlocks widgets according to status and the user's role. Each onResume turns the selection
 * flags in the static lists into tag chips and comma-joined id strings, which the submit handler
 * turns into a JSON payload. A successful save stores the returned detail locally and closes the
 * screen.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_TLI_Action;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.Tag;
import com.dorriDor.utills.TagClass;
import com.dorriDor.utills.TagView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Update_Status extends AppCompatActivity {
    /**
     * Public and static, so code outside this instance can change it between resumes. setActionBar
     * clears and refills it. Each entry's selected flag decides whether it shows as a chip and
     * whether its id goes into assign_user_ids1.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    /**
     * Plain reference assignment in setActionBar, so this is the same list object as
     * Application_Algn.list_model_group_list, not a copy.
     */
    public static ArrayList<Model_Group_List> list_assign_List = new ArrayList<>();
    /**
     * Selectable copies of the group list. setActionBar adds every group with selected set to
     * false.
     */
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();
    /**
     * Static double-submit guard. The submit handler sets it to true, and startTimer sets it back
     * to false after 6000 ms. Because it is static, the guard also covers any other instance of
     * this screen.
     */
    public static boolean isViewClicked;
    /**
     * Row loaded by getOffLineData. The submit payload later takes meeting_id, wbs_id and status
     * from it.
     */
    Model_TLI_Action actionPoint;
    /**
     * Ids of the users currently selected, rebuilt by refreshTags. It stays null until refreshTags
     * sees a non-empty user list.
     */
    public String[] assign_user_ids1;
    private TextView tv_assigned_by, tv_datepicker_deadline,
            tv_timepicker_deadline, back, text_blank;
    private Context context = this;
    private Activity activity = this;
    private EditText et_action_task, et_action_remark;
    private Button btn_update_status;
    private LinearLayout il_et_action, il_et_user;
    private CheckBox checkBox_mark_as;
    private String from_activity = "";
    private String[] task_array = {"Completed", "Differ", "Ongoing"};
    private String action_id, TAG = "Update_Status";
    /**
     * Copied from the stored action and sent back unchanged as origin_source.
     */
    private int orgin_source;
    private ScrollView tags_laoyut;
    /**
     * Stored deadline. When it is non-null, the date and time pickers start from it instead of
     * from now.
     */
    private Date deadline;
    /**
     * Status value sent on submit. It stays 0 when the stored status is 1; otherwise it holds the
     * stored status as an int.
     */
    private int task_completion_pos = 0, meeting_id = 0,
            assign_user_ids[], user_assigned_id;
    private TagView tagGroup;
    private String[] assign_group_ids, assign_user_name;
    private ArrayList<TagClass> tagList;
    private DBHelper mydb;
    /**
     * Comma-joined id lists rebuilt by validateUser on every resume and trimmed by the submit
     * method before sending.
     */
    public String selectedUserIds = "", selectedGroupIds = "";
    private List<Model_Action_Remark> user_list = new ArrayList<>();
    public boolean user_status_selection = false;
    private ArrayList<String> user_names = new ArrayList<>();
    private ArrayList<String> group_list = new ArrayList<>();
    private ArrayList<String> tag_names = new ArrayList<>();
    /**
     * Initial date picker values, set to today in init and overwritten from deadline when the date
     * dialog is built. The month is zero-based, as Calendar and DatePickerDialog both expect.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    // This integer will uniquely define the dialog to be used for displaying date picker.
    private static final int DATE_DIALOG_ID = 0;
    /**
     * Initial time picker values in 24-hour form. onTimeSet keeps them updated with the last
     * picked time.
     */
    private int hour;
    private int minute;

    // This integer will uniquely define the dialog to be used for displaying time picker.
    private static final int TIME_DIALOG_ID = 1;
    /**
     * Compared with SystemClock.uptimeMillis() in the submit handler. A tap that comes within
     * MIN_CLICK_INTERVAL of this value is ignored.
     */
    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 600; //ms

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_status);
        setActionBar();
        findById();
        init();
    }

    /**
     * Besides styling the title, this reads the meeting_id, action_id and from_activity extras and
     * rebuilds the user and group choices. A missing meeting_id reads as 0 and selects the
     * chat-list branch.
     */
    private void setActionBar() {
        ActionBar action_bar = getSupportActionBar();
        if (action_bar != null) {
            action_bar.setDisplayHomeAsUpEnabled(true);
            action_bar.setTitle(Html.fromHtml("<font color='#bebebe'>Update</font>" +
                    "<font color='#81c784'> Status</font>"));
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            meeting_id = getIntent().getExtras().getInt("meeting_id");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            action_id = getIntent().getExtras().getString("action_id");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            from_activity = getIntent().getExtras().getString("from_activity");
        }
        // getOffLineData later replaces this helper with a new DBHelper.
        mydb = new DBHelper(this);
        mydb.select_group_detail();
        // Both static lists are emptied so that selections left over from an earlier screen do not
        // carry into this action.
        list_assign_users.clear();
        list_assign_groups.clear();
        // A meeting action offers only the meeting's users, keeping each stored selected flag.
        // Otherwise every chat-list contact is offered unselected. Both paths build new model
        // objects, so changing a flag here does not touch the source lists.
        if (meeting_id != 0) {
            List<Model_Assign_Users> meeting_users = new ArrayList<>();
            // If the lookup throws, meeting_users stays empty and no users are offered.
            try {
                meeting_users = mydb.get_all_meeting_users(meeting_id);
            } catch (Exception e) {
            }
            if (meeting_users.size() > 0) {
                for (int i = 0; i < meeting_users.size(); i++) {
                    Model_Assign_Users model_assign_users = new Model_Assign_Users();
                    model_assign_users.setId(meeting_users.get(i).getId());
                    model_assign_users.setUser_name(meeting_users.get(i).getUser_name());
                    model_assign_users.setImage(meeting_users.get(i).getImage());
                    model_assign_users.setSelected(meeting_users.get(i).getSelected());
                    list_assign_users.add(model_assign_users);
                }
            }
        } else {
            if (Application_Algn.list_model_chat_list.size() > 0) {
                for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
                    Model_Assign_Users model_assign_users = new Model_Assign_Users();
                    model_assign_users.setId(Application_Algn.list_model_chat_list.get(i).getId());
                    model_assign_users.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
                    model_assign_users.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
                    model_assign_users.setSelected(false);
                    list_assign_users.add(model_assign_users);
                }
            }
        }
        list_assign_List = Application_Algn.list_model_group_list;
        // Each shared group becomes a new, unselected Model_Assign_Groups. Selection flags are
        // therefore kept only on these copies.
        for (int i = 0; i < list_assign_List.size(); i++) {
            Model_Assign_Groups assign_group = new Model_Assign_Groups();
            assign_group.setId(list_assign_List.get(i).getId());
            assign_group.setGroup_name(list_assign_List.get(i).getGroup_name());
            assign_group.setSelected(false);

            list_assign_groups.add(assign_group);
        }
    }

    private void findById() {
        tv_assigned_by = (TextView) findViewById(R.id.tv_assigned_by);
        et_action_task = (EditText) findViewById(R.id.et_action_task);
        tv_datepicker_deadline = (TextView) findViewById(R.id.tv_datepicker_deadline);
        tv_timepicker_deadline = (TextView) findViewById(R.id.tv_timepicker_deadline);
        checkBox_mark_as = (CheckBox) findViewById(R.id.checkBox_mark_as);
        il_et_action = (LinearLayout) findViewById(R.id.il_et_action);
        il_et_user = (LinearLayout) findViewById(R.id.il_et_user);
        btn_update_status = (Button) findViewById(R.id.btn_update_status);
        back = (TextView) findViewById(R.id.back);
        tags_laoyut = (ScrollView) findViewById(R.id.tags_laoyut);
        text_blank = (TextView) findViewById(R.id.text_blank);
        tagGroup = (TagView) findViewById(R.id.tag_group);
    }

    /**
     * Seeds the picker fields with the current date and time, loads the stored action into the
     * widgets, then wires the click handlers.
     */
    private void init() {

        final Calendar calendar = Calendar.getInstance();
        pYear = calendar.get(Calendar.YEAR);
        pMonth = calendar.get(Calendar.MONTH);
        pDay = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // This call must come after setActionBar and findById, because it parses action_id and
        // writes to the bound views.
        getOffLineData();

        // Hands over the helper that getOffLineData just created.
        Drawer_Activity.setOffLineData_chat_action(mydb);

        // The empty-selection row, the tag scroll area, the tag group and any single tag all open
        // the same Assign_Users screen, with type "action_update" and a bottom-up animation.
        il_et_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class)
                        .putExtra("type", "action_update"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        tags_laoyut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class)
                        .putExtra("type", "action_update"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        tagGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class)
                        .putExtra("type", "action_update"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class)
                        .putExtra("type", "action_update"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        // Submit handler. Without a network only a snackbar is shown. Otherwise taps closer than
        // 600 ms, or taps while the static guard is set, are dropped. The button is then disabled,
        // re-enabled by startTimer, and the request is sent.
        btn_update_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtills.isNetworkAvailable(context)) {
                    if (SystemClock.uptimeMillis() - mLastClickTime <= MIN_CLICK_INTERVAL) {
                        return;
                    } else if (isViewClicked == true) {
                        return;
                    }
                    isViewClicked = true;
                    btn_update_status.setEnabled(false);
                    startTimer(btn_update_status);
                    // Integer.parseInt throws NumberFormatException if the action_id extra is not
                    // a decimal integer.
                    call_complete_meeting_action_points_Api(Integer.parseInt(action_id));
                } else {
                    Snackbar.make(btn_update_status, context.getResources().getString(R.string.no_internet),
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // The date and time labels use managed dialogs, so Android calls onCreateDialog only the
        // first time each id is shown and reuses that dialog afterwards.
        tv_datepicker_deadline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On button click show dialog
                showDialog(DATE_DIALOG_ID);
            }
        });
        tv_timepicker_deadline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On button click show dialog
                showDialog(TIME_DIALOG_ID);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Loads the action and its attached users from the local database, fills the text and deadline
     * widgets, marks the stored users as selected in the static list, and sets what can be edited.
     */
    private void getOffLineData() {
        Log.d("actionupdate", action_id);
        mydb = new DBHelper(context);
        actionPoint = mydb.get_action_point_details(Integer.parseInt(action_id));
        user_list = mydb.get_action_user_List(Integer.parseInt(action_id));
        int action_assigned_to = actionPoint.action_assigned_to;
        user_assigned_id = actionPoint.action_assigned_to;
        String action_assigned_to_name = actionPoint.action_assigned_to_name;
        int action_assigned_by = actionPoint.action_assigned_by;
        String action = actionPoint.action;
        deadline = actionPoint.deadline;
        orgin_source = actionPoint.origin_source;
        // Turned into a string so the branches below compare it with "1", "2" and "3".
        String status = Integer.toString(actionPoint.status);
        String action_assigned_by_name = actionPoint.action_assigned_by_name;

        et_action_task.setText(action);
        tv_assigned_by.setText(action_assigned_by_name);

        // These patterns produce the same shapes that updateTime and onDateSet write. The submit
        // parses the date label back with the same dd/MM/yyyy pattern. For example, 14:30 shows as
        // "02:30 PM".
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");

        int existing_users = list_assign_users.size();
        if (user_list != null) {
            int user_list_size = user_list.size();
            if (user_list_size > 0) {
                Log.d("userListSize", "" + user_list.size());
                // Mark the users already attached to this action as selected
                for (int i = 0; i < user_list_size; i++) {
                    // The user_id is turned into a string and compared without case against each
                    // offered id. Only the first matching entry is marked before the inner loop
                    // breaks. Users that are not in the offered list are silently skipped.
                    for (int j = 0, size = list_assign_users.size(); j < size; j++) {
                        if ((user_list.get(i).user_id + "").equalsIgnoreCase(list_assign_users.get(j).getId())) {
                            Model_Assign_Users usersModel = list_assign_users.get(j);
                            usersModel.setSelected(true);
                            list_assign_users.set(j, usersModel);
                            break;
                        }
                    }
                }
            }
            // Draws the chips right away when the user list is non-null. onResume draws them again
            // afterwards.
            refreshTags();
        }
        if (actionPoint.deadline != null) {
            tv_timepicker_deadline.setText(timeFormat.format(actionPoint.deadline));
            tv_datepicker_deadline.setText(sdf.format(actionPoint.deadline));
        }

        // The assigned-by label is locked in every case.
        tv_assigned_by.setClickable(false);
        tv_assigned_by.setEnabled(false);
        tv_assigned_by.setFocusable(false);
        // For example, status "2" sets task_completion_pos to 2, and status "1" leaves it at 0.
        if (!status.equals("1")) {
            task_completion_pos = Integer.parseInt(status);
        }

        // The signed-in id comes from shared preferences under "id". Integer.parseInt throws if it
        // is empty or not numeric, so a numeric id must already be stored.
        int own_user_id = Integer.parseInt(Application_Algn.getSharedPreferences().
                getString("id", ""));
        // Status 2 or 3 makes the whole form read-only and hides the submit button. Only this
        // branch disables the checkbox.
        if (status.equals("2") || status.equals("3")) {
            et_action_task.setClickable(false);
            et_action_task.setEnabled(false);
            et_action_task.setFocusable(false);
            et_action_task.setTextColor(Color.BLACK);
            tv_datepicker_deadline.setClickable(false);
            tv_datepicker_deadline.setEnabled(false);
            tv_datepicker_deadline.setFocusable(false);
            tv_timepicker_deadline.setClickable(false);
            tv_timepicker_deadline.setEnabled(false);
            tv_timepicker_deadline.setFocusable(false);
            checkBox_mark_as.setClickable(false);
            checkBox_mark_as.setEnabled(false);
            checkBox_mark_as.setFocusable(false);

            //Hide Update Status Button
            btn_update_status.setVisibility(View.GONE);
        } else {
            // A user who both assigned and received the action can edit the text and both deadline
            // fields.
            if (own_user_id == action_assigned_by && own_user_id == action_assigned_to) {
                et_action_task.setClickable(true);
                et_action_task.setEnabled(true);
                et_action_task.setFocusable(true);

                tv_datepicker_deadline.setClickable(true);
                tv_datepicker_deadline.setEnabled(true);
                tv_datepicker_deadline.setFocusable(true);

                tv_timepicker_deadline.setClickable(true);
                tv_timepicker_deadline.setEnabled(true);
                tv_timepicker_deadline.setFocusable(true);
                //Show Update Status Button
                btn_update_status.setVisibility(View.VISIBLE);
            } else if (own_user_id == action_assigned_by) {
                // The assigner alone gets the same editing rights as the previous branch.
                et_action_task.setClickable(true);
                et_action_task.setEnabled(true);
                et_action_task.setFocusable(true);

                tv_datepicker_deadline.setClickable(true);
                tv_datepicker_deadline.setEnabled(true);
                tv_datepicker_deadline.setFocusable(true);

                tv_timepicker_deadline.setClickable(true);
                tv_timepicker_deadline.setEnabled(true);
                tv_timepicker_deadline.setFocusable(true);
                //Show Update Status Button
                btn_update_status.setVisibility(View.VISIBLE);
            } else if (own_user_id == action_assigned_to) {
                // The assignee keeps the submit button but cannot change the deadline. The task
                // text is enabled but not focusable, so it is shown in black and cannot be typed
                // into.
                et_action_task.setClickable(false);
                et_action_task.setEnabled(true);
                et_action_task.setFocusable(false);
                et_action_task.setTextColor(Color.BLACK);

                tv_datepicker_deadline.setClickable(false);
                tv_datepicker_deadline.setEnabled(false);
                tv_datepicker_deadline.setFocusable(false);

                tv_timepicker_deadline.setClickable(false);
                tv_timepicker_deadline.setEnabled(false);
                tv_timepicker_deadline.setFocusable(false);

                //Show Update Status Button
                btn_update_status.setVisibility(View.VISIBLE);
            } else {
                // Any other user sees the same locked fields as the assignee, but the submit
                // button is hidden.
                et_action_task.setClickable(false);
                et_action_task.setEnabled(true);
                et_action_task.setFocusable(false);
                et_action_task.setTextColor(Color.BLACK);

                tv_datepicker_deadline.setClickable(false);
                tv_datepicker_deadline.setEnabled(false);
                tv_datepicker_deadline.setFocusable(false);

                tv_timepicker_deadline.setClickable(false);
                tv_timepicker_deadline.setEnabled(false);
                tv_timepicker_deadline.setFocusable(false);

                //Hide Update Status Button
                btn_update_status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the save payload from the widgets, the trimmed id strings and the stored action row.
     * Any exception while building shows a generic alert and returns before a request is made, and
     * the button stays disabled until the timer re-enables it.
     */
    private void call_complete_meeting_action_points_Api(int action_id) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The parameter shadows the field of the same name and holds the value already parsed
            // by the click handler.
            jsonObject.put("action_id", action_id);
            // selectedUserIds is rebuilt by validateUser() on every resume as a comma-joined id
            // list. The trailing comma from that join is dropped here, e.g. "4,7," becomes "4,7".
            String last_char = selectedUserIds.substring(selectedUserIds.length() - 1);
            Log.d("LastChar", last_char);
            if (selectedUserIds.length() > 0) {
                if (last_char.equalsIgnoreCase(",")) {
                    selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
                }
            }

            // Every group join ends in a comma, so one character is cut, e.g. "3," becomes "3".
            // When no group is selected, selectedGroupIds is empty and the fixed value "20" is
            // sent instead. A list already trimmed by an earlier try is sent as it is.
            if (selectedGroupIds.endsWith(",")) {
                selectedGroupIds = selectedGroupIds.substring(0, selectedGroupIds.length() - 1);
            } else if (selectedGroupIds.length() <= 0) {
                selectedGroupIds = "20";
            }
            // Users go out as "muser" and groups as "mgroup", both as comma-separated strings.
            jsonObject.put("muser", selectedUserIds + "");
            jsonObject.put("mgroup", "" + selectedGroupIds);
            jsonObject.put("action", et_action_task.getText().toString().trim() + "");
            // The date label is parsed as dd/MM/yyyy and sent as yyyy-MM-dd followed by the time
            // label as shown. For example, day 05 of month 03 with "02:30 PM" becomes
            // "<year>-03-05 02:30 PM". If the label is not in that form, parse throws and the
            // catch shows the alert.
            Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(tv_datepicker_deadline.getText().toString().trim());
            SimpleDateFormat sdf_new_format = new SimpleDateFormat("yyyy-MM-dd");
            jsonObject.put("deadline", (sdf_new_format.format(date1) + " " + tv_timepicker_deadline.getText()));
            jsonObject.put("status", task_completion_pos);
            jsonObject.put("remark", "");
            jsonObject.put("origin_source", orgin_source);
            jsonObject.put("meeting_id", actionPoint.meeting_id);
            jsonObject.put("wbs_id", actionPoint.wbs_id);
            jsonObject.put("status", actionPoint.status);
            Log.d("data", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtills.showAlertDialogOKSpinner(context, "Action Update Error");
            return;
        }
        // Sends the request. The reply is handled in three ways: HTTP 200 with status "1" saves
        // and closes, another status shows the server's message, and a non-200 code shows
        // response_msg. A JSON error inside a 200 reply shows the generic alert.
        new Service_Call(context, "/action/save", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tli_api_response) {
                if (model_tli_api_response.response_code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(model_tli_api_response.data);
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            JSONObject action_detail = jsonObject.getJSONObject("action_detail");
                            // The server's copy is written to the local database before finishing,
                            // so screens that read offline data see the update.
                            mydb.insertData_action_point(action_detail);
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            Log.d("test--", "Error " + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", TAG + "--Exception--" + e);
                        AppUtills.showAlertDialogOKSpinner(context, "Action Update Error");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, model_tli_api_response.response_msg);
                    Log.d("test--", "Exception " + model_tli_api_response.response_msg);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the up arrow is handled: it closes the screen with a fade. Every item reports true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        refreshTags();
        validateUser();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar calendar = Calendar.getInstance();
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker to the action's deadline
                if (!action_id.isEmpty() && deadline != null) {
                    {
                        Log.d("test--", "..start_datetime--if");
                        calendar.setTime(deadline);
                        pYear = calendar.get(Calendar.YEAR);
                        pMonth = calendar.get(Calendar.MONTH);
                        pDay = calendar.get(Calendar.DAY_OF_MONTH);
                        Log.d("test--", "..start_datetime--if--" + pYear + "  --" + pMonth + "--" + pDay);
                    }
                }
                return new DatePickerDialog(this, R.style.AppTheme_dialog,
                        pDateSetListener,
                        pYear, pMonth, pDay);
            case TIME_DIALOG_ID:
                // When the action has a stored deadline, the picker starts at it. The
                // final false puts it in 12-hour mode.
                if (!action_id.isEmpty() && deadline != null) {
                    {
                        Log.d("test--", "..start_datetime--if");
                        calendar.setTime(deadline);
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minute = calendar.get(Calendar.MINUTE);
                        Log.d("test--", "..start_datetime--if--" + hour + "  --" + minute);
                    }
                }
                // If construction throws, the error is logged and null is returned for this
                // dialog.
                TimePickerDialog timePickerDialog = null;
                try {
                    timePickerDialog = new TimePickerDialog(this, R.style.AppTheme_dialog,
                            timeSetListener, hour,
                            minute, false);
                    timePickerDialog.setTitle("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return timePickerDialog;
        }
        return null;
    }

    /**
     * Stores the picked time in the fields, so a rebuilt dialog would start there, and writes it
     * to the label in 12-hour form. The qualified name is needed because the parameter shadows the
     * minute field.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hour = hourOfDay;
            Update_Status.this.minute = minute;

            tv_timepicker_deadline.setTextColor(Color.BLACK);
            tv_timepicker_deadline.setText(updateTime(hour, Update_Status.this.minute));

        }
    };

    /**
     * Converts a 24-hour time into the "hh:mm AM/PM" label that the submit sends. For example, 0
     * becomes 12 AM, 12 becomes 12 PM, 13:05 becomes "01:05 PM" and 9:07 becomes "09:07 AM".
     */
    private String updateTime(int hours, int mins) {

        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";

        return new StringBuilder().append(utilTime(hours)).append(':')
                .append(utilTime(mins)).append(" ").append(timeSet).toString();
    }

    /**
     * Pads values below 10 with a leading zero, so 5 becomes "05" and 42 stays "42".
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    // the callback received when the user "sets" the Date in the dialog
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // The picker month is zero-based, so one is added. For example, dayOfMonth 5 with
                // monthOfYear 2 becomes "05/03/" plus the year, the dd/MM/yyyy form the submit
                // parses.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    int month = monthOfYear + 1;

                    String start_date;
                    start_date = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/"
                            + (month < 10 ? "0" + month : month) + "/" + year;

                    tv_datepicker_deadline.setTextColor(Color.BLACK);
                    tv_datepicker_deadline.setText(start_date);

                }
            };

    /**
     * Re-enables the given view and clears the static guard 6000 ms later, whether or not the
     * request has finished. The Handler is tied to the thread that calls this, which is the UI
     * thread in the click handler.
     */
    private void startTimer(final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isViewClicked = false;
                view.setEnabled(true);
            }
        }, 6000);
    }

    /**
     * Rebuilds the comma-joined id strings that the submit sends. With no selected users,
     * selectedUserIds falls back to the signed-in user's id, which has no trailing comma.
     */
    public void validateUser() {
        selectedUserIds = "";
        selectedGroupIds = "";
        JSONArray json_array_user = new JSONArray();
        // Each selected user id gets a trailing comma, so the ids "4" and "7" give "4,7,".
        if (assign_user_ids1 != null && assign_user_ids1.length > 0) {
            for (String userId : assign_user_ids1) {
                json_array_user.put("" + userId);
                selectedUserIds = selectedUserIds + userId + ",";
            }
        } else {
            selectedUserIds = Application_Algn.getSharedPreferences().getString("id", "");
        }
        if (assign_user_ids != null && assign_user_ids.length > 0) {
            json_array_user.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
        }
        // Groups are joined the same way, so "3" and "9" give "3,9,". Empty or null group arrays
        // leave the string empty.
        if (assign_group_ids != null && assign_group_ids.length > 0) {
            for (String group_id : assign_group_ids) {
                json_array_user.put("" + group_id);
                selectedGroupIds = selectedGroupIds + group_id + ",";
            }
        }
        if (assign_group_ids != null && assign_group_ids.length > 0) {
            json_array_user.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
        }
    }

    /**
     * Collects the names of the selected users and groups for the chips, and rebuilds the selected
     * id arrays. Each array is built in two passes: one counts the selections, one fills an array
     * of exactly that size. When a static list is null or empty, its id array keeps its previous
     * value.
     */
    void refreshTags() {
        tag_names.clear();
        user_names.clear();
        group_list.clear();
        if (list_assign_users != null && list_assign_users.size() > 0) {
            int selectCount = 0;
            for (Model_Assign_Users user : list_assign_users) {
                if (user.getSelected()) {
                    user_names.add(user.getUser_name());
                    selectCount++;
                }
            }
            if (selectCount > 0) {
                assign_user_ids1 = new String[selectCount];
                int i = 0;
                for (Model_Assign_Users user : list_assign_users) {
                    if (user.getSelected()) {
                        assign_user_ids1[i] = user.getId();
                        i++;
                    }
                }
            } else {
                assign_user_ids1 = new String[0];
            }
        }

        if (list_assign_groups != null && list_assign_groups.size() > 0) {
            int selectCount = 0;
            for (Model_Assign_Groups groups : list_assign_groups) {
                if (groups.isSelected()) {
                    group_list.add(groups.getGroup_name());
                    selectCount++;
                }
            }
            if (selectCount > 0) {
                assign_group_ids = new String[selectCount];
                int i = 0;
                for (Model_Assign_Groups groups : list_assign_groups) {
                    if (groups.isSelected()) {
                        assign_group_ids[i] = groups.getId() + "";
                        i++;
                    }
                }
            } else {
                assign_group_ids = new String[0];
            }
        }

        // Users come first and groups after them in the chip order. With no names at all, the
        // scroll area is hidden and the blank text is shown instead.
        tag_names.addAll(user_names);
        tag_names.addAll(group_list);
        if (tag_names.size() > 0) {
            tags_laoyut.setVisibility(View.VISIBLE);
            text_blank.setVisibility(View.GONE);
        } else {
            tags_laoyut.setVisibility(View.GONE);
            text_blank.setVisibility(View.VISIBLE);
        }
        prepareTags();
        setTags();
    }

    /**
     * Builds a new TagClass list on every call, passing the name as both constructor arguments.
     */
    private void prepareTags() {
        tagList = new ArrayList<>();
        try {
            for (int i = 0; i < tag_names.size(); i++) {
                tagList.add(new TagClass(tag_names.get(i), tag_names.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each TagClass into a rounded, deletable chip. Color.parseColor throws
     * IllegalArgumentException if getColor returns a string it cannot parse.
     */
    private void setTags() {
        final ArrayList<Tag> tags = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            final Tag tag = new Tag(tagList.get(i).getName());
            tag.setRadius(10f);
            tag.setLayoutColor(Color.parseColor(tagList.get(i).getColor()));
            tag.setDeletable(true);
            tags.add(tag);
        }
        tagGroup.addTags(tags);
    }

}
