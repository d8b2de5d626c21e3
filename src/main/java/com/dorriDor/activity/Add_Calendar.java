/*
 * Runs a meeting form in three stages. onCreate reads the stored meeting, rebuilds the shared
 * static attendee lists with its members ticked, fills the fields and decides whether the form is
 * locked. onResume turns the current ticks into the attendee list, the comma-joined ids and the
 * responsible-user choices. The static lists are how this screen and the attendee picker share
 * ticks, so changes made there show here on the next resume. Saving checks the fields in a fixed
 * order, posts one JSON object and, on status "1", stores the returned meeting locally and closes.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorriDor.R;
import com.dorriDor.adapter.UserListAdapter;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Creates or edits a normal (non-WBS) meeting: name, client, agenda, date, start and end time,
 * recurrence, responsible user, availability check and attendees (Assign_Users type "calender").
 * A String extra "meeting_id" of a stored meeting loads it; "field_action" or an opened meeting
 * without "edit_calendar" shows it read-only. Save sends /meeting/save and stores the returned
 * meeting_detail.
 */
public class Add_Calendar extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "Add_Calendar";
    /**
     * The attendee picker's lists: Assign_Users, Adapter_Assign_Users and Adapter_Assign_Groups
     * toggle the selection in place.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    /**
     * Static, so this screen and the attendee picker work on the same objects; loadAssignLists
     * clears and refills both lists on each onCreate.
     */
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();
    private Context context = this;
    private Activity activity = this;
    private TextView back, title, tv_date, tv_st, tv_et, tv_spnr_assign_users;
    private EditText et_meeting, et_client_name, et_agenda, et_reoccur, et_assign_respons;
    private CheckBox checkBox;
    private Button btn_save;
    private RecyclerView recycleview_users;
    private UserListAdapter userListAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * reassigned. Picked users come first, then picked groups.
     */
    private ArrayList<String> list_user_names = new ArrayList<>();
    private DBHelper mydb;
    /**
     * Null means add mode. It is set only when the stored meeting has a name, and save sends
     * meeting_id only when it is non-null.
     */
    private Model_TLI_Meeting model_meeting = null;
    /**
     * Dialog items, indexed by reoccur_id. When editing a repeating meeting, onCreate swaps this
     * for a five-item array.
     */
    private String[] reoccur_array = {"Never", "Daily", "Weekly", "Monthly"};
    /**
     * Stays -1 until loaded or picked, and validateAndSave refuses to save while it is negative.
     * Index 0..3 is sent as index + 1; index 4 is sent as "0".
     */
    private int reoccur_id = -1;
    /**
     * The responsible user's id as text. In add mode it stays empty until chosen, and an empty
     * value is not sent.
     */
    private String assign_responsibility = "";
    /**
     * Parallel lists: position i in names belongs to the id at position i. The responsibility
     * dialog reads both lists by the same index.
     */
    private ArrayList<String> responsibility_names = new ArrayList<>(), responsibility_ids = new ArrayList<>();
    /**
     * Comma-joined ids such as "4,9", rebuilt on each resume. An empty value makes save send the
     * fallback muser or mgroup instead.
     */
    private String selectedUserIds = "", selectedGroupIds = "";
    private boolean read_only = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_calendar);
        Application_Algn.getApp().trackScreenView("Add Calendar Meeting");
        mydb = new DBHelper(context);
        findById();

        // An empty Bundle stands in for missing extras, so every getString below returns null
        // instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Log.d("test--", TAG + "--from_activity--" + extras.getString("from_activity") + "--notification--"
                + extras.getString("notification") + "--action_broadcast--" + extras.getString("action_broadcast"));
        try {
            if (extras.getString("meeting_id") != null) {
                // A meeting_id that is not a number throws here and is caught below, leaving
                // model_meeting null so the screen opens in add mode.
                model_meeting = mydb.get_meeting_details(Integer.parseInt(extras.getString("meeting_id")));
                // An id that is not stored locally gives an empty model: the screen adds a new one.
                if (model_meeting.meeting_name == null)
                    model_meeting = null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Must run after model_meeting is settled, because it ticks the loaded meeting's members.
        loadAssignLists();

        if (model_meeting != null) {
            title.setText("Edit Meeting");
            et_meeting.setText(model_meeting.meeting_name);
            // Both a null client and the literal text "null" show as an empty field.
            et_client_name.setText(model_meeting.client != null && !model_meeting.client.equalsIgnoreCase("null") ? model_meeting.client : "");
            et_agenda.setText(model_meeting.agenda);
            tv_date.setText(model_meeting.date);
            tv_st.setText(model_meeting.start_time);
            tv_et.setText(model_meeting.end_time);
            checkBox.setChecked(model_meeting.check_availability == 1);
            // Kept so an edit sends the stored responsible user again even if the responsibility
            // dialog is never opened.
            assign_responsibility = Integer.toString(model_meeting.responsible_user_id);
            et_assign_respons.setText(model_meeting.responsible_user_name != null && !model_meeting.responsible_user_name.equalsIgnoreCase("null") ? model_meeting.responsible_user_name : "");
            // As in Wbs_Activity: a repeating meeting may also stop its recurrence (index 4, sent
            // as "0"); reoccurring_type 1..4 is Never..Monthly.
            if (model_meeting.reoccurring_type != 1)
                reoccur_array = new String[]{"Never", "Daily", "Weekly", "Monthly", "Reoccurrence Stop"};
            // Type 1 is checked first, so a non-repeating meeting shows "Never" even when its
            // recurrence status is 0. Example: type 3 with status 1 gives index 2, "Weekly". Type
            // 3 with status 0 gives index 4. A type outside 1..4 with a non-zero status leaves -1,
            // so the field stays blank and saving is blocked until a choice is made.
            if (model_meeting.reoccurring_type == 1) {
                reoccur_id = 0;
            } else if (model_meeting.meeting_reoccurring_status == 0) {
                reoccur_id = 4;
            } else if (model_meeting.reoccurring_type >= 2 && model_meeting.reoccurring_type <= 4) {
                reoccur_id = model_meeting.reoccurring_type - 1;
            }
            if (reoccur_id >= 0)
                et_reoccur.setText(reoccur_array[reoccur_id]);
            // An opened meeting is editable only when edit_calendar is true and field_action is
            // absent.
            read_only = extras.getString("field_action") != null || !extras.getBoolean("edit_calendar", false);
        } else {
            title.setText("Add Meeting");
            read_only = extras.getString("field_action") != null;
        }
        // Disabled views stop click handling, so only back stays active. The save button is hidden
        // as well.
        if (read_only) {
            title.setText("Meeting");
            et_meeting.setEnabled(false);
            et_client_name.setEnabled(false);
            et_agenda.setEnabled(false);
            tv_date.setEnabled(false);
            tv_st.setEnabled(false);
            tv_et.setEnabled(false);
            et_reoccur.setEnabled(false);
            et_assign_respons.setEnabled(false);
            tv_spnr_assign_users.setEnabled(false);
            checkBox.setEnabled(false);
            btn_save.setVisibility(View.GONE);
        }
    }

    private void findById() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        et_meeting = findViewById(R.id.et_meeting);
        et_client_name = findViewById(R.id.et_client_name);
        et_agenda = findViewById(R.id.et_agenda);
        tv_date = findViewById(R.id.tv_date);
        tv_st = findViewById(R.id.tv_st);
        tv_et = findViewById(R.id.tv_et);
        et_reoccur = findViewById(R.id.et_reoccur);
        et_assign_respons = findViewById(R.id.et_assign_respons);
        tv_spnr_assign_users = findViewById(R.id.tv_spnr_assign_users);
        checkBox = findViewById(R.id.checkBox);
        btn_save = findViewById(R.id.btn_save);
        recycleview_users = findViewById(R.id.recycleview_users);
        // The adapter is built once, over list_user_names; updateSelection refreshes it in place.
        recycleview_users.setLayoutManager(new LinearLayoutManager(context));
        userListAdapter = new UserListAdapter(this, list_user_names);
        recycleview_users.setAdapter(userListAdapter);

        back.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_st.setOnClickListener(this);
        tv_et.setOnClickListener(this);
        et_reoccur.setOnClickListener(this);
        et_assign_respons.setOnClickListener(this);
        tv_spnr_assign_users.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Rebuilds both picker lists from the app-wide users and groups with nothing selected, then
     * selects the loaded meeting's members.
     */
    private void loadAssignLists() {
        // The lists are cleared first because they are static and may still hold ticks from an
        // earlier screen.
        list_assign_users.clear();
        for (Model_Chat_list chat_user : Application_Algn.list_model_chat_list) {
            Model_Assign_Users model_assign_users = new Model_Assign_Users();
            model_assign_users.setId(chat_user.getId());
            model_assign_users.setUser_name(chat_user.getName());
            model_assign_users.setImage(chat_user.getImage());
            model_assign_users.setSelected(false);
            if (model_meeting != null && model_meeting.meetingMemberses_list != null) {
                for (Model_TLI_Meeting.MeetingMembers member : model_meeting.meetingMemberses_list) {
                    // Member ids are ints and chat user ids are strings, so both are compared as
                    // text.
                    if (Integer.toString(member.user_id).equalsIgnoreCase(chat_user.getId()))
                        model_assign_users.setSelected(true);
                }
            }
            list_assign_users.add(model_assign_users);
        }
        list_assign_groups.clear();
        for (Model_Group_List group : Application_Algn.list_model_group_list) {
            Model_Assign_Groups model_assign_groups = new Model_Assign_Groups();
            model_assign_groups.setId(group.getId());
            model_assign_groups.setGroup_name(group.getGroup_name());
            // Groups always start unticked, even when editing a meeting.
            model_assign_groups.setSelected(false);
            list_assign_groups.add(model_assign_groups);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // Runs after onCreate and again on return from the attendee picker, so picks made there
        // show here.
        updateSelection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    /**
     * Collects the picked users and groups: the attendee list, the ids sent on save, and the
     * choices for the responsible user (the picked users).
     */
    private void updateSelection() {
        // Everything derived from the ticks is rebuilt from scratch, so an unticked user also
        // drops out of the responsibility choices.
        list_user_names.clear();
        responsibility_names.clear();
        responsibility_ids.clear();
        selectedUserIds = "";
        selectedGroupIds = "";
        for (Model_Assign_Users user : list_assign_users) {
            if (user.getSelected()) {
                list_user_names.add(user.getUser_name());
                responsibility_names.add(user.getUser_name());
                responsibility_ids.add(user.getId());
                // A comma goes before every id after the first: ids 4 then 9 give "4,9".
                selectedUserIds += (selectedUserIds.length() > 0 ? "," : "") + user.getId();
            }
        }
        for (Model_Assign_Groups group : list_assign_groups) {
            if (group.isSelected()) {
                list_user_names.add(group.getGroup_name());
                // Groups are added to the shown names but not to the responsibility choices, so
                // only a user can be made responsible.
                selectedGroupIds += (selectedGroupIds.length() > 0 ? "," : "") + group.getId();
            }
        }
        userListAdapter.notifyDataSetChanged();
        // For example, two users and one group show "3 selected"; with nothing picked the text is
        // empty.
        tv_spnr_assign_users.setText(list_user_names.size() > 0 ? list_user_names.size() + " selected" : "");
    }

    @Override
    public void onClick(View v) {
        AppUtills.clickableFalse(v);
        // The current date and time seed the initial values of the date and time pickers.
        final Calendar calendar = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_date:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.AppTheme_dialog, pDateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Days before today cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
                datePickerDialog.show();
                break;
            case R.id.tv_st:
            case R.id.tv_et:
                // One listener serves both the start and end fields; target is the field that was
                // tapped.
                final TextView target = (TextView) v;
                new TimePickerDialog(this, R.style.AppTheme_dialog, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        target.setText(updateTime(hourOfDay, minute));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
                break;
            case R.id.et_reoccur:
                new AlertDialog.Builder(this).setTitle("REOCCUR").setItems(reoccur_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped position becomes reoccur_id directly. It can be 4 only when
                        // the five-item array is in use.
                        reoccur_id = which;
                        et_reoccur.setText(reoccur_array[which]);
                    }
                }).create().show();
                break;
            case R.id.et_assign_respons:
                // The choices come only from picked users, so this stays empty until the picker
                // has been used or a loaded meeting had members.
                if (responsibility_names.size() == 0) {
                    Snackbar.make(btn_save, "Please first select users!", Snackbar.LENGTH_LONG).show();
                    break;
                }
                new AlertDialog.Builder(this).setTitle("ASSIGN RESPONSIBILITY")
                        .setItems(responsibility_names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                et_assign_respons.setText(responsibility_names.get(which));
                                // The id at the same index as the tapped name.
                                assign_responsibility = responsibility_ids.get(which);
                            }
                        }).create().show();
                break;
            case R.id.tv_spnr_assign_users:
                // The picker edits the static lists, and updateSelection in onResume reads them
                // back.
                startActivity(new Intent(context, Assign_Users.class).putExtra("type", "calender"));
                overridePendingTransition(R.anim.bottom_up, 0);
                break;
            case R.id.btn_save:
                validateAndSave();
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int y, int m, int d) {
            // DatePicker months are zero-based. Day 5 with month index 2 becomes "05/03/" followed
            // by the year, matching the dd/MM/yyyy parse done on save.
            m = m + 1;
            tv_date.setTextColor(Color.BLACK);
            tv_date.setText((d < 10 ? "0" + d : "" + d) + "/" + (m < 10 ? "0" + m : "" + m) + "/" + y);
        }
    };

    /**
     * 24-hour time to the "hh:mm AM" text sent as time_start/time_end: 0:05 gives "12:05 AM",
     * 13:30 gives "01:30 PM".
     */
    private String updateTime(int hours, int mins) {
        String timeSet = hours >= 12 ? "PM" : "AM";
        // Hour 12 is left unchanged but still gets PM, since the PM test uses >= 12: 12:00 gives
        // "12:00 PM".
        if (hours > 12)
            hours -= 12;
        else if (hours == 0)
            hours = 12;
        return (hours < 10 ? "0" + hours : "" + hours) + ":" + (mins < 10 ? "0" + mins : "" + mins) + " " + timeSet;
    }

    private void validateAndSave() {
        // Checks run in order, and only the first failing one is reported. Name and agenda are
        // trimmed before the empty check; the picker fields are not.
        if (et_meeting.getText().toString().trim().isEmpty()) {
            et_meeting.requestFocus();
            et_meeting.setError("Please enter meeting name");
        } else if (et_agenda.getText().toString().trim().isEmpty()) {
            et_agenda.requestFocus();
            et_agenda.setError("Please enter agenda");
        } else if (tv_date.getText().toString().isEmpty()) {
            Snackbar.make(btn_save, "Please select date", Snackbar.LENGTH_LONG).show();
        } else if (tv_st.getText().toString().isEmpty()) {
            Snackbar.make(btn_save, "Please select start time", Snackbar.LENGTH_LONG).show();
        } else if (tv_et.getText().toString().isEmpty()) {
            Snackbar.make(btn_save, "Please select end time", Snackbar.LENGTH_LONG).show();
        } else if (reoccur_id < 0) {
            Snackbar.make(btn_save, "Please select reoccur", Snackbar.LENGTH_LONG).show();
        } else if (!AppUtills.isNetworkAvailable(this)) {
            Snackbar.make(btn_save, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        } else {
            save_Calender_Meeting();
        }
    }

    /**
     * Same request as Wbs_Activity's meeting save, for a normal meeting (origin_source "1",
     * meeting_type "0", wbs_id 0). An edit adds meeting_id and responsible_user_id. With no user
     * picked, muser is my own id; with no group, mgroup is "20".
     */
    private void save_Calender_Meeting() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (model_meeting != null)
                jsonObject.put("meeting_id", model_meeting.id);
            jsonObject.put("wbs_id", 0);
            jsonObject.put("origin_source", "1");
            jsonObject.put("meeting_type", "0");
            jsonObject.put("meeting_name", et_meeting.getText().toString().trim());
            // Example: index 2 ("Weekly") is sent as "3", and index 4 ("Reoccurrence Stop") is
            // sent as "0".
            jsonObject.put("reoccur", reoccur_id == 4 ? "0" : "" + (reoccur_id + 1));
            jsonObject.put("status", 1);
            Date date_ddMMyy = new SimpleDateFormat("dd/MM/yyyy").parse(tv_date.getText().toString().trim());
            // The date is shown as dd/MM/yyyy and sent as yyyy-MM-dd: "05/03/" plus a year becomes
            // that year followed by "-03-05".
            jsonObject.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date_ddMMyy));
            jsonObject.put("time_start", tv_st.getText().toString().trim());
            jsonObject.put("time_end", tv_et.getText().toString().trim());
            jsonObject.put("agenda", et_agenda.getText().toString().trim());
            jsonObject.put("client_name", et_client_name.getText().toString().trim());
            // On edit this is always sent, even when empty. On add it is sent only once a user has
            // been chosen.
            if (model_meeting != null || !assign_responsibility.equals(""))
                jsonObject.put("responsible_user_id", assign_responsibility);
            jsonObject.put("muser", selectedUserIds.length() > 0 ? selectedUserIds : Application_Algn.getSharedPreferences().getString("id", ""));
            jsonObject.put("mgroup", selectedGroupIds.length() > 0 ? selectedGroupIds : "20");
            jsonObject.put("check_availability", checkBox.isChecked() ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chosen before the request is sent, from whether this was an edit.
        final String saved_message = model_meeting != null ? "Updated Successfully" : "Saved Successfully";
        new Service_Call(context, "/meeting/save", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                // Success needs both HTTP 200 and a status of "1" in the body; any other status
                // shows the server's message.
                if (response.response_code == 200) {
                    try {
                        JSONObject respObj = new JSONObject(response.data);
                        if (respObj.getString("status").equalsIgnoreCase("1")) {
                            // Storing meeting_detail locally lets other screens that read the
                            // database see the new or changed meeting.
                            mydb.insertData_meeting(respObj.getJSONObject("meeting_detail"));
                            AppUtills.showAlertDialogOKSpinner(context, saved_message);
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, respObj.getString("message"));
                            Log.d("test--", "Error " + respObj.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", TAG + "--Exception--" + e);
                        AppUtills.showAlertDialogOKSpinner(context, "Not valid data from server.");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                    Log.d("test--", "Exception " + response.response_msg);
                }
            }
        });
    }
}
