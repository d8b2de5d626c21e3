/*
 * Runs the screen where a user writes an action point, picks a deadline date and time, assigns
 * users and groups, and saves it to the "/action/save" service. onCreate fills the static user and
 * group lists, binds the views and sets up listeners. onResume then turns the current selections
 * into tags, id arrays and the comma-joined str_user and str_group strings. On save, trySaveAction
 * checks the input and blocks repeat taps, and Add_Action_Points builds the JSON request; a
 * success response is stored locally through DBHelper and closes the screen. An optional "behalf"
 * user chosen through an EventBus event is looked up with "/user/appid", and the result is kept in
 * shared preferences that init and a successful save reset.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.MessageEvent;
import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Groups;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.ApplicationPreference;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;
import com.dorriDor.utills.CustomUserGuide;
import com.dorriDor.utills.Tag;
import com.dorriDor.utills.TagClass;
import com.dorriDor.utills.TagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so the save button, both deadline fields and the action field
 * all go through onClick(View).
 */
public class Add_Review_Action extends AppCompatActivity implements View.OnClickListener {
    private Context context = this;
    private Activity activity = this;
    private Button btn_save;
    private EditText et_action,et_user_behalf;
    private TextView tv_datepicker_deadline,tv_timepicker_deadline,back;
    /**
     * selected_time is written only by the time picker, in the "hh:mm AM/PM" form from
     * updateTime(), and is appended after the date in the deadline sent to the server.
     */
    private String assign_id = "",
            selected_time = "",
            meeting_type = "";
    private View hide_view;
    /**
     * Read from the starting intent with wbs_id. Which of the two is zero decides origin_source in
     * Add_Action_Points(), and both are also sent as strings.
     */
    private int meeting_id = 0;
    private int wbs_id;
    private String TAG = "Add_Review_Action";
    private DBHelper dbHelper = null;
    private LinearLayout il_et_action, il_et_user, il_behalf_user;

    private String[] assign_user_names = new String[0];
    private String[] assign_responsibility_id = new String[0];
    private String assign_responsibility = "";
    private boolean flag_is_edit = false;
    public String str_user = "",str_group = "";
    /**
     * Public and static, so they outlive this instance and other classes can reach them;
     * setActionBar() clears and refills them each time the screen is created.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    private ApplicationPreference applicationPreference;
    /**
     * setActionBar() points this at Application_Algn.list_model_group_list itself, so both names
     * share one list object rather than a copy.
     */
    public  static ArrayList<Model_Group_List> list_assign_List = new ArrayList<>();
    public static ArrayList<Model_Assign_Groups> list_assign_groups = new ArrayList<>();
    private RadioGroup radioGroupBehalf,radioGroupComplete;
    private RadioButton radio_behalf,radioapprove;
    private int selecte_behalf_Id, radio_select_id;

    static AlertDialog.Builder alertDialogBuilder;
    public static AlertDialog alertDialog;

    private EventBus bus = EventBus.getDefault();
    private ScrollView tags_laoyut ;
    private TextView text_blank;
    private TagView tagGroup;

    /**
     * Names of the selected users and groups. refreshAssignTags() rebuilds them and joins them,
     * users first, into tag_names for the tag view.
     */
    private ArrayList<String> user_list = new ArrayList<>();
    private ArrayList<String> group_list = new ArrayList<>();
    /**
     * Ids of the selected users and groups, rebuilt by refreshAssignTags() and turned into
     * str_user and str_group by validateUser().
     */
    private String[] assign_user_ids;
    private String[] assign_group_ids;
    private ArrayList<String> tag_names = new ArrayList<>();
    private ArrayList<TagClass> tagList;
    /**
     * Static, so the "save in progress" state is shared by every instance of this screen;
     * startTimer() sets it back to false six seconds after a save starts.
     */
    public  static boolean isViewClicked = false;
    private long mLastClickTime;

    // shows the picked deadline date as dd/MM/yyyy
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, so the stored month is one more than the value
            // passed in.
            monthOfYear++;

