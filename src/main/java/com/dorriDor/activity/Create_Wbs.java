/*
 * Shows a form to create a WBS, or to edit or delete an existing one, with a name, a start and end
 * date, and assigned users and groups. onCreate rebuilds the public static user and group
 * selection lists from Application_Algn with nothing selected. In edit mode it loads the record
 * named by the intent's id from DBHelper and marks its stored users as selected. On every resume,
 * updateTagViews turns the selected flags into tag chips and id arrays, and validateUser turns
 * those arrays into comma-separated id strings. Save and delete post to /user/savewbs through
 * Service_Call with status "1" or "0". When the server answers status "1", the returned wbs_list
 * goes to DBHelper and the screen closes.
 */
package com.dorriDor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.model.Model_Wbs_User_List;
import com.dorriDor.offlineData.ApplicationPreference;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.CustomUserGuide;
import com.dorriDor.utills.MaterialRippleLayout;
import com.dorriDor.utills.Tag;
import com.dorriDor.utills.TagClass;
import com.dorriDor.utills.TagView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for tv_sd, tv_ed and btn_save, and its onClick switch
 * handles them. Every other clickable view gets its own anonymous listener in setOnClickListener.
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("unused")
public class Create_Wbs extends AppCompatActivity implements OnClickListener {

    /**
     * Milliseconds. saveWbs compares this with SystemClock.uptimeMillis() minus mLastClickTime,
     * and drops a save that comes within 600 ms of that mark.
     */
    private static final long MIN_CLICK_INTERVAL = 600L;
    private final String TAG = "Create_Wbs";
    /**
     * These ids are passed to showDialog and switched on in onCreateDialog. The framework builds
     * the dialog for each id once and then reuses it.
     */
    static final int DIALOG_START_DATE = 0;
    static final int DIALOG_END_DATE = 1;
    Model_Setup_Wbs_First wbsSetup;
    private TextView back, tv_sd, tv_ed, title;
    private EditText et_wbs_name;
    private Button btn_save;
    private MaterialRippleLayout cancel_wbs;
    private LinearLayout il_et_wbs_name, il_tv_sd, il_tv_ed, il_tv_user, cancel_linear;
    private ScrollView tags_laoyut;
    private TextView text_blank;
    /**
     * Both fields point at this same instance. The anonymous listeners and service callbacks use
     * them because inside those classes this means the listener, not the activity.
     */
    private Context context = Create_Wbs.this;
    private Activity activity = Create_Wbs.this;
    /**
     * True only when the launching intent carries is_edit set to true. It picks the title, the
     * form prefill, the ownership checks and which API method saveWbs calls.
     */
    private boolean is_edit = false;
    /**
     * wbs_id stays "" unless the intent carries extras. onCreateDialog uses that emptiness to
     * decide whether to seed the pickers from the stored dates.
     */
    private String category_name = "", start_date = "", end_date = "", wbs_id = "";

    private DBHelper mydb = null;
    /**
     * findById parses these from the stored WBS dates in edit mode. They stay null when a stored
     * date is empty or fails to parse, and then the pickers start on the current date.
     */
    Date startDateValue = null, endDateValue = null;
    /**
     * These lists are static, so every instance of this screen shares them and other classes can
     * reach them. onCreate clears and refills them. updateTagViews reads their selected flags each
     * time the screen resumes.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    public static ArrayList<Model_Assign_Users> list_assign_users_filter = new ArrayList<>();
    public boolean isUserListUpdate = false;

    /**
     * updateTagViews fills this with the ids of the selected groups, in list order. It stays null
     * until a non-empty group list has been scanned at least once.
     */
    public String[] assign_group_ids;
    /**
     * After onCreate this field refers to the same list object as
     * Application_Algn.list_model_group_list. The empty list created here is replaced.
     */
    public static ArrayList<Model_Group_List> list_assign_List = new ArrayList<>();
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();
    public String user_id;
    /**
     * updateTagViews fills this with the ids of the selected users, in list order. validateUser
     * reads it to build selectedUserIds.
     */
    public String[] assign_user_ids1;
    private boolean flag_is_edit;
    private long mLastClickTime;
    /**
     * This flag is static, so it blocks saves from any instance of this screen. saveWbs sets it,
     * and the runnable posted by startTimer clears it 6000 ms later.
     */
    public static boolean isViewClicked;
    /**
     * validateUser rebuilds both strings on each resume. The three API methods then strip the
     * trailing comma from them in place before sending.
     */
    public String selectedUserIds = "", selectedGroupIds = "";


