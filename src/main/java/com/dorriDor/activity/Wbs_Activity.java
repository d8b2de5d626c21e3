/*
 * Shows a form for adding a meeting under a wbs_id or, when the intent carries a nonzero
 * meeting_id, editing the meeting read from the local DBHelper store. onCreate binds the views,
 * wires the pickers and drop-downs, then copies any stored meeting into the form. The public
 * static user and group lists carry selection flags, and onResume turns them into the assignment
 * label, the id arrays and the comma-separated selectedUserIds and selectedGroupIds strings.
 * Saving goes through validateAndSave, which checks fields in a fixed order, blocks repeat taps
 * and posts a JSON body to /meeting/save via Service_Call. A successful reply is written to the
 * local database and the screen closes.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.ApplicationPreference;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.CustomUserGuide;
import com.dorriDor.utills.MaterialRippleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the date, start time, end time, deadline and save views
 * registered in setOnClickListener; every other view gets its own anonymous listener.
 */
public class Wbs_Activity extends AppCompatActivity implements
        View.OnClickListener {
    private final String TAG = Wbs_Activity.class.getSimpleName();
    /**
     * Ids passed to showDialog and matched in onCreateDialog; each id picks one picker and the
     * listener that writes its result back.
     */
    private static final int DATE_DIALOG_ID = 0;
    private static final int ST_TIME_DIALOG_ID = 1;
    private static final int ET_TIME_DIALOG_ID = 2;
    private static final int DEADLINE_TIME_DIALOG_ID = 3;
    /**
     * Starting year, zero-based month and day for the date picker; getCurrentDateTime fills them
     * with today, and in edit mode onCreateDialog replaces them with the stored start date.
     */
    private int pYear, pMonth, pDay;
    private TextView tv_date, tv_et, tv_st, tv_deadline_time;
    private View view_tv_date;
    private LinearLayout ll_sd_ed;
    private Button btn_save;
    private CheckBox checkBox, checkBox_availability;
    /**
     * Both refer to this activity, so anonymous listeners and service callbacks can use them
     * instead of Wbs_Activity.this.
     */
    private Context context = this;
    private Activity activity = this;

    /**
     * Static, so every instance of this screen shares it; it is set while a save request is in
     * flight and cleared by startTimer after six seconds.
     */
    public static boolean isViewClicked;
    /**
     * validateAndSave ignores save taps that come within this many milliseconds of mLastClickTime.
     */
    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;

    private ApplicationPreference sp;
    private String assign_user_id, assign_user_name;
    private String[] assign_user_ids, assign_group_ids;
    /**
     * A type's position here plus one is the wbstype_id sent as wbs_type: the first entry gives 1
     * and the second gives 2.
     */
    private String[] wbs_type_array = {"Client Meeting", "Team Review Meeting"};
    /**
     * reoccur_id indexes this array and is sent as index plus one; in edit mode onCreate replaces
     * the array with a five-entry copy when the stored meeting repeats.
     */
    private String[] reoccur_array = {"Never", "Daily", "Weekly", "Monthly"};
    private int wbstype_id = 0, reoccur_id = 0;
    private TextView back, title;
    /**
     * Public static lists that code outside this class can reach; list_assign_users holds a
     * selected flag per user that updateUserSelection reads, and list_assign_users_filter receives
     * a copy of it before the user picker opens.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    public static ArrayList<Model_Assign_Users> list_assign_users_filter = new ArrayList<>();
    public static ArrayList<Model_Group_List> list_assign_List = new ArrayList<>();
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();
    private LinearLayout il_et_meeting, il_et_client_name, il_et_agenda, et_assign_respons_layout;
    /**
     * assign_responsibility holds the responsible user's id as text and is sent as
     * responsible_user_id on update; id and parent_id are copied from the stored meeting.
     */
    private String assign_responsibility = "", id = "", parent_id = "";
    private String selected_time = "";
    /**
     * Parallel arrays: entry i of responsbility_array is the name the responsibility picker lists,
     * and entry i of assign_responsibility_id is that user's id; updateUserSelection rebuilds both
     * from the selected users.
     */
    private String[] responsbility_array = {};
    private String[] assign_responsibility_id = {};
    private static TextView tv_spnr_assign_users;
    /**
     * Shared start values for all three time pickers; each time listener writes the chosen time
     * back here, so a picker created later opens at the last chosen time.
     */
    private int hour;
    private int minute;
    private boolean is_edit_schedule = false;
    private EditText et_wbstype, et_meeting, et_client_name, et_agenda, et_assign_respons, et_reoccur;

    /**
     * Stored start and end of the meeting in edit mode; when meeting_id is nonzero, onCreateDialog
     * seeds the pickers from them.
     */
    Date startDatetime, endDatetime;
    /**
     * True once a stored meeting is loaded; opening the assignment picker clears it, after which
     * updateUserSelection may blank the responsibility field.
     */
    private boolean flag_is_edit = false;
    /**
     * Type of the stored meeting (1 or 2), or -1 when adding; the type picker restores the stored
     * values only when the newly chosen type equals this value.
     */
    private int selected_type_id = -1;
    private DBHelper mydb;
    /**
     * Null in add mode; when it is set, validateAndSave sends an update instead of a new meeting.
     */
    private Model_TLI_Meeting model_meeting = null;

    private static final String ALGN_MEETING_TABLE = "algn_meeting";
    /**
     * meeting_id comes from the intent, and 0 means add mode; wbs_id comes from the stored
     * meeting, or from the intent when no meeting is stored.
     */
    private Integer meeting_id, wbs_id;

    /**
     * Comma-terminated id lists built by validateUser and sent as muser and mgroup; the save
     * methods trim the trailing comma just before sending.
     */
    String selectedUserIds = "", selectedGroupIds = "";


    /**
     * Order matters here: findById must run first because the visibility calls, listener wiring
     * and drop-downs all use the fields it assigns, and the drop-downs are wired before the stored
     * meeting is copied into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbs);
        Application_Algn.getApp().trackScreenView("Add Wbs Meeting");
        mydb = new DBHelper(context);
        mydb.select_group_detail();
        findById();

        tv_deadline_time.setVisibility(View.GONE);
        view_tv_date.setVisibility(View.GONE);
        setOnClickListener();
        getCurrentDateTime();
        setDropDown_reoccur();
        setDropDown_assignResponsbility();
        setDropDown_wbs_type();
        // The field_action extra makes the form read-only through invisible_; the stored values
        // are still loaded below.
        if (getIntent().getExtras().getString("field_action") != null) {
            invisible_();
        }
        // Builds one unselected Model_Assign_Groups entry, holding id and name, for each group in
        // Application_Algn.list_model_group_list.
        list_assign_groups.clear();
        list_assign_List = Application_Algn.list_model_group_list;
        for (int i = 0; i < list_assign_List.size(); i++) {
            Model_Assign_Groups model_assign_groups = new Model_Assign_Groups();
            model_assign_groups.setId(list_assign_List.get(i).getId());
            model_assign_groups.setGroup_name(list_assign_List.get(i).getGroup_name());
            model_assign_groups.setSelected(false);
            list_assign_groups.add(model_assign_groups);
        }
        if (getIntent() != null) {
            // getBoolean returns false when the extra is absent, so a plain launch gets the add
            // title.
            is_edit_schedule = getIntent().getExtras().getBoolean("edit_schedule");
            if (is_edit_schedule) {
                title.setText("Edit Wbs Meeting");
            } else {
                title.setText("Add Wbs Meeting");
            }

            if (getIntent() != null && getIntent().getExtras() != null) {
                // Bundle.getInt returns 0 for a missing key, and 0 is treated as add mode, so no
                // stored meeting is read.
                meeting_id = getIntent().getExtras().getInt("meeting_id");
                if (meeting_id != 0) {
                    model_meeting = mydb.get_meeting_details(meeting_id);
                    wbs_id = model_meeting.wbs_id;
                }
            }
            // wbs_id is taken from the intent only when no stored meeting was found; otherwise the
            // stored meeting's wbs_id wins.
            if (model_meeting == null) {
                wbs_id = getIntent().getExtras().getInt("wbs_id");
            }

            if (model_meeting != null) {
                flag_is_edit = true;
                String assign_name = "";
                // A missing name can arrive as null or as the text "null"; either one leaves the
                // field empty.
                if (model_meeting.responsible_user_name != null && !model_meeting.responsible_user_name.equalsIgnoreCase("null")) {
                    assign_name = model_meeting.responsible_user_name;
                } else {
                    assign_name = "";
                }
                // Editing always shows the responsibility row; the type picker can hide it again
                // when the type is switched.
                et_assign_respons_layout.setVisibility(View.VISIBLE);
                et_agenda.setText(model_meeting.agenda);
                startDatetime = model_meeting.start_datetime;
                endDatetime = model_meeting.end_datetime;
                tv_st.setText(model_meeting.start_time);
                tv_et.setText(model_meeting.end_time);
                et_assign_respons.setText(assign_name);
                // The stored responsible user id is what gets sent as responsible_user_id unless
                // the responsibility picker replaces it.
                assign_responsibility = Integer.toString(model_meeting.responsible_user_id);

                // Repeating meetings get the extra Reoccurrence Stop entry at index 4, so the
                // series can be ended; a meeting stored with reoccurring_type 1 keeps the
                // four-entry array.
                if (model_meeting.reoccurring_type != 1) {
                    reoccur_array = new String[]{"Never", "Daily", "Weekly", "Monthly", "Reoccurrence Stop"};
                }

                // Maps stored values to picker indexes. reoccurring_type 1 gives Never (0), a
                // stopped series (meeting_reoccurring_status 0) gives 4, and types 2, 3 and 4 give
                // 1, 2 and 3. For example, a weekly meeting with type 3 lands on index 2 and is
                // sent back as 2 + 1 = 3. The stop test comes second, so it overrides types 2 to
                // 4, and index 4 exists because the array was extended just above.
                if (model_meeting.reoccurring_type == 1) {
                    et_reoccur.setText(reoccur_array[0]);
                    reoccur_id = 0;
                } else if (model_meeting.meeting_reoccurring_status == 0) {
                    et_reoccur.setText(reoccur_array[4]);
                    reoccur_id = 4;
                } else if (model_meeting.reoccurring_type == 2) {
                    et_reoccur.setText(reoccur_array[1]);
                    reoccur_id = 1;
                } else if (model_meeting.reoccurring_type == 3) {
                    et_reoccur.setText(reoccur_array[2]);
                    reoccur_id = 2;
                } else if (model_meeting.reoccurring_type == 4) {
                    et_reoccur.setText(reoccur_array[3]);
                    reoccur_id = 3;
                }
                et_reoccur.setEnabled(true);
                et_assign_respons.setEnabled(true);


                String str_client = "";
                try {
                    // The client name gets the same null / "null" handling as the responsible name
                    // above.
                    if (model_meeting.client != null && !model_meeting.client.equalsIgnoreCase("null")) {
                        str_client = model_meeting.client;
                    } else {
                        str_client = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                et_client_name.setText(str_client);
                tv_date.setText(model_meeting.date);

                // selected_type_id starts at 1 and becomes 2 only for a stored type 2 meeting; it
                // records which type the stored values belong to.
                selected_type_id = 1;
                // Type 1 shows the client name field and type 2 hides it; both show the agenda,
                // the check box and the start/end block and hide the deadline row.
                if (model_meeting.meeting_type == 1) {
                    et_meeting.setText(AppUtills.capsFirstString(model_meeting.meeting_name));
                    et_wbstype.setText(wbs_type_array[0]);
                    wbstype_id = 1;
                    il_et_client_name.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                    il_et_agenda.setVisibility(View.VISIBLE);
                    et_meeting.setHint("MEETING NAME");
                    et_meeting.setError(null);
                    tv_deadline_time.setVisibility(View.GONE);
                    view_tv_date.setVisibility(View.GONE);
                    ll_sd_ed.setVisibility(View.VISIBLE);
                } else if (model_meeting.meeting_type == 2) {
                    selected_type_id = 2;

                    et_meeting.setText(AppUtills.capsFirstString(model_meeting.meeting_name));
                    et_wbstype.setText(wbs_type_array[1]);
                    wbstype_id = 2;
                    il_et_client_name.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    il_et_agenda.setVisibility(View.VISIBLE);
                    et_meeting.setHint("MEETING NAME");
                    et_meeting.setError(null);
                    tv_deadline_time.setVisibility(View.GONE);
                    view_tv_date.setVisibility(View.GONE);
                    ll_sd_ed.setVisibility(View.VISIBLE);

                }


                // Rebuilds the user and group lists and marks the stored meeting's members as
                // selected; when the meeting has members, this also fills the assignment label and
                // the responsibility picker.
                loadAssignLists(true, true);

                if (model_meeting.check_availability == 1) {
                    checkBox_availability.setChecked(true);
                } else {
                    checkBox_availability.setChecked(false);
                }
                id = Integer.toString(model_meeting.id);
                parent_id = Integer.toString(model_meeting.parent_id);
            }

        } else {
            // Reached only when getIntent returns null; it loads every chat user, none of them
            // selected.
            init(true);
        }
    }

    /**
     * Makes the form read-only: every input and the save button are disabled and the ripple layout
     * is hidden.
     */
    private void invisible_() {
        checkBox_availability.setEnabled(false);
        et_wbstype.setEnabled(false);
        et_meeting.setEnabled(false);

        et_client_name.setEnabled(false);
        et_agenda.setEnabled(false);
        et_assign_respons_layout.setEnabled(false);
        et_reoccur.setEnabled(false);
        et_assign_respons.setEnabled(false);

        tv_spnr_assign_users = (TextView) findViewById(R.id.tv_spnr_assign_users);
        tv_spnr_assign_users.setEnabled(false);

        MaterialRippleLayout material_layout = (MaterialRippleLayout) findViewById(R.id.ripple);
        material_layout.setVisibility(View.GONE);

        tv_date.setEnabled(false);

        tv_st.setEnabled(false);
        tv_et.setEnabled(false);

        btn_save.setEnabled(false);
    }

    /**
     * Refills both shared lists from Application_Algn with nothing selected, then sets each user
     * whose id matches a stored meeting member to def_all_assign. Ids are compared as text, so
     * member user_id 12 matches a user whose getId returns "12".
     */
    void loadAssignLists(boolean def_all_assign, boolean def_group) {
        list_assign_users.clear();
        list_assign_groups.clear();

        ArrayList<Model_Chat_list> list_model_chat_list =
                Application_Algn.list_model_chat_list;

        for (int i = 0; i < list_model_chat_list.size(); i++) {
            Model_Assign_Users model_assign_users = new Model_Assign_Users();
            model_assign_users.setId(list_model_chat_list.get(i).getId());
            model_assign_users.setUser_name(list_model_chat_list.get(i).getName());
            model_assign_users.setImage(list_model_chat_list.get(i).getImage());
            model_assign_users.setSelected(false);
            list_assign_users.add(model_assign_users);
        }

        list_assign_List = Application_Algn.list_model_group_list;
        for (int i = 0; i < list_assign_List.size(); i++) {
            Model_Assign_Groups model_assign_groups = new Model_Assign_Groups();
            model_assign_groups.setId(list_assign_List.get(i).getId());
            model_assign_groups.setGroup_name(list_assign_List.get(i).getGroup_name());
            model_assign_groups.setSelected(false);
            list_assign_groups.add(model_assign_groups);
        }


        // Nothing is marked in add mode or when the meeting has no member data;
        // updateUserSelection is then not called from here, and onResume runs it instead.
        if (model_meeting != null && model_meeting.meeting_users != null) {
            List<Model_TLI_Meeting.MeetingMembers> meetingMemberses_list = model_meeting.meetingMemberses_list;
            int size = meetingMemberses_list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int assign_user_size = list_assign_users.size();
                    for (int k = 0; k < assign_user_size; k++) {
                        // Each member is compared with every user, so a member id that matches
                        // several users marks all of them.
                        if (Integer.toString(meetingMemberses_list.get(i).user_id).
                                equalsIgnoreCase(list_assign_users.get(k).getId())) {
                            Model_Assign_Users model_user = list_assign_users.get(k);
                            model_user.setSelected(def_all_assign);
                            list_assign_users.set(k, model_user);
                        }
                    }
                }
            }
            updateUserSelection();
        } else {
            if (AppUtills.showLogs)
                Log.e(TAG, "size is null ");
        }
    }

    /**
     * Picks the action bar title from two extras: from_activity equal to setup_weekly, ignoring
     * case, gives the Wbs titles, and otherwise editing gives the Schedule title and adding gives
     * the Wbs title. The extras are read inside a try, so a failure leaves from_activity empty and
     * the default branch runs.
     */
    private void setActionBar() {
        String from_activity = "";
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                from_activity = getIntent().getExtras().getString("from_activity");
                is_edit_schedule = getIntent().getExtras().getBoolean("edit_schedule");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (from_activity != null && from_activity.equalsIgnoreCase("setup_weekly")) {
            ActionBar actionBar;
            actionBar = getSupportActionBar();
            if (is_edit_schedule) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Edit </font><font color='#81c784'>Wbs</font>"));
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Add </font><font color='#81c784'>Wbs</font>"));
            }
        } else {
            ActionBar actionBar;
            actionBar = getSupportActionBar();
            if (is_edit_schedule) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Edit </font><font color='#81c784'>Schedule</font>"));
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Add </font><font color='#81c784'>Wbs</font>"));
            }
        }
    }

    /**
     * Binds every view field and wires the assignment label; it also shows the one-time guide
     * dialog while the preference says it has not been seen.
     */
    private void findById() {
        sp = new ApplicationPreference(this);
        if (!sp.getFirstTimeAddPlanningMeeting()) {
            CustomUserGuide.newInstance("fabAP", getString(R.string.addPlanningMeeting))
                    .show(getSupportFragmentManager(), "MyDialogFragment");
        }

        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        ll_sd_ed = (LinearLayout) findViewById(R.id.ll_sd_ed);
        view_tv_date = (View) findViewById(R.id.view_tv_date);
        tv_deadline_time = (TextView) findViewById(R.id.tv_deadline_time);
        // checkBox_availability and checkBox are both bound to R.id.checkBox, so the visibility
        // set on one and the checked state set on the other act on the same view.
        checkBox_availability = (CheckBox) findViewById(R.id.checkBox);

        et_meeting = (EditText) findViewById(R.id.et_meeting);
        il_et_meeting = (LinearLayout) findViewById(R.id.il_et_meeting);
        il_et_agenda = (LinearLayout) findViewById(R.id.il_et_agenda);
        et_agenda = (EditText) findViewById(R.id.et_agenda);
        et_assign_respons_layout = (LinearLayout) findViewById(R.id.et_assign_respons_layout);
        et_reoccur = (EditText) findViewById(R.id.et_reoccur);
        et_assign_respons = (EditText) findViewById(R.id.et_assign_respons);

        et_wbstype = (EditText) findViewById(R.id.et_wbstype);
        et_wbstype.setFocusable(true);
        // Returning false lets the touch continue to the normal click and focus handling once the
        // keyboard is hidden.
        et_wbstype.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AppUtills.hideKeyboard(activity);
                return false;
            }
        });

        tv_spnr_assign_users = (TextView) findViewById(R.id.tv_spnr_assign_users);
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        btn_save = (Button) findViewById(R.id.btn_save);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_et = (TextView) findViewById(R.id.tv_et);

        et_client_name = (EditText) findViewById(R.id.et_client_name);
        il_et_client_name = (LinearLayout) findViewById(R.id.il_et_client_name);

        tv_st = (TextView) findViewById(R.id.tv_st);
        et_reoccur = (EditText) findViewById(R.id.et_reoccur);

        tv_spnr_assign_users = (TextView) findViewById(R.id.tv_spnr_assign_users);
        // What the assignment label does depends on wbstype_id. For types 1 and 2 it copies each
        // user into list_assign_users_filter and opens Assign_Users with type wbs1, for type 3 it
        // opens a single-choice list, and with no type chosen it only shows a message.
        tv_spnr_assign_users.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Log.d("datavalue", "" + list_assign_groups.size());

                AppUtills.clickableFalse(v);
                if (wbstype_id == 1 || wbstype_id == 2) {
                    // Clearing the edit flag lets updateUserSelection blank the responsibility
                    // field if every user ends up deselected.
                    flag_is_edit = false;
                    list_assign_users_filter.clear();
                    // Each copy is a new object, so flags changed on the filter list do not change
                    // list_assign_users by themselves.
                    for (Model_Assign_Users user : list_assign_users) {
                        Model_Assign_Users copy = new Model_Assign_Users();
                        copy.setId(user.getId());
                        copy.setUser_name(user.getUser_name());
                        copy.setImage(user.getImage());
                        copy.setSelected(user.getSelected());
                        list_assign_users_filter.add(copy);
                    }
                    startActivity(new Intent(context, Assign_Users.class).putExtra("type", "wbs1"));
                    overridePendingTransition(R.anim.bottom_up, 0);
                } else if (wbstype_id == 3) {
                    setDropDown_action_users();
                } else {
                    Snackbar.make(btn_save, "Please first select meeting type!", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Lists every user by name; a choice stores that user's name and id and shows the name on the
     * label. names and ids are filled in the same loop, so which picks the matching pair.
     */
    private void setDropDown_action_users() {
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> ids = new ArrayList<String>();
        ids.clear();
        names.clear();
        if (list_assign_users == null || list_assign_users.size() < 0) {
            return;
        }

        for (int i = 0; i < list_assign_users.size(); i++) {
            names.add(list_assign_users.get(i).getUser_name());
            ids.add(list_assign_users.get(i).getId());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ASSIGN USERS");
        builder.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                assign_user_name = names.get(which);
                assign_user_id = ids.get(which);

                tv_spnr_assign_users.setText(assign_user_name);
            }
        });
        builder.create().show();
    }

    /**
     * Refills list_assign_users from either the full chat list or the action list with nothing
     * selected, then refreshes the label and the id arrays.
     */
    private void init(boolean flag_all) {
        list_assign_users.clear();
        ArrayList<Model_Chat_list> list_model_chat_list;
        if (flag_all) {
            list_model_chat_list = Application_Algn.list_model_chat_list;
        } else {
            list_model_chat_list = Application_Algn.list_model_chat_list_action;
        }
        for (int i = 0; i < list_model_chat_list.size(); i++) {
            Model_Assign_Users model_assign_users = new Model_Assign_Users();
            model_assign_users.setId(list_model_chat_list.get(i).getId());
            model_assign_users.setUser_name(list_model_chat_list.get(i).getName());
            model_assign_users.setImage(list_model_chat_list.get(i).getImage());
            model_assign_users.setSelected(false);
            list_assign_users.add(model_assign_users);
        }
        updateUserSelection();
    }


    /**
     * Order matters: updateUserSelection writes user names to the label, updateGroupSelection
     * appends group names to that text, and validateUser then turns the id arrays both of them
     * filled into the strings sent on save. Because this runs on every resume, flag changes made
     * to the shared lists while another screen was in front are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        updateUserSelection();
        updateGroupSelection();
        validateUser();
    }

    /**
     * Joins the selected user names with commas for the label and rebuilds responsbility_array,
     * assign_responsibility_id and assign_user_ids from the selected users, in list order. An
     * empty or null list leaves all of them as they were.
     */
    void updateUserSelection() {
        String tmp_users_name = "";
        if (list_assign_users != null && list_assign_users.size() > 0) {
            int seleted_count = 0;
            for (Model_Assign_Users user : list_assign_users) {
                if (user.getSelected()) {
                    tmp_users_name += user.getUser_name() + ",";
                    seleted_count++;
                }
            }
            // Drops the trailing comma: users named x and y give "x,y," and then "x,y".
            if (tmp_users_name.length() > 0) {
                tmp_users_name = tmp_users_name.substring(0, tmp_users_name.length() - 1);
            }
            if (wbstype_id == 3) {

            } else {
                tv_spnr_assign_users.setText(tmp_users_name);
            }
            // Two passes: the first counts the selections to size the arrays and the second fills
            // them, so index i in all three arrays refers to the same user.
            if (seleted_count > 0) {
                responsbility_array = new String[seleted_count];
                assign_responsibility_id = new String[seleted_count];

                assign_user_ids = new String[seleted_count];
                int count = 0;
                for (Model_Assign_Users user : list_assign_users) {
                    if (user.getSelected()) {
                        responsbility_array[count] = user.getUser_name();
                        assign_responsibility_id[count] = user.getId();
                        assign_user_ids[count] = user.getId();
                        count++;
                    }
                }
                // Re-registers the responsibility listener; the listener reads the arrays only
                // when clicked, so the picker lists the arrays just built.
                setDropDown_assignResponsbility();
            } else {
                // With nobody selected, the responsibility id and picker arrays are emptied; the
                // field text is kept only while flag_is_edit is true, so a loaded name stays
                // visible.
                assign_responsibility = "";
                responsbility_array = new String[]{};
                assign_responsibility_id = new String[]{};

                if (!flag_is_edit) {
                    et_assign_respons.setText("");
                }
                assign_user_ids = new String[]{};
            }
        }
    }

    /**
     * Joins the selected group names and appends them after the user names already on the label,
     * separated by " ,", and rebuilds assign_group_ids from the selected groups' ids. With no
     * group selected, the label stays as updateUserSelection left it.
     */
    void updateGroupSelection() {
        String tmp_group_name = "";
        if (list_assign_groups != null && list_assign_groups.size() > 0) {
            int seleted_count = 0;
            for (Model_Assign_Groups group : list_assign_groups) {
                if (group.isSelected()) {
                    tmp_group_name += group.getGroup_name() + ",";
                    seleted_count++;
                }
            }
            if (tmp_group_name.length() > 0) {
                tmp_group_name = tmp_group_name.substring(0, tmp_group_name.length() - 1);
                if (tv_spnr_assign_users.getText().length() > 0) {
                    tmp_group_name = tv_spnr_assign_users.getText() + " ," + tmp_group_name;
                }
                tv_spnr_assign_users.setText(tmp_group_name);
            }


            // Whenever the list has entries, assign_group_ids is replaced on every call, so
            // deselecting all groups empties it.
            if (seleted_count > 0) {
                assign_group_ids = new String[seleted_count];
                int count = 0;
                for (Model_Assign_Groups group : list_assign_groups) {
                    if (group.isSelected()) {
                        assign_group_ids[count] = group.getId() + "";
                        count++;
                    }
                }
            } else {
                assign_group_ids = new String[]{};
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes the screen; every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
            break;
        }

        return true;
    }

    /**
     * The date, time and save views go to this class's onClick, while back only finishes the
     * screen.
     */
    private void setOnClickListener() {
        tv_date.setOnClickListener(this);
        tv_st.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_et.setOnClickListener(this);
        tv_deadline_time.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Seeds the pickers with the current date and time; in edit mode onCreateDialog overrides
     * these values.
     */
    private void getCurrentDateTime() {
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    /**
     * AppUtills.clickableFalse is applied to the tapped view before the switch on its id.
     */
    @Override
    public void onClick(View v) {

        AppUtills.clickableFalse(v);
        switch (v.getId()) {
            case R.id.btn_save:
                // The analytics event is recorded on every save tap, before any validation runs.
                Application_Algn.getApp().trackEvent(getString(R.string.category_AddWbsAct),
                        getString(R.string.action_SaveWbsAct), getString(R.string.label_wbsMeeting));
                validateAndSave();
                break;
            case R.id.tv_et:
                showDialog(ET_TIME_DIALOG_ID);
                break;
            case R.id.tv_st:
                showDialog(ST_TIME_DIALOG_ID);
                break;
            case R.id.tv_date:
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.tv_deadline_time:
                showDialog(DEADLINE_TIME_DIALOG_ID);
                break;
            default:
                break;
        }
    }

    /**
     * showDialog builds a managed dialog once per id and reuses it afterwards, so the start values
     * chosen here apply only when a picker is first opened. In edit mode (meeting_id nonzero) the
     * date and start pickers start from startDatetime and the end picker from endDatetime;
     * otherwise the shared date fields and hour/minute are used. An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar time_cal = Calendar.getInstance();
        switch (id) {
            case DATE_DIALOG_ID:
                if (meeting_id != 0) {
                    Log.d("test--", "..start_datetime--if");
                    time_cal.setTime(startDatetime);

                    pYear = time_cal.get(Calendar.YEAR);
                    pMonth = time_cal.get(Calendar.MONTH);
                    pDay = time_cal.get(Calendar.DAY_OF_MONTH);
                }
                return new DatePickerDialog(this, R.style.AppTheme_dialog,
                        pDateSetListener, pYear, pMonth, pDay);

            case ST_TIME_DIALOG_ID:
                if (meeting_id != 0) {
                    Log.d("test--", "..start_datetime--if");
                    time_cal.setTime(startDatetime);
                    // The stored time goes into the shared hour and minute, so any time picker
                    // created later in this session also starts from it.
                    hour = time_cal.get(Calendar.HOUR_OF_DAY);
                    minute = time_cal.get(Calendar.MINUTE);
                }
                return new TimePickerDialog(this, R.style.AppTheme_dialog, startTimeSetListener, hour, minute, false);

            case ET_TIME_DIALOG_ID:
                if (meeting_id != 0) {
                    Log.d("test--", "..start_datetime--if");
                    time_cal.setTime(endDatetime);
                    hour = time_cal.get(Calendar.HOUR_OF_DAY);
                    minute = time_cal.get(Calendar.MINUTE);
                }
                return new TimePickerDialog(this, R.style.AppTheme_dialog, endtTimeSetListener, hour, minute, false);

            case DEADLINE_TIME_DIALOG_ID:
                return new TimePickerDialog(this, R.style.AppTheme_dialog, deatlineTimeSetListener, hour, minute, false);
        }
        return null;
    }

    // updates the time we display in the TextView
    private String updateTime(int hours, int mins) {

        // Converts a 24-hour time to 12-hour text with AM or PM: 13:05 gives "01:05 PM", 0:30
        // gives "12:30 AM", 12:00 gives "12:00 PM" and 9:07 gives "09:07 AM".
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        // Append in a StringBuilder
        return new StringBuilder().append(utilTime(hours)).append(':')
                .append(utilTime(mins)).append(" ").append(timeSet).toString();
    }

    /**
     * Type picker: a choice sets wbstype_id to its index plus one, changes which fields show and
     * rebuilds the assignment lists. If the choice equals selected_type_id, the stored meeting's
     * values are put back; otherwise the form is cleared. In add mode selected_type_id is -1, so
     * the branch that reads model_meeting is never taken.
     */
    private void setDropDown_wbs_type() {
        et_wbstype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtills.hideKeyboard(activity);
                // TYPE_NULL keeps the keyboard from opening for this field, which works only as a
                // picker.
                et_wbstype.setInputType(InputType.TYPE_NULL);
                AppUtills.clickableFalse(v);
                AlertDialog.Builder builder = new AlertDialog.Builder(Wbs_Activity.this);
                builder.setTitle("MEETING TYPE");
                builder.setItems(wbs_type_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wbstype_id = which + 1;

                        et_wbstype.setText(wbs_type_array[which]);
                        if (wbs_type_array[which].equalsIgnoreCase("Team Review Meeting")) {
                            // The responsibility row is shown only when a stored meeting is being
                            // edited; the branch that clears the form hides it again.
                            if (flag_is_edit) {
                                et_assign_respons_layout.setVisibility(View.VISIBLE);

                            }
                            wbstype_id = which + 1;
                            if (selected_type_id == wbstype_id) {
                                String assignNAme = "";
                                if (model_meeting.responsible_user_name != null && !model_meeting.responsible_user_name.equalsIgnoreCase("null")) {
                                    assignNAme = model_meeting.responsible_user_name;
                                } else {
                                    assignNAme = "";
                                }
                                et_assign_respons.setText(assignNAme);
                                et_meeting.setText(model_meeting.meeting_name);
                                et_agenda.setText(model_meeting.agenda);
                                tv_date.setText(model_meeting.date);
                                et_meeting.setHint("MEETING NAME");
                                // The repeat field is left as it is, so its choice is what is sent.
                                reoccur_id = Arrays.asList(reoccur_array).indexOf(et_reoccur.getText().toString());
                                if (model_meeting.check_availability == 1) {
                                    checkBox_availability.setChecked(true);
                                } else {
                                    checkBox_availability.setChecked(false);
                                }
                            } else {
                                // Switching to the other type clears the name, client, agenda,
                                // date, times, label, responsibility and availability box but
                                // keeps the repeat choice.
                                et_assign_respons_layout.setVisibility(View.GONE);
                                et_meeting.setText("");
                                et_client_name.setText("");
                                et_agenda.setText("");

                                tv_date.setText("");
                                tv_st.setText("");
                                tv_et.setText("");
                                tv_spnr_assign_users.setText("");

                                et_assign_respons.setText("");
                                checkBox_availability.setChecked(false);
                            }
                            // The client name is cleared for this type every time, even after the
                            // restore above, because the client field is hidden for team review
                            // meetings.
                            et_client_name.setText("");
                            il_et_client_name.setVisibility(View.GONE);
                            checkBox.setVisibility(View.VISIBLE);
                            il_et_agenda.setVisibility(View.VISIBLE);
                            et_meeting.setHint("MEETING NAME");
                            et_meeting.setError(null);
                            tv_deadline_time.setVisibility(View.GONE);
                            view_tv_date.setVisibility(View.GONE);
                            ll_sd_ed.setVisibility(View.VISIBLE);

                            // Rebuilding the lists drops every user and group selection and
                            // re-marks only the stored members, then refreshes the label.
                            loadAssignLists(true, true);
                        } else if (wbs_type_array[which].equalsIgnoreCase("Client Meeting")) {
                            if (flag_is_edit) {
                                et_assign_respons_layout.setVisibility(View.VISIBLE);
                            }

                            // wbstype_id was already set to which + 1 at the top of the handler,
                            // so this compares the new choice with the stored type.
                            if (selected_type_id == wbstype_id) {
                                String assignNAme = "";
                                if (model_meeting.responsible_user_name != null && !model_meeting.responsible_user_name.equalsIgnoreCase("null")) {
                                    assignNAme = model_meeting.responsible_user_name;
                                } else {
                                    assignNAme = "";
                                }
                                et_assign_respons.setText(assignNAme);

                                if (AppUtills.showLogs)
                                    Log.e("selected_type_id", "Client Meeting");
                                et_meeting.setText(model_meeting.meeting_name);

                                et_client_name.setText(model_meeting.client);
                                et_agenda.setText(model_meeting.agenda);

                                Log.d("test--", "start_datetime--" + startDatetime + "--end_datetime--" + endDatetime);
                                startDatetime = model_meeting.start_datetime;
                                endDatetime = model_meeting.end_datetime;

                                tv_date.setText(model_meeting.date);
                                tv_st.setText(model_meeting.start_time);
                                tv_et.setText(model_meeting.end_time);
                                // Same stored-value-to-index mapping as in onCreate; unlike the
                                // team review branch, this branch resets the repeat field.
                                if (model_meeting.reoccurring_type == 1) {
                                    et_reoccur.setText(reoccur_array[0]);
                                    reoccur_id = 0;
                                } else if (model_meeting.meeting_reoccurring_status == 0) {
                                    et_reoccur.setText(reoccur_array[4]);
                                    reoccur_id = 4;
                                } else if (model_meeting.reoccurring_type == 2) {
                                    et_reoccur.setText(reoccur_array[1]);
                                    reoccur_id = 1;
                                } else if (model_meeting.reoccurring_type == 3) {
                                    et_reoccur.setText(reoccur_array[2]);
                                    reoccur_id = 2;
                                } else if (model_meeting.reoccurring_type == 4) {
                                    et_reoccur.setText(reoccur_array[3]);
                                    reoccur_id = 3;
                                }
                                et_reoccur.setEnabled(true);
                                et_meeting.setHint("MEETING NAME");
                                if (model_meeting.check_availability == 1) {
                                    checkBox_availability.setChecked(true);
                                } else {
                                    checkBox_availability.setChecked(false);
                                }
                            } else {
                                et_assign_respons_layout.setVisibility(View.GONE);
                                et_meeting.setText("");
                                et_client_name.setText("");
                                et_agenda.setText("");

                                tv_date.setText("");
                                tv_st.setText("");
                                tv_et.setText("");
                                tv_spnr_assign_users.setText("");

                                et_assign_respons.setText("");
                                checkBox_availability.setChecked(false);
                            }
                            il_et_client_name.setVisibility(View.VISIBLE);
                            checkBox.setVisibility(View.VISIBLE);
                            il_et_agenda.setVisibility(View.VISIBLE);
                            et_meeting.setHint("MEETING NAME");
                            et_meeting.setError(null);
                            tv_deadline_time.setVisibility(View.GONE);
                            view_tv_date.setVisibility(View.GONE);
                            ll_sd_ed.setVisibility(View.VISIBLE);

                            loadAssignLists(true, true);

                        } else {
                            if (AppUtills.showLogs)
                                Log.e("Something went wrong", "Something went wrong");
                        }
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, moving focus there and
     * showing an error or message. Type 1 needs a client name; types 1 and 2 need agenda, start
     * and end; type 3 needs a deadline. When everything passes and a network is available, a
     * stored meeting is updated and otherwise a new one is added.
     */
    void validateAndSave() {
        long clickTime = SystemClock.uptimeMillis();
        long elapsedTime = clickTime - mLastClickTime;
        if (et_wbstype.getText().toString().isEmpty()) {
            et_wbstype.requestFocus();
            Snackbar.make(btn_save, "Please select meeting type", Snackbar.LENGTH_LONG).show();
        } else if (et_meeting.getText().toString().isEmpty()) {
            et_meeting.requestFocus();
            if (wbstype_id == 3) {
                et_meeting.setError("Please enter action name");
            } else if (wbstype_id == 2) {
                et_meeting.setError("Please enter meeting name");
            } else {
                et_meeting.setError("Please enter meeting name");
            }
        } else if ((wbstype_id == 1) && (et_client_name.getText().toString().isEmpty())) {
            et_client_name.requestFocus();
            et_client_name.setError("Please enter client name");
        } else if ((wbstype_id == 1 || wbstype_id == 2) && (et_agenda.getText().toString().isEmpty())) {
            et_agenda.requestFocus();
            et_agenda.setError("Please enter agenda");
        } else if (tv_date.getText().toString().isEmpty()) {
            tv_date.requestFocus();
            Snackbar.make(btn_save, "Please select date", Snackbar.LENGTH_LONG).show();
        } else if ((wbstype_id == 1 || wbstype_id == 2) && (tv_st.getText().toString().isEmpty())) {
            tv_st.requestFocus();
            Snackbar.make(btn_save, "Please select start time", Snackbar.LENGTH_LONG).show();
        } else if ((wbstype_id == 1 || wbstype_id == 2) && (tv_et.getText().toString().isEmpty())) {
            tv_et.requestFocus();
            Snackbar.make(btn_save, "Please select end time", Snackbar.LENGTH_LONG).show();
        } else if (wbstype_id == 3 && tv_deadline_time.getText().toString().isEmpty()) {
            tv_deadline_time.requestFocus();
            Snackbar.make(btn_save, "Please select deadline time", Snackbar.LENGTH_LONG).show();
        } else if (et_reoccur.getText().toString().isEmpty()) {
            et_reoccur.requestFocus();
            Snackbar.make(btn_save, "Please select reoccur", Snackbar.LENGTH_LONG).show();
        } else if (AppUtills.isNetworkAvailable(this)) {
            if (model_meeting != null) {
                // A tap within MIN_CLICK_INTERVAL of mLastClickTime, or while an earlier save is
                // still marked in flight, returns without sending anything.
                if (elapsedTime <= MIN_CLICK_INTERVAL) {
                    return;
                }
                if (isViewClicked) {
                    return;
                }
                // Marks the save as in flight and disables the button; startTimer clears both
                // after six seconds, whatever happens to the request.
                isViewClicked = true;
                btn_save.setEnabled(false);
                startTimer(btn_save);
                update_Calender_Meetings(wbstype_id);
            } else {
                if (elapsedTime <= MIN_CLICK_INTERVAL) {
                    return;
                }
                if (isViewClicked) {
                    return;
                }
                isViewClicked = true;
                btn_save.setEnabled(false);
                startTimer(btn_save);
                add_Wbs_Meetings(wbstype_id);
            }
        } else {
            Snackbar.make(btn_save, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the add request from the form and posts it to /meeting/save. reoccur is sent as
     * reoccur_id + 1, so Daily at index 1 goes as "2"; in add mode the array has four entries, so
     * the index stays between 0 and 3. If an exception is thrown while filling the object, it is
     * printed and the object is sent as filled so far.
     */
    private void add_Wbs_Meetings(int meeting_type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("wbs_id", wbs_id);
            obj.put("origin_source", "2");
            obj.put("meeting_name", "" + et_meeting.getText().toString().trim());
            obj.put("reoccur", "" + (reoccur_id + 1));
            obj.put("status", 1);
            // The picker writes day/month/year text, which is parsed and sent again in
            // year-month-day form.
            Date meeting_date = new SimpleDateFormat("dd/MM/yyyy").parse(tv_date.getText().toString().trim());
            obj.put("date", new SimpleDateFormat("yyyy-MM-dd").format(meeting_date));

            obj.put("wbs_type", wbstype_id);
            obj.put("time_start", "" + tv_st.getText().toString().trim());
            obj.put("time_end", "" + tv_et.getText().toString().trim());
            obj.put("agenda", "" + et_agenda.getText().toString().trim());
            obj.put("client_name", "" + et_client_name.getText().toString().trim());


            // Removes one trailing comma from the user ids, so "4,9," is sent as "4,9"; a single
            // fallback id such as "7" has no comma and is sent unchanged.
            String tailUser = selectedUserIds.substring(selectedUserIds.length() - 1);
            if (selectedUserIds.length() > 0 && tailUser.equalsIgnoreCase(",")) {
                selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
            }
            // Group ids from validateUser end with a comma whenever there are any, so the last
            // character is dropped and "3,5," becomes "3,5"; with no groups the fixed value "20"
            // is sent instead.
            if (selectedGroupIds.length() > 0 && selectedGroupIds.contains(",")) {
                selectedGroupIds = selectedGroupIds.substring(0, selectedGroupIds.length() - 1);
            } else {
                selectedGroupIds = "20";
            }
            obj.put("muser", selectedUserIds);
            obj.put("mgroup", selectedGroupIds);
            if (checkBox_availability.isChecked()) {
                obj.put("check_availability", "1");
            } else {
                obj.put("check_availability", "0");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A new DBHelper is created here for the database write in the response callback.
        mydb = new DBHelper(this);

        // On response_code 200 the body is parsed; status "1" stores meeting_detail locally
        // through insertData_meeting, shows a confirmation and closes the screen. Any other status
        // shows the server's message, a parse failure shows a fixed error text, and a code other
        // than 200 shows response_msg; in each of these cases the screen stays open.
        new Service_Call(context, "/meeting/save", obj, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                if (response.response_code == 200) {
                    try {
                        JSONObject respObj = new JSONObject(response.data);

                        if (respObj.getString("status").equalsIgnoreCase("1")) {
                            JSONObject wbs_meeting_obj = respObj.getJSONObject("meeting_detail");
                            mydb.insertData_meeting(wbs_meeting_obj);
                            AppUtills.showAlertDialogOKSpinner(context, "Saved Successfully");
                            activity.finish();

                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, respObj.getString("message"));
                            Log.d("test--", "Error " + respObj.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                    Log.d("test--", "Exception " + response.response_msg);
                }
            }
        });
    }

    /**
     * Sends the same fields as add_Wbs_Meetings plus meeting_id and responsible_user_id, to the
     * same /meeting/save path, and handles the reply in the same way.
     */
    private void update_Calender_Meetings(int meeting_type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("meeting_id", meeting_id);
            obj.put("status", 1);
            obj.put("wbs_id", wbs_id);

            obj.put("origin_source", "2");
            obj.put("meeting_name", "" + et_meeting.getText().toString().trim());
            // Index 4, the Reoccurrence Stop entry, is sent as "0"; every other index is sent as
            // index plus one, so Monthly at index 3 goes as "4".
            if (reoccur_id == 4) {
                obj.put("reoccur", "0");
            } else {
                obj.put("reoccur", "" + (reoccur_id + 1));
            }
            Date meeting_date = new SimpleDateFormat("dd/MM/yyyy").parse(tv_date.getText().toString().trim());
            obj.put("date", new SimpleDateFormat("yyyy-MM-dd").format(meeting_date));

            obj.put("wbs_type", wbstype_id);
            obj.put("time_start", "" + tv_st.getText().toString().trim());
            obj.put("time_end", "" + tv_et.getText().toString().trim());
            obj.put("agenda", "" + et_agenda.getText().toString().trim());
            obj.put("client_name", "" + et_client_name.getText().toString().trim());
            obj.put("responsible_user_id", assign_responsibility);

            // Same trailing-comma trimming and group fallback as in add_Wbs_Meetings.
            String tailUser = selectedUserIds.substring(selectedUserIds.length() - 1);
            if (selectedUserIds.length() > 0 && tailUser.equalsIgnoreCase(",")) {
                selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
            }
            if (selectedGroupIds.length() > 0 && selectedGroupIds.contains(",")) {
                selectedGroupIds = selectedGroupIds.substring(0, selectedGroupIds.length() - 1);
            } else {
                selectedGroupIds = "20";
            }
            obj.put("muser", selectedUserIds);
            obj.put("mgroup", selectedGroupIds);
            if (checkBox_availability.isChecked()) {
                obj.put("check_availability", "1");
            } else {
                obj.put("check_availability", "0");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mydb = new DBHelper(this);

        new Service_Call(context, "/meeting/save", obj, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                if (response.response_code == 200) {
                    try {
                        JSONObject respObj = new JSONObject(response.data);

                        if (respObj.getString("status").equalsIgnoreCase("1")) {
                            JSONObject wbs_meeting_obj = respObj.getJSONObject("meeting_detail");
                            mydb.insertData_meeting(wbs_meeting_obj);
                            AppUtills.showAlertDialogOKSpinner(context, "Saved Successfully");
                            activity.finish();

                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, respObj.getString("message"));
                            Log.d("test--", "Error " + respObj.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                    Log.d("test--", "Exception " + response.response_msg);
                }
            }
        });
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 stays "12".
     */
    private static String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    // the callback received when the user "sets" the Date in the
    // DatePickerDialog
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picker's month is zero-based, hence the +1. Day and month are padded into the
        // dd/MM/yyyy text that both save methods parse; day 5 with month index 0 gives "05/01/"
        // followed by the year.
        public void onDateSet(DatePicker view, int y, int m, int d) {
            m = m + 1;
            String date = ((d < 10 ? "0" + d : d) + "/" + (m < 10 ? "0" + m : m) + "/" + y);
            tv_date.setTextColor(Color.BLACK);
            tv_date.setText(date);
        }
    };

    /**
     * Callback received when the user "picks" a time in the TimePickerDialog
     */
    private TimePickerDialog.OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Stores the chosen time in the shared hour and minute before formatting it, so the end
        // picker, if it is first opened after this, starts at this time.
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hour = hourOfDay;
            // The parameter minute hides the field, so the field is reached through
            // Wbs_Activity.this.
            Wbs_Activity.this.minute = minute;
            tv_st.setText(updateTime(hour, minute));
        }
    };

    private TimePickerDialog.OnTimeSetListener endtTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int min) {
            hour = hourOfDay;
            minute = min;
            tv_et.setText(updateTime(hour, minute));
        }
    };

    /**
     * Repeat picker: lists reoccur_array as it stands at click time, so the fifth entry appears
     * only after onCreate extended the array, and the position chosen becomes reoccur_id.
     */
    private void setDropDown_reoccur() {
        et_reoccur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                AlertDialog.Builder builder = new AlertDialog.Builder(Wbs_Activity.this);
                builder.setTitle("REOCCUR");
                builder.setItems(reoccur_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_reoccur.setText(reoccur_array[which]);
                        reoccur_id = which;
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Responsibility picker: the listener reads responsbility_array and assign_responsibility_id
     * when clicked, and a choice stores the id at the same index in assign_responsibility and
     * shows the matching name. With no users selected, both arrays are empty and the list has no
     * items.
     */
    private void setDropDown_assignResponsbility() {
        et_assign_respons.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                AlertDialog.Builder builder = new AlertDialog.Builder(Wbs_Activity.this);
                builder.setTitle("ASSIGN RESPONSIBILITY");
                builder.setItems(responsbility_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        assign_responsibility = assign_responsibility_id[which];
                        et_assign_respons.setText(responsbility_array[which]);
                    }
                });
                builder.create().show();
            }

        });
    }

    /**
     * The keyboard is hidden after the default back handling; a failure there is only printed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses AppUtills.alertDialog if it is showing, so a dialog opened through AppUtills does
     * not stay up after this screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (AppUtills.alertDialog != null && AppUtills.alertDialog.isShowing()) {
                AppUtills.alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paired with the activityResumed call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    /**
     * Six seconds after a save is sent, clears isViewClicked and enables the view again, whether
     * or not the request has finished.
     */
    private void startTimer(final View v) {
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                isViewClicked = false;
                v.setEnabled(true);
            }
        }, 6000);
    }

    /**
     * Callback received when a deadline time is set.
     */
    private TimePickerDialog.OnTimeSetListener deatlineTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // As well as updating the shared hour and minute, keeps the formatted time in
        // selected_time and shows it in the deadline row.
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            hour = hourOfDay;
            minute = minuteOfHour;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            selected_time = updateTime(hour, minute);
            tv_deadline_time.setText(updateTime(hour, minute));
        }
    };

    /**
     * Turns the id arrays into the strings sent on save, each id followed by a comma, so {"4","9"}
     * gives "4,9,". With no users selected, selectedUserIds becomes the value stored under the
     * "id" key in Application_Algn's shared preferences, with no trailing comma. Groups are joined
     * the same way, and with none selected selectedGroupIds stays empty. Both strings are reset
     * first, so repeated calls do not pile up ids.
     */
    public void validateUser() {
        selectedUserIds = "";
        selectedGroupIds = "";
        JSONArray arrUsers = new JSONArray();
        if (assign_user_ids != null && assign_user_ids.length > 0)
            for (String strUserId : assign_user_ids) {
                arrUsers.put("" + strUserId);
                selectedUserIds += strUserId + ",";
            }
        else
            selectedUserIds = Application_Algn.getSharedPreferences().getString("id", "");

        if (assign_user_ids != null && assign_user_ids.length > 0)
            arrUsers.put("" + Application_Algn.getSharedPreferences().getString("id", ""));

        if (assign_group_ids != null && assign_group_ids.length > 0) {
            for (String strGroupId : assign_group_ids) {
                arrUsers.put("" + strGroupId);
                selectedGroupIds += strGroupId + ",";
            }
        }

        if (assign_group_ids != null && assign_group_ids.length > 0)
            arrUsers.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
    }


}