            // Day and month are padded to two digits; for example, day 5 with month index 2
            // becomes "05/03/" followed by the year. Add_Action_Points() parses this text back
            // with the same dd/MM/yyyy pattern.
            String sdate = (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/" + (monthOfYear < 10 ? "0" : "") + (monthOfYear) + "/" + year;

            tv_datepicker_deadline.setTextColor(Color.BLACK);
            tv_datepicker_deadline.setText(sdate);

        }
    };
    /**
     * The two dialog ids are the keys passed to showDialog() and matched in onCreateDialog();
     * MIN_CLICK_INTERVAL is in milliseconds.
     */
    private static final int DATE_DIALOG_ID = 0, ST_TIME_DIALOG_ID = 1, MIN_CLICK_INTERVAL = 600;
    /**
     * Seeded with the current date and time by getCurrentDateTime(); onCreateDialog() reads them
     * when it first builds each picker.
     */
    private int pYear, pMonth, pDay, hour, minute;

    // stores and shows the picked deadline time
    private TimePickerDialog.OnTimeSetListener endtTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            // Kept in the fields so that onCreateDialog() and updateTime() both work from the last
            // picked values.
            hour = hourOfDay;
            minute = minuteOfHour;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Stored separately from the TextView text because the request builds its deadline
            // from this field, not from the label.
            selected_time = updateTime(hour, minute);

            tv_timepicker_deadline.setText(updateTime(hour, minute));
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__review__action);
        Application_Algn.getApp().trackScreenView("Add Action");
        setActionBar();
        findById();
        init();
        // applicationPreference is created in init(), which has already run by this point, so it
        // can be read here.
        if (!applicationPreference.getFirstTimeAddAction()) {
            CustomUserGuide.newInstance("fabPlus", getString(R.string.add_action))
                    .show(getSupportFragmentManager(), "MyDialogFragment");
        }
    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Setup </font><font color='#81c784'>Action</font>"));
        }

        // dbHelper is first created here, and init() relies on that because setDropDown_user()
        // passes it on.
        dbHelper = new DBHelper(this);
        dbHelper.select_group_detail();

        // Clearing first keeps entries from an earlier screen out of the shared static lists
        // before they are refilled.
        list_assign_users.clear();
        list_assign_groups.clear();
        // setActionBar() runs from onCreate before init(), so the meeting id is read here too. With
        // a meeting the list holds its users; otherwise Application_Algn.list_model_chat_list with
        // nothing selected.
        meeting_id = getIntent().getExtras().getInt("meeting_id");
        if (meeting_id != 0) {
            List<Model_Assign_Users> list;
            try {
                list = dbHelper.get_all_meeting_users(meeting_id);
            } catch (Exception e) {
                Log.d("test--", TAG + "--exception in select get_all_meeting_users() method-- " + e);
                // If reading the meeting users fails, the loop below sees an empty list and no
                // users are offered.
                list = new ArrayList<>();
            }

            Log.d("test--", TAG + "--if list size--" + list.size());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Model_Assign_Users list_data = new Model_Assign_Users();
                    list_data.setId(list.get(i).getId());
                    list_data.setUser_name(list.get(i).getUser_name());
                    list_data.setImage(list.get(i).getImage());
                    // The selected flag is copied from the stored meeting users, so selections
                    // already saved for the meeting show as picked.
                    list_data.setSelected(list.get(i).getSelected());
                    list_assign_users.add(list_data);
                }
            }
        } else {
            Log.d("test--", TAG + "--else list size--" + Application_Algn.list_model_chat_list.size());
            if (Application_Algn.list_model_chat_list.size() > 0) {
                for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
                    Model_Assign_Users list_data = new Model_Assign_Users();
                    list_data.setId(Application_Algn.list_model_chat_list.get(i).getId());
                    list_data.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
                    list_data.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
                    list_data.setSelected(false);
                    list_assign_users.add(list_data);
                }
            }
        }

        list_assign_List = Application_Algn.list_model_group_list;

        // Each group is copied into a new Model_Assign_Groups with selected set to false, so every
        // group starts unselected on this screen.
        for (int i = 0; i < list_assign_List.size(); i++) {
            Model_Assign_Groups list_data = new Model_Assign_Groups();
            list_data.setId(list_assign_List.get(i).getId());
            list_data.setGroup_name(list_assign_List.get(i).getGroup_name());
            list_data.setSelected(false);
            list_assign_groups.add(list_data);
        }

        Log.d("test--", TAG + "--list size--" + list_assign_users.size());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                Application_Algn.getApp().trackEvent(getString(R.string.category_addAction), getString(R.string.Action_Save), getString(R.string.Label_SavedAction));
                trySaveAction();
                break;
            case R.id.tv_datepicker_deadline:
                // showDialog() builds the dialog through onCreateDialog() and reuses it on later taps.
                showDialog(DATE_DIALOG_ID);
                et_action.setCursorVisible(false);
                // Clears any earlier error mark on the date field as soon as the user opens the
                // picker.
                tv_datepicker_deadline.setError(null);
                break;
            case R.id.tv_timepicker_deadline:
                showDialog(ST_TIME_DIALOG_ID);
                break;
            case R.id.et_action:
                et_action.setCursorVisible(true);
                break;

        }
    }


    private void findById() {

        // findById() must run before init(), because init() reads the radio groups and sets
        // listeners on these views.
        tags_laoyut = (ScrollView) findViewById(R.id.tags_laoyut);
        text_blank  = (TextView) findViewById(R.id.text_blank);
        tagGroup = (TagView) findViewById(R.id.tag_group);
        et_user_behalf = (EditText) findViewById(R.id.et_user_behalf);
        btn_save = (Button) findViewById(R.id.btn_save);
        il_et_action = (LinearLayout) findViewById(R.id.il_et_action);
        il_et_user = (LinearLayout) findViewById(R.id.il_et_user);
        il_behalf_user = (LinearLayout) findViewById(R.id.il_behalf_user);
        tv_datepicker_deadline = (TextView) findViewById(R.id.tv_datepicker_deadline);
        tv_timepicker_deadline = (TextView) findViewById(R.id.tv_timepicker_deadline);
        et_action = (EditText) findViewById(R.id.et_action);
        back=(TextView)findViewById(R.id.back);
        hide_view = findViewById(R.id.hide_view);
        radioGroupBehalf = (RadioGroup)findViewById(R.id.radioGroupBehalf);
        radioGroupComplete = (RadioGroup)findViewById(R.id.radioGroupComplete);

        // Seeds the picker fields so that both dialogs open at the current date and time.
        getCurrentDateTime();

    }

    private void setDropDown_user() {
        DrawerNewActivity.setOffLineData_chat_action(dbHelper);

        // The user row, the tag scroll area, the tag view and each single tag all open the same
        // Assign_Users screen with type "action", sliding it up from the bottom.
        il_et_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type","action"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });

        tags_laoyut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type","action"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });

        tagGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type","action"));
                overridePendingTransition(R.anim.bottom_up, 0);
            }
        });

        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {

            @Override
            public void onTagClick(Tag tag, int position) {
                Log.d("test--", TAG + "--click--" + list_assign_users.size());
                startActivity(new Intent(context, Assign_Users.class).putExtra("type","action"));
                overridePendingTransition(R.anim.bottom_up, 0);

            }
        });
    }

    void refreshAssignTags(){
        // All three name lists are rebuilt from scratch, so tags that are no longer selected drop
        // out on each resume.
        tag_names.clear();
        user_list.clear();
        group_list.clear();

        if (list_assign_users != null && list_assign_users.size() > 0) {

            int length = 0;
            for (Model_Assign_Users item : list_assign_users) {
                // assign_id ends up holding the id of the last selected user in list order.
                if (item.getSelected()) {
                    user_list.add(item.getUser_name());
                    assign_id = item.getId();
                    length += 1;
                }
            }

            // A first pass counts the selected users to size the arrays, and a second pass fills
            // them; with users 4 and 9 selected, all three arrays become {"4","9"}.
            if (length > 0) {
                assign_user_names = new String[length];
                assign_responsibility_id = new String[length];
                assign_user_ids = new String[length];

                int j = 0;
                for (Model_Assign_Users item : list_assign_users) {
                    if (item.getSelected()) {
                        assign_user_names[j] = item.getUser_name();
                        assign_responsibility_id[j] = item.getId();
                        assign_user_ids[j] = item.getId();
                        j += 1;
                    }
                }

            } else {
                // With no user selected, the names and responsibility ids are emptied;
                // assign_user_ids is emptied only when flag_is_edit is false.
                assign_responsibility = "";
                assign_user_names = new String[0];
                assign_responsibility_id = new String[0];

                if (!flag_is_edit) {
                    assign_user_ids = new String[0];
                }
            }
        }

        // Works like the user block. If a list is empty, its arrays keep their previous values
        // because neither branch runs.
        if (list_assign_groups != null && list_assign_groups.size() > 0) {

            int length = 0;
            for (Model_Assign_Groups item : list_assign_groups) {
                if (item.isSelected()) {
                    group_list.add(item.getGroup_name());
                    length += 1;
                }
            }

            if (length > 0) {
                assign_group_ids = new String[length];
                int j = 0;
                for (Model_Assign_Groups item : list_assign_groups) {
                    if (item.isSelected()) {
                        // Group ids are turned into strings here so they can be joined by
                        // validateUser().
                        assign_group_ids[j] = "" + item.getId();
                        j += 1;
                    }
                }

            } else {
                assign_group_ids = new String[0];
            }
        }


        // Users come before groups, so user tags appear ahead of group tags.
        tag_names.addAll(user_list);
        tag_names.addAll(group_list);

        // The tag area and the blank-text placeholder are shown in turn, never both at once.
        if (tag_names.size()>0){
            tags_laoyut.setVisibility(View.VISIBLE);
            text_blank.setVisibility(View.GONE);
        } else {
            tags_laoyut.setVisibility(View.GONE);
            text_blank.setVisibility(View.VISIBLE);
        }

        // prepareTags() must come first, because setTags() reads the tagList it builds.
        prepareTags();
        setTags();
    }
    private void init() {

        // Resets the behalf data in shared preferences when the screen starts, so values left by
        // an earlier screen are not reused.
        Application_Algn.getSharedPreferences_respond_behalf().edit()
                .putBoolean("behalf", false)
                .putString("app_id", "")
                .putString("app_version", "")
                .putString("imei_no", "")
                .apply();

        // Reads the initially checked buttons, so Add_Action_Points() has a button to read even if
        // the user never changes either group.
        selecte_behalf_Id = radioGroupBehalf.getCheckedRadioButtonId();
        radio_behalf = (RadioButton)radioGroupBehalf.findViewById(selecte_behalf_Id);
        radio_select_id = radioGroupComplete.getCheckedRadioButtonId();
        radioapprove = (RadioButton)radioGroupComplete.findViewById(radio_select_id);

        // Registered here and unregistered in onDestroy(), so onEvent() gets MessageEvents only
        // while this screen exists.
        bus.register(this);

        applicationPreference=new ApplicationPreference(this);
        meeting_id = getIntent().getExtras().getInt("meeting_id");
        // wbs_id comes from the same extras; a missing key reads as 0, which counts as "no WBS"
        // when origin_source is chosen.
        wbs_id = getIntent().getExtras().getInt("wbs_id");
        setListener();
        setTextChangeListener();
        setDropDown_user();


    }

    private void setListener() {
        et_action.setOnClickListener(this);
        tv_datepicker_deadline.setOnClickListener(this);
        tv_timepicker_deadline.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        radioGroupBehalf.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button is looked up again on each change, so radio_behalf always
                // follows the current choice.
                selecte_behalf_Id = radioGroupBehalf.getCheckedRadioButtonId();
                radio_behalf = (RadioButton) radioGroupBehalf.findViewById(selecte_behalf_Id);

                // The choice is made by the button's visible text, so the behalf field appears
                // only when the label reads exactly "Yes".
                if (radio_behalf.getText().toString().equals("Yes")) {
                    il_behalf_user.setVisibility(View.VISIBLE);
                    hide_view.setVisibility(View.VISIBLE);
                } else{
                    il_behalf_user.setVisibility(View.GONE);
                    hide_view.setVisibility(View.GONE);
                }
            }
        });

        radioGroupComplete.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Keeps radioapprove on the currently checked button; Add_Action_Points() reads
                // its text for ad_completion.
                radio_select_id = radioGroupComplete.getCheckedRadioButtonId();
                radioapprove = (RadioButton) radioGroupComplete.findViewById(radio_select_id);

            }
        });

        et_user_behalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the behalf-user picker. The chosen user comes back to this screen only
                // through onEvent(), which fills this field.
                Intent intent = new Intent(Add_Review_Action.this, AssignUserBehalf.class);
                startActivity(intent);
            }
        });

    }

    private void setTextChangeListener() {
        et_action.addTextChangedListener(new MyTextWatcher(et_action));

    }

    /**
     * Runs on every text change through MyTextWatcher. Blank or whitespace-only text sets an error
     * on the field and moves focus back to it.
     */
    private boolean validation_Action() {
        if ((et_action.getText().toString().trim().isEmpty())) {
            et_action.setError("Please enter action!");
            AppUtills.requestFocus(et_action, activity);
            return false;
        }
        return true;
    }

    /**
     * Accepts any input; MyTextWatcher calls it for the et_user id.
     */
    private boolean validation_User() {
        return true;
    }

    void trySaveAction() {
        // An empty or blank field blocks the save here. The action text is trimmed when it is put
        // into the request.
        if (et_action.getText().toString().trim().isEmpty()) {

            et_action.requestFocus();
            et_action.setError("Please enter action!");

        } else if (tv_datepicker_deadline.getText().toString().isEmpty()) {

            // The deadline date and time checks test only whether the labels are empty, so any
            // non-empty text passes.
            Snackbar.make(btn_save, "Please select deadline date!", Snackbar.LENGTH_LONG).show();

        } else if (tv_timepicker_deadline.getText().toString().isEmpty()) {

            Snackbar.make(btn_save, "Please select deadline time!", Snackbar.LENGTH_LONG).show();

        } else {
            // Without a network the request is not sent and a snackbar reports it; the double-tap
            // guard below is not touched in that case.
            if (AppUtills.isNetworkAvailable(this)) {
                AppUtills.hideKeyboard(activity);
                /* ignore clicks within MIN_CLICK_INTERVAL ms of the last one */
                if (SystemClock.uptimeMillis() - mLastClickTime <= MIN_CLICK_INTERVAL) {
                    return;
                }

                // While a save is in progress, more taps return here without sending a second
                // request.
                if (isViewClicked) {
                    return;
                } else {
                    isViewClicked = true;
                    // The button stays disabled and the flag stays set until startTimer() clears
                    // them after six seconds, whatever the response.
                    btn_save.setEnabled(false);
                    startTimer(btn_save);
                }
                Add_Action_Points();
            } else {
                Snackbar.make(btn_save, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                DatePickerDialog dateDialog =
                        new DatePickerDialog(this, R.style.AppTheme_dialog,
                                pDateSetListener, pYear, pMonth, pDay);
                // The lower bound is set ten seconds before now, so today can still be picked but
                // earlier days cannot.
                dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
                return dateDialog;
            case ST_TIME_DIALOG_ID:
                TimePickerDialog timeDialog =
                        new TimePickerDialog(this, R.style.AppTheme_dialog, endtTimeSetListener, hour, minute, false);
                timeDialog.setTitle("");

                return timeDialog;
        }
        // Any id other than the two constants yields no dialog.
        return null;
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 gives "12".
     */
    private static String utilTime(int value) {

        if (value < 10) {
            return "0" + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Turns 24-hour values into 12-hour text: (17, 5) gives "05:05 PM", (0, 30) gives "12:30 AM",
     * and (12, 0) gives "12:00 PM".
     */
    private String updateTime(int hours, int mins) {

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

        return utilTime(hours) + ":" + utilTime(mins) + " " + timeSet;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow closes the screen, and every item reports as handled because the
        // method always returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    private void Add_Action_Points() {

        JSONObject jsonObject = new JSONObject();

        try {
            // origin_source follows from which ids are set: WBS only gives "3", both give "2",
            // meeting only gives "1", and neither gives "4".
            if (wbs_id != 0 && meeting_id == 0) {
                jsonObject.put("origin_source", "3");
            } else if (wbs_id != 0 && meeting_id != 0) {
                jsonObject.put("origin_source", "2");
            } else if (wbs_id == 0 && meeting_id != 0) {
                jsonObject.put("origin_source", "1");
            } else {
                jsonObject.put("origin_source", "4");
            }

            // validateUser() ends each selected id with a comma, so "4,9," is sent as "4,9". When
            // no user is selected, str_user holds the "id" preference value with no comma and is sent
            // unchanged.
            String last_char = str_user.substring(str_user.length() - 1);
            if (str_user.length() > 0 && last_char.equalsIgnoreCase(",")) {
                str_user = str_user.substring(0, str_user.length() - 1);
            }


            // A non-empty group list has a trailing comma, so "3,7," becomes "3,7". When no group
            // is selected, mgroup is sent as "20". A list already trimmed by an earlier try is
            // sent as it is.
            if (str_group.endsWith(",")) {
                str_group = str_group.substring(0, str_group.length() - 1);
            }else if (str_group.length() <= 0) {
                str_group = "20";
            }

            // The ids and the action text are sent as strings, while status, behalf_of_status and
            // ad_completion are sent as numbers.
            jsonObject.put("remark", "");
            jsonObject.put("muser", "" + str_user);
            jsonObject.put("mgroup", "" + str_group);
            jsonObject.put("action", "" + et_action.getText().toString().trim());
            // The dd/MM/yyyy label is parsed and written again as yyyy-MM-dd, followed by a space
            // and selected_time, such as " 05:30 PM".
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(tv_datepicker_deadline.getText().toString().trim());
            jsonObject.put("deadline", new SimpleDateFormat("yyyy-MM-dd").format(date) + " " + selected_time);
            jsonObject.put("meeting_id", "" + meeting_id);
            jsonObject.put("wbs_id", "" + wbs_id);
            jsonObject.put("status", 1);


            // With "Yes", both behalf fields carry the current user's "id" preference and
            // behalf_of_status is 1; with anything else, these three keys are left out.
            if (radio_behalf.getText().equals("Yes")){

                jsonObject.put("created_by_behalf_of", Application_Algn.getSharedPreferences().getString("id", ""));
                jsonObject.put("updated_by_behalf_of", Application_Algn.getSharedPreferences().getString("id", ""));
                jsonObject.put("behalf_of_status", 1);
            } else {
                radio_behalf.getText().equals("No");
            }

            // ad_completion is added only when the completion choice reads "Yes"; otherwise the
            // key is absent.
            if (radioapprove.getText().equals("Yes")){
                jsonObject.put("ad_completion", 1);
            } else {
                radioapprove.getText().equals("No");
            }

        } catch (Exception e) {
            // An exception here is only printed. The request below is still sent, with just the
            // fields put before the failure.
            e.printStackTrace();
        }

        // A new DBHelper is created before the call; the response handler uses it to store the
        // saved action.
        dbHelper = new DBHelper(this);
        // Service_Call posts the request and hands the response to getServiceData().
        new Service_Call(context, "/action/save", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                if (response.response_code == 200) {
                    // A successful HTTP response clears the behalf data, as init() does, so the
                    // next action does not reuse it.
                    Application_Algn.getSharedPreferences_respond_behalf().edit()
                            .putBoolean("behalf", false)
                            .putString("app_id", "")
                            .putString("app_version", "")
                            .putString("imei_no", "")
                            .apply();

                    Application_Algn.getApp().trackEvent("Add New Action", "Insert Action", "Add New Action");
                    try {
                        JSONObject jsonObject = new JSONObject(response.data);
                        Log.d("data", jsonObject.toString());
                        // HTTP 200 alone is not success: only a "status" of "1" stores
                        // action_detail locally and closes the screen. Any other status shows the
                        // server's "message" instead.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            JSONObject action_detail = jsonObject.getJSONObject("action_detail");
                            dbHelper.insertData_action_point(action_detail);
                            AppUtills.showAlertDialogOKSpinner(context, "Saved Successfully");
                            // Finishes the activity right after showing the dialog, so the screen
                            // is gone once the save succeeds.
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            Log.d("test--", "Error " + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        AppUtills.showAlertDialogOKSpinner(context, "Action Save Error");
                        e.printStackTrace();
                    }
                } else {
                    // Non-200 responses show response_msg, and nothing is stored.
                    AppUtills.showAlertDialogOKSpinner(context, response.response_msg);
                    Log.d("test--", "Exception " + response.response_msg);
                }
            }
        });
    }

    /**
     * Holds the view it watches and chooses the validation by that view's id in
     * afterTextChanged().
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Validation runs after each edit, so the error mark updates while the user types.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_action:
                    validation_Action();
                    break;
                case R.id.et_user:
                    validation_User();
                    break;
            }
        }
    }

    /**
     * Captures the current year, month (zero-based, as DatePickerDialog expects), day, hour and
     * minute as the pickers' starting values.
     */
    private void getCurrentDateTime() {

        final Calendar calendar = Calendar.getInstance();
        pYear = calendar.get(Calendar.YEAR);
        pMonth = calendar.get(Calendar.MONTH);
        pDay = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }


    @Override
    public void onBackPressed() {
        // The activity is already finishing when the keyboard is hidden; any exception from that
        // call is only printed.
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies Application_Algn before the tags and id strings are rebuilt.
        Application_Algn.activityResumed();
        // The order matters here. refreshAssignTags() rebuilds assign_user_ids and
        // assign_group_ids from the static lists, which Assign_Users may have changed, and
        // validateUser() then turns those arrays into str_user and str_group.
        refreshAssignTags();
        validateUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    /**
     * Clears the save guard and enables the button again 6000 ms after the save starts, whether or
     * not the request has finished.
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
     * Rebuilds str_user and str_group from scratch. With ids 4 and 9 selected, str_user becomes "4,9,". With
     * no selection, str_user becomes the "id" preference value. With no groups, str_group stays "".
     */
    public void validateUser() {


        str_user = "";
        str_group = "";
        JSONArray member_ids = new JSONArray();
        if (assign_user_ids != null && assign_user_ids.length > 0) {
            for (String item : assign_user_ids) {
                member_ids.put("" + item);
                str_user = str_user + item + ",";
            }

        } else {
            str_user = Application_Algn.getSharedPreferences().getString("id", "");
        }

        if (assign_user_ids != null && assign_user_ids.length > 0) {
            member_ids.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
        }

        if (assign_group_ids != null && assign_group_ids.length > 0) {
            for (String item : assign_group_ids) {
                member_ids.put("" + item);
                str_group = str_group+item + ",";
            }
        }

        if (assign_group_ids != null && assign_group_ids.length > 0) {
            member_ids.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy(), matching the register() call in init(), so the bus
        // no longer holds this activity.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        et_user_behalf.setText(event.mMessage2);
        getbehalfData(event.mMessage1);
    }

    /**
     * Posts {"user_id": user_id} to "/user/appid". On HTTP 200 it stores the returned id and
     * imei_no with behalf set to true in the respond_behalf preferences.
     */
    public void  getbehalfData(String user_id){
        JSONObject jsonObject=new JSONObject();
        try
        {
            jsonObject.put("user_id",user_id);
        }catch (Exception e){
            e.printStackTrace();
        }
        new Service_Call(context, "/user/appid", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                // Non-200 responses are ignored, and the preferences keep whatever they held
                // before.
                if (response.response_code == 200) {
                    try {
                        JSONObject json_response = new JSONObject(response.data);
                        // The payload's "data" value is read as a string and parsed a second time
                        // as a separate JSON object.
                        JSONObject json_data = new JSONObject(json_response.getString("data"));

                        String app_id = json_data.getString("id");
                        // app_version is always stored as an empty string; only app_id and imei_no
                        // come from the response.
                        String app_version = "";
                        String imei_no = json_data.getString("imei_no");

                        Application_Algn.getSharedPreferences_respond_behalf().edit()
                                .putBoolean("behalf", true)
                                .putString("app_id", app_id)
                                .putString("app_version", app_version)
                                .putString("imei_no", imei_no)
                                .apply();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Builds one TagClass per tag name, passing the name as both constructor arguments.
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

    private void setTags() {
        ArrayList<Tag> tags = new ArrayList<>();

        for (int i = 0; i < tagList.size(); i++) {
            final Tag tag = new Tag(tagList.get(i).getName());
            tag.setRadius(10f);
            // The TagClass color string goes through Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse.
            tag.setLayoutColor(Color.parseColor(tagList.get(i).getColor()));
            tag.setDeletable(true);
            tags.add(tag);
        }
        // Each built tag has rounded corners and can be deleted, and all of them are passed to the
        // tag view in one addTags() call.
        tagGroup.addTags(tags);
    }

}