    List<Model_Wbs_User_List> wbs_user_list = new ArrayList<Model_Wbs_User_List>();
    /**
     * updateTagViews clears and rebuilds these three lists on every call. tag_names holds the user
     * names first, then the group names.
     */
    private ArrayList<String> user_list = new ArrayList<String>();
    private ArrayList<String> group_list = new ArrayList<String>();
    private ArrayList<String> tag_names = new ArrayList<String>();
    private ApplicationPreference sp;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wbs);

        // The database helper is created before anything else, because the edit branch below reads
        // the WBS record and its user list through it.
        mydb = new DBHelper(Create_Wbs.this);
        mydb.select_group_detail();

        // The lists are static, so clearing them here stops selections made on an earlier visit
        // from carrying over into this one.
        list_assign_users.clear();
        list_assign_groups.clear();

        Log.d("test--", TAG + "--list_model_chat_list--" + Application_Algn.list_model_chat_list.size());

        // Each chat-list entry becomes an assignable user with its id, name and image, and every
        // entry starts unselected.
        for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
            Model_Assign_Users model = new Model_Assign_Users();
            model.setId(Application_Algn.list_model_chat_list.get(i).getId());
            model.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
            model.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
            model.setSelected(false);
            list_assign_users.add(model);
        }
        // This copies the reference only. The loop below reads the application's group list and
        // builds separate Model_Assign_Groups rows, each unselected.
        list_assign_List = Application_Algn.list_model_group_list;
        for (int i = 0; i < list_assign_List.size(); i++) {
            Model_Assign_Groups model = new Model_Assign_Groups();
            model.setId(list_assign_List.get(i).getId());
            model.setGroup_name(list_assign_List.get(i).getGroup_name());
            model.setSelected(false);
            list_assign_groups.add(model);
        }

        // Any extras at all trigger the load, even when is_edit is false. In that case the fields
        // are filled but the screen still acts as create. The "id" extra must be a decimal integer
        // string, because Integer.parseInt throws NumberFormatException otherwise.
        if (getIntent() != null && getIntent().getExtras() != null) {
            is_edit = getIntent().getBooleanExtra("is_edit", false);
            wbs_id = getIntent().getExtras().getString("id");
            Log.d("idpass", wbs_id);
            wbsSetup = mydb.get_wbs_detiail(Integer.parseInt(wbs_id));
            user_id = Application_Algn.getSharedPreferences().getString("id", "");
            category_name = wbsSetup.wbs_name;
            start_date = wbsSetup.start_date;
            end_date = wbsSetup.end_date;
            Log.d("idsss", "" + wbsSetup.id + " " + wbsSetup.user_id);
        }

        // The order matters. setActionBar reads is_edit, so it follows the extras block. findById
        // binds the views that init then wires listeners to and toggles visibility on.
        setActionBar();

        findById();

        init();

    }

    /**
     * The title is HTML-colored text in two parts, grey and green. Only the first word changes, to
     * Edit or Create depending on is_edit.
     */
    private void setActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            if (is_edit) {
                mActionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Edit</font><font color='#81c784'> WBS</font>"));
            } else {
                mActionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Create</font><font color='#81c784'> WBS</font>"));
            }
        }
    }

    private void findById() {
        sp = new ApplicationPreference(this);
        // The user guide dialog appears whenever the preference getFirstTimeAddPlanning returns
        // false.
        if (!sp.getFirstTimeAddPlanning()) {
            CustomUserGuide.newInstance("fabPlus", getString(R.string.add_planning)).show(getSupportFragmentManager(), "MyDialogFragment");
        }
        et_wbs_name = (EditText) findViewById(R.id.et_wbs_name);
        back = (TextView) findViewById(R.id.back);
        tv_sd = (TextView) findViewById(R.id.tv_sd);
        tv_ed = (TextView) findViewById(R.id.tv_ed);
        btn_save = (Button) findViewById(R.id.btn_save);
        il_et_wbs_name = (LinearLayout) findViewById(R.id.il_et_wbs_name);
        il_tv_sd = (LinearLayout) findViewById(R.id.il_tv_sd);
        il_tv_ed = (LinearLayout) findViewById(R.id.il_tv_ed);
        il_tv_user = (LinearLayout) findViewById(R.id.il_tv_user);
        cancel_linear = (LinearLayout) findViewById(R.id.cancel_linear);
        cancel_wbs = (MaterialRippleLayout) findViewById(R.id.cancel_wbs);
        title = (TextView) findViewById(R.id.title);
        tags_laoyut = (ScrollView) findViewById(R.id.tags_laoyut);
        text_blank = (TextView) findViewById(R.id.text_blank);
        // tagGroup has to be bound here because updateTagViews, called further down in edit mode
        // and again from onResume, adds the chips to it.
        tagGroup = (TagView) findViewById(R.id.tag_group);

        if (is_edit) {

            et_wbs_name.setText(category_name);

            // Stored dates are parsed as yyyy-MM-dd with Locale.ENGLISH and shown as dd/MM/yyyy.
            // That is the same form the date pickers write and the API methods parse back.
            String dateFormate = "yyyy-MM-dd";
            DateFormat storedFormat = new SimpleDateFormat(dateFormate, Locale.ENGLISH);

            String PREFER_DATE_FORMAT = "dd/MM/yyyy";

            DateFormat shownFormat = new SimpleDateFormat(PREFER_DATE_FORMAT);
            String s_date = "";
            String e_date = "";
            // A parse failure on the start date jumps straight to the catch, so the end date is
            // left blank too. A blank field then makes saveWbs stop with its snackbar.
            try {
                if (start_date != null && !start_date.equals("")) {
                    startDateValue = storedFormat.parse(start_date);
                    s_date = shownFormat.format(startDateValue);
                }
                if (end_date != null && !end_date.equals("")) {
                    endDateValue = storedFormat.parse(end_date);
                    e_date = shownFormat.format(endDateValue);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_sd.setText(s_date);
            // Disabling tv_sd stops its click listener from firing, so in edit mode only the end
            // date can be re-picked.
            tv_sd.setEnabled(false);
            tv_ed.setText(e_date);

            // Mark the users already assigned to this WBS as selected
            wbs_user_list = mydb.get_Wbs_user_List(Integer.parseInt(wbs_id));
            if (wbs_user_list != null) {
                int size = wbs_user_list.size();
                if (size > 0) {
                    int user_size = list_assign_users.size(), i;

                    // For each stored user, this scans the assignable list for the first entry
                    // whose id matches ignoring case, marks it selected and breaks. Stored user
                    // ids that are not in the list are skipped. A stored user_id of 7 becomes the
                    // string "7" for the comparison.
                    for (int j = 0; j < size; j++) {
                        for (i = 0; i < user_size; i++) {
                            String user_id = wbs_user_list.get(j).user_id + "";

                            if (user_id.equalsIgnoreCase(list_assign_users.get(i).getId())) {
                                Model_Assign_Users assign_users = list_assign_users.get(i);
                                assign_users.setSelected(true);
                                list_assign_users.set(i, assign_users);
                                break;
                            }
                        }
                    }
                }
                // This runs only when get_Wbs_user_List returned a non-null list. onResume calls
                // updateTagViews again in every case.
                updateTagViews();
            }


        }


    }

    private ArrayList<TagClass> tagList;
    private TagView tagGroup;

    /**
     * getCurrentDateTime seeds the picker defaults before any dialog can open. In create mode the
     * delete row is always hidden.
     */
    private void init() {
        getCurrentDateTime();
        setOnClickListener();
        if (is_edit) {

            String userId = Application_Algn.getSharedPreferences().getString("id", "");
            // The current user owns the WBS when the "id" preference equals wbsSetup.user_id,
            // ignoring case. The owner sees the delete row and the save button. Anyone else sees
            // neither, and the name field can't take focus.
            if (userId.equalsIgnoreCase(wbsSetup.user_id)) {
                cancel_linear.setVisibility(View.VISIBLE);
            } else {
                cancel_linear.setVisibility(View.GONE);
            }

            if (userId.equalsIgnoreCase(wbsSetup.user_id)) {
                btn_save.setVisibility(View.VISIBLE);
                title.setText("Edit WBS");
                et_wbs_name.setFocusable(true);
            } else {
                btn_save.setVisibility(View.GONE);
                title.setText("Edit WBS");
                et_wbs_name.setFocusable(false);
            }
        } else {
            cancel_linear.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the edit request with wbs_id, title, both dates, the group and user lists and status
     * "1", then posts it to /user/savewbs. The post happens even if the try block fails. In that
     * case the request holds only the keys put before the failure.
     */
    private void call_edit_wbs_category_API() {
        JSONObject json_send_request = new JSONObject();
        try {
            String last = "";
            // This strips the trailing commas that validateUser leaves. With users "3,7," and
            // groups "5," the request carries "3,7" and "5". With no group picked, wbsgroups is
            // sent as "20". A list already trimmed by an earlier try is sent as it is.
            if (selectedGroupIds.endsWith(",")) {
                selectedGroupIds = selectedGroupIds.substring(0, selectedGroupIds.length() - 1);
            } else if (selectedGroupIds.length() <= 0) {
                selectedGroupIds = "20";
            }

            // These steps overwrite the selectedUserIds and selectedGroupIds fields. onResume
            // rebuilds both through validateUser, so the trimmed form lasts only until the screen
            // resumes again.
            last = selectedUserIds.substring(selectedUserIds.length() - 1);
            if (selectedUserIds.length() > 0 && last.equalsIgnoreCase(",")) {
                selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
            }
            json_send_request.put("wbs_id", wbs_id);
            json_send_request.put("wbs_title", et_wbs_name.getText().toString());

            String dateFormate2 = "yyyy-MM-dd";
            DateFormat storedFormat = new SimpleDateFormat(dateFormate2);
            String s_date = "", e_date = "";

            // The field text is read in the picker's dd/MM/yyyy form and written out as
            // yyyy-MM-dd. Unlike findById, these formatters use the default locale.
            Date StartDate = new SimpleDateFormat("dd/MM/yyyy").parse(tv_sd.getText().toString());
            s_date = storedFormat.format(StartDate);
            json_send_request.put("start_date", s_date);

            Date EndDate = new SimpleDateFormat("dd/MM/yyyy").parse(tv_ed.getText().toString());
            e_date = storedFormat.format(EndDate);

            json_send_request.put("end_date", e_date);
            json_send_request.put("wbsgroups", selectedGroupIds);
            json_send_request.put("wbsusers", selectedUserIds);
            json_send_request.put("status", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        new Service_Call(context, "/user/savewbs", json_send_request, true, new MyServiceListener() {

            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                // There are three outcomes. HTTP 200 with body status "1" stores the list and
                // closes the screen. HTTP 200 with any other status shows the server's message.
                // Any other HTTP code shows response_msg.
                if (response.response_code == 200) {

                    try {
                        JSONObject ObjJson = new JSONObject(response.data);

                        if (ObjJson.getString("status").equalsIgnoreCase("1")) {

                            try {
                                JSONArray jsonArray = new JSONArray();
                                try {
                                    jsonArray = ObjJson.getJSONArray("wbs_list");
                                    // The returned wbs_list is handed to
                                    // insertdata_wbs_data_multiple. If the key is missing, the
                                    // JSONException is only logged and success is still reported.
                                    mydb.insertdata_wbs_data_multiple(jsonArray);
                                } catch (JSONException e1) {
                                    Log.d("test--", "else case login --" + e1);
                                    e1.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtills.showAlertDialogOKSpinner(context, "Saved Successfully");
                            // The screen finishes right after the alert is shown. onStop then
                            // dismisses AppUtills.alertDialog if it is still showing.
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, ObjJson.getString("message"));
                            Log.d("test--", "Error " + ObjJson.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        // Any exception while parsing the body or reading its status or message
                        // ends up here and shows this fixed text.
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
     * Four different taps open Assign_Users with type "wbs" and the bottom_up animation: the user
     * row, the tag scroll area, the tag group and any single tag. On return, onResume redraws the
     * chips from the static lists. The back view only finishes the screen, and the cancel row asks
     * before deleting.
     */
    private void setOnClickListener() {

        tv_sd.setOnClickListener(this);
        tv_ed.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancel_wbs.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteDialog("img_cancel", "DELETE WBS");
            }
        });

        il_tv_user.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("test--", "Create_Wbs--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type", "wbs"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        tags_laoyut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("test--", "Create_Wbs--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type", "wbs"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        tagGroup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("test--", "Create_Wbs--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type", "wbs"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                Log.d("test--", "Create_Wbs--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type", "wbs"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }

        });
    }

    private int pYear, pMonth, pDay;

    /**
     * Calendar.MONTH is zero-based, which is the form DatePickerDialog expects. onCreateDialog may
     * overwrite these three fields with a stored date.
     */
    private void getCurrentDateTime() {
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * The date fields open their dialogs through showDialog. The save button logs an analytics
     * event and hides the keyboard before saveWbs runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_sd:
                showDialog(DIALOG_START_DATE);
                break;
            case R.id.tv_ed:
                showDialog(DIALOG_END_DATE);
                break;
            case R.id.btn_save:
                Application_Algn.getApp().trackEvent(getString(R.string.category_CreatePlanning), getString(R.string.action_savePlanning), getString(R.string.label_PlanningSaved));
                AppUtills.hideKeyboard(activity);
                saveWbs();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: name, start date, end date, network. The first one that fails
     * stops the save and shows its own message. The create and edit branches share the same
     * double-tap guards and differ only in which request method they call.
     */
    void saveWbs() {

        // uptimeMillis does not count time spent in deep sleep, which is fine for measuring a gap
        // between taps.
        long elapsedTime = SystemClock.uptimeMillis() - mLastClickTime;
        if (!et_wbs_name.getText().toString().isEmpty()) {

            if (!tv_sd.getText().toString().isEmpty()) {
                if (!tv_ed.getText().toString().isEmpty()) {
                    if (AppUtills.isNetworkAvailable(this)) {
                        if (is_edit) {
                            // A tap that lands within MIN_CLICK_INTERVAL of mLastClickTime is
                            // ignored without any message.
                            if (elapsedTime <= MIN_CLICK_INTERVAL) {
                                return;
                            }

                            // Once set, isViewClicked blocks any further save, and the button
                            // stays disabled until startTimer's runnable resets both 6000 ms
                            // later. This holds even if the request has already finished.
                            if (isViewClicked) {
                                return;
                            }
                            isViewClicked = true;
                            btn_save.setEnabled(false);
                            startTimer(btn_save);
                            call_edit_wbs_category_API();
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

                            add_wbs_category();

                        }
                    } else {
                        Snackbar.make(btn_save, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();

                    }
                } else {
                    tv_ed.requestFocus();
                    Snackbar.make(tv_ed, "Please select end date", Snackbar.LENGTH_LONG).show();
                }

            } else {
                tv_sd.requestFocus();
                Snackbar.make(tv_sd, "Please select start date", Snackbar.LENGTH_LONG).show();
            }

        } else {
            et_wbs_name.requestFocus();
            et_wbs_name.setError("Please enter wbs name");
        }
    }

    /**
     * Builds the create request and posts it to /user/savewbs. It trims the id lists the same way
     * as call_edit_wbs_category_API and handles the response the same way.
     */
    private void add_wbs_category() {

        JSONObject json_send_request = new JSONObject();
        try {

            String last = "";
            if (selectedGroupIds.endsWith(",")) {
                selectedGroupIds = selectedGroupIds.substring(0, selectedGroupIds.length() - 1);
            } else if (selectedGroupIds.length() <= 0) {
                selectedGroupIds = "20";
            }

            last = selectedUserIds.substring(selectedUserIds.length() - 1);
            if (selectedUserIds.length() > 0 && last.equalsIgnoreCase(",")) {
                selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
            }

            // There is no wbs_id key here. That missing key is the only difference from the edit
            // request body.
            json_send_request.put("wbs_title", et_wbs_name.getText().toString());

            String s_date = "", e_date = "";

            String dateFormate2 = "yyyy-MM-dd";
            DateFormat storedFormat = new SimpleDateFormat(dateFormate2);

            // If the date text does not parse as dd/MM/yyyy, the catch below skips end_date,
            // wbsgroups, wbsusers and status, and the partial request is still posted.
            Date StartDate = new SimpleDateFormat("dd/MM/yyyy").parse(tv_sd.getText().toString());
            s_date = storedFormat.format(StartDate);
            json_send_request.put("start_date", s_date);

            Date EndDate = new SimpleDateFormat("dd/MM/yyyy").parse(tv_ed.getText().toString());
            e_date = storedFormat.format(EndDate);

            json_send_request.put("end_date", e_date);
            json_send_request.put("wbsgroups", selectedGroupIds);
            json_send_request.put("wbsusers", selectedUserIds);
            json_send_request.put("status", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same three outcomes as the edit call: status "1" stores wbs_list and finishes, other
        // statuses show the server message, and other HTTP codes show response_msg.
        new Service_Call(context, "/user/savewbs", json_send_request, true, new MyServiceListener() {

            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                if (response.response_code == 200) {

                    try {
                        JSONObject ObjJson = new JSONObject(response.data);

                        if (ObjJson.getString("status").equalsIgnoreCase("1")) {

                            try {
                                JSONArray jsonArray = new JSONArray();
                                try {
                                    jsonArray = ObjJson.getJSONArray("wbs_list");
                                    mydb.insertdata_wbs_data_multiple(jsonArray);
                                } catch (JSONException e1) {
                                    Log.d("test--", "else case login --" + e1);
                                    e1.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            AppUtills.showAlertDialogOKSpinner(context, "Saved Successfully");
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, ObjJson.getString("message"));
                            Log.d("test--", "Error " + ObjJson.getString("message"));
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

    @Override
    protected Dialog onCreateDialog(int id) {

        Calendar cal = Calendar.getInstance();

        // showDialog creates each dialog only once per id and then reuses it, so the starting date
        // chosen here applies to the first opening only. When a loaded WBS has the stored date, the
        // picker starts on it; otherwise it starts on the date from getCurrentDateTime.
        switch (id) {
            case DIALOG_START_DATE:
                if (!wbs_id.equals("") && startDateValue != null) {
                    Log.d("test--", "..start_datetime--if");
                    cal.setTime(startDateValue);
                    pYear = cal.get(Calendar.YEAR);
                    pMonth = cal.get(Calendar.MONTH);
                    pDay = cal.get(Calendar.DATE);
                    Log.d("test--", "..start_datetime--if--" + pYear + "  --" + pMonth + "--" + pDay);
                }
                // This returns a new dialog only the first time. Later showDialog calls reuse it
                // along with whatever date the user last left in it.
                return new DatePickerDialog(this, R.style.AppTheme_dialog, pSDateSetListener, pYear, pMonth, pDay);

            // pYear, pMonth and pDay are shared with the start case. If the start dialog was
            // already built from startDateValue and endDateValue is null, the end picker starts on
            // the start date instead of today.
            case DIALOG_END_DATE:
                if (!wbs_id.equals("") && endDateValue != null) {
                    Log.d("test--", "..start_datetime--if");
                    cal.setTime(endDateValue);
                    pYear = cal.get(Calendar.YEAR);
                    pMonth = cal.get(Calendar.MONTH);
                    pDay = cal.get(Calendar.DATE);
                    Log.d("test--", "..start_datetime--if--" + pYear + "  --" + pMonth + "--" + pDay);
                }
                return new DatePickerDialog(this, R.style.AppTheme_dialog, pEDateSetListener, pYear, pMonth, pDay);
        }
        // Any id other than the two constants gets no dialog.
        return null;
    }

    /**
     * monthOfYear is zero-based, so one is added. Day and month are then zero-padded to two
     * digits. Day 5 with monthOfYear 2 gives "05/03/" followed by the year, which is the
     * dd/MM/yyyy form the API methods parse.
     */
    private DatePickerDialog.OnDateSetListener pSDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            int sel_month = monthOfYear + 1;
            String dd = "";
            if (dayOfMonth < 10) {
                dd = "0" + dayOfMonth;
            } else {
                dd = "" + dayOfMonth;
            }
            String mm = "";
            if (sel_month < 10) {
                mm = "0" + sel_month;
            } else {
                mm = "" + sel_month;
            }

            String set_date = dd + "/" + mm + "/" + year;

            // The text color is set to black whenever a date is picked.
            tv_sd.setTextColor(Color.BLACK);
            tv_sd.setText(set_date);

        }
    };

    /**
     * Same formatting as the start-date listener, but it writes to tv_ed.
     */
    private DatePickerDialog.OnDateSetListener pEDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int sel_month = monthOfYear + 1;
            String dd = "";
            if (dayOfMonth < 10) {
                dd = "0" + dayOfMonth;
            } else {
                dd = "" + dayOfMonth;
            }
            String mm = "";
            if (sel_month < 10) {
                mm = "0" + sel_month;
            } else {
                mm = "" + sel_month;
            }

            String set_date = dd + "/" + mm + "/" + year;

            tv_ed.setTextColor(Color.BLACK);
            tv_ed.setText(set_date);

        }
    };

    /**
     * This closes whatever dialog AppUtills.alertDialog holds if it is showing. The dialog is not
     * left open once this activity is no longer visible, including after the success alert
     * followed by finish.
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

    @SuppressWarnings("unused")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every item reports itself as handled. Only the home button does anything: it finishes with a
     * fade transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }

        return true;
    }

    /**
     * super.onBackPressed already finishes the activity. The hardware back key then also opens
     * DrawerNewActivity, unlike the back view and the home button, which only finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(context, DrawerNewActivity.class));
        finish();
    }

    /**
     * This runs after onCreate and again whenever the screen comes back from Assign_Users. The
     * chips and the id strings therefore reflect the selected flags in the static lists as they
     * are at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        updateTagViews();
        validateUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is the counterpart to the activityResumed call in onResume.
        Application_Algn.activityPaused();
    }

    /**
     * A Handler created with no arguments posts to the calling thread's looper, which here is the
     * main thread of the click. After 6000 ms it clears the static guard and re-enables the given
     * view.
     */
    private void startTimer(final View view) {
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isViewClicked = false;
                view.setEnabled(true);

            }
        }, 6000);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000 with RESULT_OK sets isUserListUpdate. Any other result leaves the
        // flag unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {

            isUserListUpdate = true;
        }
    }

    /**
     * Each list is scanned twice: first to collect names and count the selected entries, then to
     * fill an id array sized to that count. Users A (id "3", selected), B (not selected) and C (id
     * "7", selected) give user_list [A, C] and assign_user_ids1 {"3","7"}.
     */
    void updateTagViews() {

        tag_names.clear();
        user_list.clear();
        group_list.clear();
        // When the user list is null or empty, assign_user_ids1 is not touched and keeps its
        // previous value, which is null before the first fill.
        if (list_assign_users != null && list_assign_users.size() > 0) {
            int size_seclt_user = 0;
            int i = 0;

            for (Model_Assign_Users model : list_assign_users) {
                if (model.getSelected()) {
                    user_list.add(model.getUser_name());
                    size_seclt_user++;
                }
            }

            if (size_seclt_user > 0) {
                assign_user_ids1 = new String[size_seclt_user];
                i = 0;
                for (Model_Assign_Users model : list_assign_users) {
                    if (model.getSelected()) {
                        assign_user_ids1[i++] = model.getId();
                    }
                }
            } else {
                assign_user_ids1 = new String[0];
            }

        }

        if (list_assign_groups != null && list_assign_groups.size() > 0) {
            int size_seclt_group = 0;
            int i = 0;

            for (Model_Assign_Groups model : list_assign_groups) {
                if (model.isSelected()) {
                    group_list.add(model.getGroup_name());
                    size_seclt_group++;
                }
            }

            if (size_seclt_group > 0) {
                assign_group_ids = new String[size_seclt_group];
                i = 0;
                for (Model_Assign_Groups model : list_assign_groups) {
                    if (model.isSelected()) {
                        // Group ids are turned into strings by concatenating them with "", so
                        // validateUser can join them the same way as user ids.
                        assign_group_ids[i++] = model.getId() + "";
                    }
                }
            } else {
                assign_group_ids = new String[0];
            }

        }


        // User names come before group names. The scroll area with the chips shows only when there
        // is at least one name; otherwise the blank-state text shows.
        tag_names.addAll(user_list);
        tag_names.addAll(group_list);
        if (tag_names.size() > 0) {
            tags_laoyut.setVisibility(View.VISIBLE);
            text_blank.setVisibility(View.GONE);

        } else {
            tags_laoyut.setVisibility(View.GONE);
            text_blank.setVisibility(View.VISIBLE);
        }
        // setTags reads the tagList that prepareTags has just rebuilt, so they must run in this
        // order.
        prepareTags();
        setTags();
    }

    /**
     * Builds comma-terminated id lists from the arrays that updateTagViews fills. Ids {"3","7"}
     * give selectedUserIds "3,7," and groups {"5"} give selectedGroupIds "5,". With no user
     * selected, selectedUserIds is the current user's id alone, with no comma. With no group
     * selected, selectedGroupIds stays empty.
     * onResume runs updateTagViews first so these arrays are current when this reads them.
     */
    public void validateUser() {

        selectedUserIds = "";
        selectedGroupIds = "";
        JSONArray user_list_array = new JSONArray();
        if (assign_user_ids1 != null && assign_user_ids1.length > 0) {
            for (String user_id : assign_user_ids1) {
                user_list_array.put("" + user_id);
                selectedUserIds += user_id + ",";
            }
        } else {
            selectedUserIds = Application_Algn.getSharedPreferences().getString("id", "");
        }
        if (assign_user_ids1 != null && assign_user_ids1.length > 0) {
            user_list_array.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
        }
        if (assign_group_ids != null && assign_group_ids.length > 0) {
            for (String group_id : assign_group_ids) {
                user_list_array.put("" + group_id);
                selectedGroupIds += group_id + ",";
            }
        }
        if (assign_group_ids != null && assign_group_ids.length > 0) {
            user_list_array.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
        }
    }

    /**
     * The message argument becomes the dialog title. Confirming logs an event, calls deleteWbs and
     * closes the dialog. Cancelling logs an event, calls AppUtills.clickableFalse on the cancel
     * button and closes the dialog.
     */
    public void showDeleteDialog(String imageName, String message) {

        final Dialog dialog = new Dialog(Create_Wbs.this, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertdialog_delete);

        TextView tv_Title_CustomTileBar = (TextView) dialog.findViewById(R.id.tv_Title_CustomTileBar);
        TextView tv_reason_hint = (TextView) dialog.findViewById(R.id.tv_reason_hint);

        tv_Title_CustomTileBar.setText(message);

        Button btn_save = (Button) dialog.findViewById(R.id.btn_save_alert);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel_alert);
        tv_reason_hint.setText("Are you sure you want to delete this wbs?");

        btn_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent(getString(R.string.category_Save), getString(R.string.action_AlertSaved), getString(R.string.label_AlertAction));
                deleteWbs();
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent(getString(R.string.category_CancelAlert), getString(R.string.action_CancelAlert), getString(R.string.label_AlertActionCancel));
                AppUtills.clickableFalse(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the delete row in init's owner branch reaches this method, so wbsSetup has been loaded
     * in edit mode. The request carries the record id, both id lists and status "0", with no title
     * or dates.
     */
    public void deleteWbs() {

        JSONObject json_send_request = new JSONObject();
        try {
            String last = "";
            if (selectedGroupIds.endsWith(",")) {
                selectedGroupIds = selectedGroupIds.substring(0, selectedGroupIds.length() - 1);
            } else if (selectedGroupIds.length() <= 0) {
                selectedGroupIds = "20";
            }

            // The trimming here is the same as in the save methods, so a list like "3,7," is sent
            // as "3,7".
            last = selectedUserIds.substring(selectedUserIds.length() - 1);
            if (selectedUserIds.length() > 0 && last.equalsIgnoreCase(",")) {
                selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
            }
            json_send_request.put("wbs_id", wbsSetup.id);
            json_send_request.put("wbsusers", selectedUserIds);
            json_send_request.put("wbsgroups", selectedGroupIds);
            json_send_request.put("status", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A server status of "1" is handled exactly as for a save. It stores wbs_list, shows
        // "Saved Successfully" and finishes the screen.
        new Service_Call(context, "/user/savewbs", json_send_request, true, new MyServiceListener() {

            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                if (response.response_code == 200) {

                    try {
                        JSONObject ObjJson = new JSONObject(response.data);

                        if (ObjJson.getString("status").equalsIgnoreCase("1")) {

                            try {
                                JSONArray jsonArray = new JSONArray();
                                try {
                                    jsonArray = ObjJson.getJSONArray("wbs_list");
                                    mydb.insertdata_wbs_data_multiple(jsonArray);
                                } catch (JSONException e1) {
                                    Log.d("test--", "else case login --" + e1);
                                    e1.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtills.showAlertDialogOKSpinner(context, "Saved Successfully");
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, ObjJson.getString("message"));
                            Log.d("test--", "Error " + ObjJson.getString("message"));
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
        // This logs the request body that was handed to Service_Call.
        Log.d("jsondata", json_send_request.toString());
    }

    /**
     * Each call replaces tagList with one TagClass per name, in tag_names order. The name is
     * passed as both constructor arguments.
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
     * Each chip gets radius 10 and is marked deletable. Its color comes from TagClass.getColor
     * through Color.parseColor, which throws IllegalArgumentException on a string it can't parse.
     */
    private void setTags() {
        ArrayList<Tag> tags = new ArrayList<>();
        Tag tag;
        for (int i = 0; i < tagList.size(); i++) {
            tag = new Tag(tagList.get(i).getName());
            tag.setRadius(10f);
            tag.setLayoutColor(Color.parseColor(tagList.get(i).getColor()));
            tag.setDeletable(true);
            tags.add(tag);
        }
        tagGroup.addTags(tags);
    }
}
