/*
 * Shows one meeting's action screen, loaded from the local database by the meeting id passed in
 * the launching intent. onCreate binds the views, init reads the intent extras, and getOffLineData
 * fills the header and calls setSnozeandCancelIcon, which greys or enables the tile icons. The
 * icons depend on the meeting's progress status and on whether the signed-in user is the meeting's
 * creator or responsible user. Each tile click either opens another activity with meeting extras
 * or shows a dialog. The snooze and cancel dialogs post to the server, store the returned meeting
 * in the local database on success, and then close this screen.
 */
package com.dorriDor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Setup_calendar;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that handles its own tile clicks: setOnClickListener registers this instance on each
 * tile CardView, so every tile click arrives in onClick and is routed by view id.
 */
public class SetUp_Meeting extends AppCompatActivity implements View.OnClickListener  {

    private final String TAG = "SetUp_Meeting";
    private TextView txt_sub_title , back,text_meeting_name;

    /**
     * Both fields hold this activity. Anonymous listeners further down use them, because inside a
     * listener `this` would mean the listener.
     */
    private Context context = this;
    private Activity activity = this;

     private CardView ll_agenda, ll_action_point, ll_edit_schedule,
     ll_cancel,ll_snooze,ll_capture_info, ll_review_last_action, ll_availability_point, ll_review_customer_info;

    private TextView tv_capture_info, tv_snooze, tv_cancel, tv_edit_schedule, tv_action_points, tv_availability_points;
    private ImageView iv_snooze,iv_cancel,iv_edit_schedule,iv_capture_info,iv_action_points;

    private Spinner nationality_spnr;
    private TextView tv_nationality_spnr;

    /**
     * Labels for the snooze duration picker, in 15-minute steps from 15 to 300 minutes. The chosen
     * index becomes minutes as (index + 1) * 15. For example, index 3 ("1 hour") gives 60, and
     * index 19 ("5 hours") gives 300, so the order of this array must stay in 15-minute steps.
     */
    private String hours_ar[] = {"15 minutes", "30 minutes", "45 minutes",  "1 hour",  "1 hour 15 minutes",
            "1 hour 30 minutes", "1 hour 45 minutes", "2 hours", "2 hours 15 minutes", "2 hours 30 minutes",
                "2 hours 45 minutes", "3 hours", "3 hours 15 minutes", "3 hours 30 minutes", "3 hours 45 minutes",
                "4 hours", "4 hour 15 minutes", "4 hours 30 minutes", "4 hours 45 minutes", "5 hours"
    };
    private ActionBar actionBar = null;

    /**
     * Minutes chosen in the snooze picker, kept as a decimal string such as "45". It is a field,
     * so a value from an earlier dialog stays set until the picker is used again.
     */
    private String selected_minutes = "";


    private AlertDialog alertDialog;
    private String start_time = "";
    private String end_time = "";
     private Model_TLI_Meeting model_meeting;
    /**
     * Id of the signed-in user, parsed from the "id" shared preference, or 0 when that preference
     * is empty. It is compared with creator_user_id and responsible_user_id both for the icon
     * colours and for the permission checks in onClick.
     */
    private int own_user_id;
    private int creator_user_id, responsible_user_id;


    /**
     * meeting_id and meeting_type come from the intent extras. Routing in setEditSchedule uses the
     * loaded model's meeting_type, while meeting_id is used for the database lookup and the server
     * requests.
     */
    private int meeting_id,meeting_type;

       private DBHelper mydb;

    /**
     * The order matters: the layout must be set before findById, and findById must run before
     * init, because init attaches listeners to the found views and getOffLineData writes into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_ubs_new);
        // Reports this screen under the name "Setup Meeting" to the application's tracking helper.
        Application_Algn.getApp().trackScreenView("Setup Meeting");
        findById();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        init();
    }

    /**
     * Looks up every view this screen touches and stores it in a field. If an id is missing from
     * the layout the field stays null, and the later setText or setOnClickListener calls on it
     * throw.
     */
    private void findById() {
        tv_edit_schedule = (TextView) findViewById(R.id.tv_edit_schedule);
        tv_snooze = (TextView) findViewById(R.id.tv_snooze);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_action_points = (TextView) findViewById(R.id.tv_action_points);
        tv_availability_points = (TextView) findViewById(R.id.tv_availability_points);
        tv_capture_info = (TextView) findViewById(R.id.tv_capture_info);
        tv_action_points = (TextView) findViewById(R.id.tv_action_points);

        iv_edit_schedule = (ImageView) findViewById(R.id.iv_edit_schedule);
        iv_snooze = (ImageView) findViewById(R.id.iv_snooze);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_capture_info = (ImageView) findViewById(R.id.iv_capture_info);
        iv_action_points = (ImageView) findViewById(R.id.iv_action_points);


        // Typeface.createFromAsset throws a RuntimeException if the font file is not in the app's
        // assets, which would fail onCreate.
        Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        txt_sub_title = (TextView) findViewById(R.id.txt_sub_title);
        back = (TextView) findViewById(R.id.back);
        txt_sub_title.setTypeface(lightFont);

        nationality_spnr = (Spinner) findViewById(R.id.nationality_spnr);
        tv_nationality_spnr = (TextView) findViewById(R.id.tv_nationality_spnr);

        ll_agenda = (CardView) findViewById(R.id.ll_agenda);
        ll_action_point = (CardView) findViewById(R.id.ll_action_point);
        ll_edit_schedule = (CardView) findViewById(R.id.ll_edit_schedule);
        ll_snooze = (CardView) findViewById(R.id.ll_snooze);
        ll_cancel = (CardView) findViewById(R.id.ll_cancel);
        ll_capture_info = (CardView) findViewById(R.id.ll_capture_info);
        ll_review_customer_info = (CardView) findViewById(R.id.ll_review_customer_info);
        ll_review_last_action = (CardView) findViewById(R.id.ll_review_last_action);
        ll_availability_point = (CardView) findViewById(R.id.ll_availability_point);

        text_meeting_name = (TextView) findViewById(R.id.text_meeting_name);
        Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        text_meeting_name.setTypeface(regularFont);
    }

    /**
     * Creates the database helper before anything reads from it, then registers the tile
     * listeners. The meeting is loaded and the back view is wired only when the intent carries
     * extras; otherwise model_meeting stays null.
     */
    @SuppressLint("LongLogTag")
    private void init() {
        mydb = new DBHelper(context);
        setOnClickListener();
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            // Bundle.getInt returns 0 for a missing key, so a launch without "meeting_id" looks up
            // meeting 0.
            meeting_id = getIntent().getExtras().getInt("meeting_id");
            meeting_type =  getIntent().getExtras().getInt("meeting_type");
            getOffLineData();
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }


    }

    /**
     * Sets the grey or active look of the tiles from model_meeting.meeting_progress_staus and the
     * user's role. This changes only images and text colours; onClick runs its own status and role
     * checks. The responsible-user branch is tested before the creator branch, so a user who is
     * both gets the responsible-user look.
     */
    private void setSnozeandCancelIcon(){
        // Status 1: snooze is active for every user. Edit schedule is active for the responsible
        // user and the creator. Cancel is active only on the creator branch. Capture info and
        // action points are greyed for everyone.
        if (model_meeting.meeting_progress_staus == 1){
            if(own_user_id == responsible_user_id){
                iv_snooze.setImageResource(R.drawable.snooz);
                tv_snooze.setTextColor(context.getResources().getColor(R.color.dark_green_new));

                iv_cancel.setImageResource(R.drawable.cancle_grey);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_edit_schedule.setImageResource(R.drawable.schedule);
                tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.dark_green_new));
            }else if(own_user_id == creator_user_id){
                iv_snooze.setImageResource(R.drawable.snooz);
                tv_snooze.setTextColor(context.getResources().getColor(R.color.dark_green_new));

                iv_cancel.setImageResource(R.drawable.cancle);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.dark_green_new));

                iv_edit_schedule.setImageResource(R.drawable.schedule);
                tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.dark_green_new));
            }else {
                iv_snooze.setImageResource(R.drawable.snooz);
                tv_snooze.setTextColor(context.getResources().getColor(R.color.dark_green_new));

                iv_cancel.setImageResource(R.drawable.cancle_grey);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_edit_schedule.setImageResource(R.drawable.schedule_grey);
                tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.light_block_grey));
            }
            iv_capture_info.setImageResource(R.drawable.capture_infogrey);
            tv_capture_info.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_action_points.setImageResource(R.drawable.action_pointgrey);
            tv_action_points.setTextColor(context.getResources().getColor(R.color.light_block_grey));

        }else if(model_meeting.meeting_progress_staus == 3){
            if(own_user_id == responsible_user_id){
                iv_snooze.setImageResource(R.drawable.snooz_grey);
                tv_snooze.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_cancel.setImageResource(R.drawable.cancle_grey);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_edit_schedule.setImageResource(R.drawable.schedule_grey);
                tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.light_block_grey));
            }else if(own_user_id == creator_user_id){
                iv_snooze.setImageResource(R.drawable.snooz_grey);
                tv_snooze.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_cancel.setImageResource(R.drawable.cancle_grey);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_edit_schedule.setImageResource(R.drawable.schedule_grey);
                tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.light_block_grey));
            }else {
                iv_snooze.setImageResource(R.drawable.snooz_grey);
                tv_snooze.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_cancel.setImageResource(R.drawable.cancle_grey);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_edit_schedule.setImageResource(R.drawable.schedule_grey);
                tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_capture_info.setImageResource(R.drawable.capture_infogrey);
                tv_capture_info.setTextColor(context.getResources().getColor(R.color.light_block_grey));

                iv_action_points.setImageResource(R.drawable.action_point);
                tv_action_points.setTextColor(context.getResources().getColor(R.color.dark_green_new));
            }
        }else if(model_meeting.meeting_progress_staus == 2){
            iv_snooze.setImageResource(R.drawable.snooze_disable);
            tv_snooze.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_cancel.setImageResource(R.drawable.cancle_grey);
            tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_edit_schedule.setImageResource(R.drawable.schedule_grey);
            tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_capture_info.setImageResource(R.drawable.capture_infogrey);
            tv_capture_info.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_capture_info.setImageResource(R.drawable.capture_infogrey);
            tv_capture_info.setTextColor(context.getResources().getColor(R.color.light_block_grey));

        }else{
            // Left empty on purpose for the responsible user and the creator, so capture info
            // keeps its layout look for them.
            if(own_user_id == responsible_user_id || own_user_id == creator_user_id){

            }else {
                iv_capture_info.setImageResource(R.drawable.capture_infogrey);
                tv_capture_info.setTextColor(context.getResources().getColor(R.color.light_block_grey));
            }
            iv_snooze.setImageResource(R.drawable.snooz_grey);
            tv_snooze.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_cancel.setImageResource(R.drawable.cancle_grey);
            tv_cancel.setTextColor(context.getResources().getColor(R.color.light_block_grey));

            iv_edit_schedule.setImageResource(R.drawable.schedule_grey);
            tv_edit_schedule.setTextColor(context.getResources().getColor(R.color.light_block_grey));
        }
    }

    @Override
    public void onClick(View v) {
        // AppUtills.clickableFalse is applied to every clicked view before dispatch; its effect on
        // the view is defined in AppUtills.
        AppUtills.clickableFalse(v);
        switch (v.getId()) {
            case R.id.ll_agenda:
                Application_Algn.getApp().trackEvent(getString(R.string.category_agenda), getString(R.string.action_agenda), getString(R.string.label_agenda));

                setReviewAgenda();
                break;
            case R.id.ll_action_point:

                Application_Algn.getApp().trackEvent("SetUp Action", "Move to Action Page ", "Action Edited");

                // The add ("plus") button on the action review screen is requested only for
                // statuses 3 and 4; every other status sends false.
                boolean is_show_plus_btn = false;
                if(model_meeting.meeting_progress_staus == 3 || model_meeting.meeting_progress_staus == 4){
                    is_show_plus_btn = true;
                }

                // Review_Action receives its flags as the strings "true", while is_show_plus_btn
                // is a boolean extra and the ids are ints. The receiving screen has to read each
                // key with the matching type.
                Intent i = new Intent(context, Review_Action.class);
               if(model_meeting!=null) {
                    i.putExtra("title_name", "true");
                   i.putExtra("is_add_btn_show", "true");
                   i.putExtra("is_show_plus_btn", is_show_plus_btn);
                   i.putExtra("from_activity", "setup_meeting");
                   i.putExtra("meeting_id", model_meeting.id);
                   i.putExtra("wbs_id", model_meeting.wbs_id);

                }
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_edit_schedule:

                Application_Algn.getApp().trackEvent(getString(R.string.categrory_editSchedule), getString(R.string.action_editSchedule), getString(R.string.label_editSchedule));

                setEditSchedule();
                break;
            case R.id.ll_capture_info:

                Application_Algn.getApp().trackEvent("SetUp Capture Info", "Move to Capture Info Dialog ", "Capture Info Dialog Edited");
                // Capture info opens only when the status is 3 or 4 and the user is the
                // responsible user or the creator. In every other case the click is tracked but
                // nothing opens.
                if(model_meeting.meeting_progress_staus == 3 || model_meeting.meeting_progress_staus == 4){
                    if(own_user_id == responsible_user_id || own_user_id == creator_user_id)
                        setCaptureInformation();
                }
                break;
            case R.id.ll_review_last_action:

                Application_Algn.getApp().trackEvent("Review Last Action", "Move to Review Last Action Page ", "Review Last Action");

                setReviewLastAction();
                break;
            case R.id.ll_availability_point:
                Application_Algn.getApp().trackEvent("Availability", "Move to Availability Page(Meting User) ", "User Avaliability");

                // Passes the meeting_id read from the intent, not model_meeting.id; the two are
                // the same when the database lookup succeeded.
                startActivity(new Intent(context, Meeting_User_Availability_Activity.class)
                        .putExtra("meeting_id", meeting_id)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                );
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_review_customer_info:

                Application_Algn.getApp().trackEvent("Customer Info", "Move to Customer Info Complaint Page ", "Review Customer Info Complaint Page");

                setReviewCustomerInformation();
                break;
            case R.id.ll_snooze:
                Application_Algn.getApp().trackEvent(getString(R.string.category_Alarm), getString(R.string.action_Alarm), getString(R.string.label_Alarm));

                // Snooze is allowed only at status 1, with no role check, which matches the
                // status-1 icon rules.
                if(model_meeting.meeting_progress_staus == 1){
                    setSnooze();
                }
                break;
            case R.id.ll_cancel:

                Application_Algn.getApp().trackEvent("SetUp Cancel Dialog", "Move to Cancel Dialog ", "Cancel Dialog Edited");

                // Cancel needs status 1 and either the responsible user or the creator.
                if(model_meeting.meeting_progress_staus == 1){
                    if(own_user_id == responsible_user_id || own_user_id == creator_user_id)
                        setCancel();
                }
                break;
          // These three cases act on the alertDialog field. They open the order screens with empty
          // strings for meeting_id, client_name and meeting_type, unlike the capture info dialog,
          // which passes the meeting's real values.
          case R.id.btn_no_alert:
                dismissAlertDialog();
                startActivity(new Intent(context, Place_order_no.class)
                        .putExtra("is_btn_visible", true)
                        .putExtra("meeting_id", "")
                        .putExtra("client_name", "")
                        .putExtra("meeting_type", "")
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
           case R.id.btn_yes_alert:
                dismissAlertDialog();
                startActivity(new Intent(context, Place_order_yes.class)
                        .putExtra("is_btn_visible", true)
                        .putExtra("meeting_id", "")
                        .putExtra("client_name", "")
                        .putExtra("meeting_type", "")
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btn_cancel_alert:
                dismissAlertDialog();
                break;
            case R.id.btn_save_alert:
                dismissAlertDialog();
                break;
        }
    }

    private String wbs_name = "";

    /**
     * Loads the meeting row for meeting_id and derives the screen's shared state from it: the user
     * and role ids, start and end times, and the header texts. The icon pass runs only after both
     * role ids are assigned, because it compares them with own_user_id.
     */
    private void getOffLineData() {
        model_meeting = mydb.get_meeting_details(meeting_id);
        text_meeting_name.setText(model_meeting.meeting_name);
        //get current login user own_user_id
        if (!Application_Algn.getSharedPreferences().getString("id", "").equals("")) {
            own_user_id = Integer.parseInt(Application_Algn.getSharedPreferences().getString("id", ""));
        } else {
            own_user_id = 0;
        }
        creator_user_id = model_meeting.created_by;
        responsible_user_id = model_meeting.responsible_user_id;
        setSnozeandCancelIcon();
        start_time = model_meeting.start_time;
        end_time = model_meeting.end_time;

        if (model_meeting.date != null) {
            Log.d("duddud",model_meeting.date);
            // The stored date goes through parseDateToddMMyyyy. For example, "07/03/yyyy" with
            // times "10:00" and "11:00" shows "Mar 07, yyyy  10:00 - 11:00", with two spaces
            // before the times.
            txt_sub_title.setText(parseDateToddMMyyyy(model_meeting.date) + "  " + start_time + " - " + end_time);
        } else {
            // With no date, the subtitle shows only the time range, and only when both times are
            // non-null.
            if (start_time != null && end_time != null) {

                txt_sub_title.setText(start_time + " - " + end_time);
            }
        }
       // Splits the lower-cased meeting name at its first space. For example, "Weekly Sales
       // Review" gives nameString "weekly" and remaingString "sales review", which then goes
       // through AppUtills.capsFirstString. A name with no space, or one that starts with a space
       // (space_pos 0), goes whole into nameString. A null name throws inside the try and is only
       // logged.
       try {
            title_name = model_meeting.meeting_name;
            title_name = title_name.toLowerCase();
            String nameString = "";
            String remaingString = "";
            int space_pos = title_name.indexOf(" ", 0);
            if (space_pos > 0) {
                nameString = title_name.substring(0, space_pos);
                remaingString = title_name.substring(space_pos + 1, title_name.length());

            } else {

                nameString = title_name;
            }
            if (!remaingString.equals("")) {
                remaingString = AppUtills.capsFirstString(remaingString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String sub_name = "";
    private String title_name = "";
    /**
     * Registers this activity on the nine tile cards, which is what routes their clicks into
     * onClick.
     */
    private void setOnClickListener() {
        ll_action_point.setOnClickListener(this);
        ll_agenda.setOnClickListener(this);
        ll_edit_schedule.setOnClickListener(this);
        ll_capture_info.setOnClickListener(this);
        ll_review_customer_info.setOnClickListener(this);
        ll_review_last_action.setOnClickListener(this);
        ll_snooze.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
        ll_availability_point.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
          return super.onCreateOptionsMenu(menu);
    }

    /**
     * The action bar's up arrow, enabled in onCreate, closes this screen; the call still passes
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }




    /**
     * Copies model_meeting into a Model_Setup_calendar and opens the editor that matches the
     * meeting type. Fields this screen does not know are filled with "" and parent id "0". The
     * numeric fields are converted to strings because the calendar model stores strings.
     */
    @SuppressLint("LongLogTag")
    private void setEditSchedule() {
        if (model_meeting == null) return;
        Model_Setup_calendar setup_calendar = new Model_Setup_calendar();
        try {
            setup_calendar.setId(Integer.toString(model_meeting.id));
            setup_calendar.setParent_id("0");
            setup_calendar.setMeeting_type(Integer.toString(model_meeting.meeting_type));
            setup_calendar.setUser_id("");
            setup_calendar.setClient_name(model_meeting.client);
            setup_calendar.setMeeting_name(model_meeting.meeting_name);
            setup_calendar.setResponsible_user_id(Integer.toString(model_meeting.responsible_user_id));
            setup_calendar.setAgenda(model_meeting.agenda);
            setup_calendar.setDate(model_meeting.date);
            setup_calendar.setStart_time(model_meeting.start_time);
            setup_calendar.setEnd_time(model_meeting.end_time);
            setup_calendar.setReoccur("");
            setup_calendar.setAgenda_html("");
            setup_calendar.setDay("");
            setup_calendar.setAvailability(Integer.toString(model_meeting.check_availability));
            setup_calendar.setIs_cancel("");
            setup_calendar.setResponsible_user_name("");
            setup_calendar.setActual_start_time("");
            setup_calendar.setActual_end_time("");
            setup_calendar.setIs_old("");
            setup_calendar.setUpdate_date("");
            setup_calendar.setUpdate_month("");
            setup_calendar.setImage("");


            // The member list comes from the local database as a JSON array. A member object
            // missing "user_id" or "user_name" still adds an entry, just without that value.
            JSONArray meeting_members_array = mydb.select_meeting_user_details(model_meeting.id);
            Log.d("test--", "meeting_members_array--"+meeting_members_array);

            List<Model_Setup_calendar.MeetingMembers> sub_list = new ArrayList<>();
            for (int k = 0; k < meeting_members_array.length(); k++) {
                Model_Setup_calendar.MeetingMembers meetingMembers = new Model_Setup_calendar.MeetingMembers();
                if (meeting_members_array.getJSONObject(k).has("user_id")) {
                    meetingMembers.setUser_id(meeting_members_array.getJSONObject(k).getString("user_id"));
                }
                if (meeting_members_array.getJSONObject(k).has("user_name")) {
                    meetingMembers.setName(meeting_members_array.getJSONObject(k).getString("user_name"));
                }
                sub_list.add(meetingMembers);
            }
            Log.d("test--", "sub_list--"+sub_list);

            setup_calendar.setMeetingMemberses_list(sub_list);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Meeting type 0 goes to Add_Calendar, and types 1 and 2 go to Wbs_Activity. Any other
        // type opens nothing and is only logged when AppUtills.showLogs is on.
        if (model_meeting.meeting_type == 0) {

            Intent intent = new Intent(context, Add_Calendar.class);
            Bundle args = new Bundle();
            args.putParcelable("list", setup_calendar);
            // Add_Calendar gets meeting_id as a String (model_meeting.id + ""), while Wbs_Activity
            // below gets the int meeting_id field. The receivers must read each with the matching
            // type.
            intent.putExtra("meeting_id", model_meeting.id + "");
            intent.putExtra("bundle", args);
            intent.putExtra("edit_calendar", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // For statuses 2 and 4 the calendar editor is told to disable its fields with
            // "field_action" = "disable". The Wbs_Activity route sends no such flag.
            if (model_meeting.meeting_progress_staus == 2 || model_meeting.meeting_progress_staus == 4) {
                intent.putExtra("field_action", "disable");
            }

            startActivity(intent);

        } else if (model_meeting.meeting_type == 1 || model_meeting.meeting_type == 2) {

            Intent intent = new Intent(context, Wbs_Activity.class);
            Bundle args = new Bundle();
            args.putParcelable("list", setup_calendar);
            intent.putExtra("meeting_id", meeting_id);
            intent.putExtra("wbs_id", model_meeting.wbs_id);
            intent.putExtra("bundle", args);
            intent.putExtra("edit_schedule", true);
            startActivity(intent);

        } else {

            if (AppUtills.showLogs)
                Log.e("meeting type not matched", "meeting type not matched");

        }

    }

    /**
     * Shows a yes/no dialog asking whether to place an order. Yes opens Place_order_yes and No
     * opens Place_order_no, each with the meeting id, client name and meeting type. onClick shows
     * this dialog only for status 3 or 4 and for the responsible user or the creator.
     */
    private void setCaptureInformation() {

        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertdialog_review_action_adapter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_msg.setText("Do you want to place order?");

        Button btn_yes_alert = (Button) dialog.findViewById(R.id.btn_yes_alert);
        Button btn_no_alert = (Button) dialog.findViewById(R.id.btn_no_alert);

        btn_yes_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                // The dialog is dismissed before the next activity starts, so it is gone when the
                // user comes back to this screen.
                dialog.dismiss();

                String client_name = "";
                int meeting_type = 0;
                if (model_meeting != null) {
                    meeting_type = model_meeting.meeting_type;
                    client_name = model_meeting.client;
                }
                startActivity(new Intent(context, Place_order_yes.class)
                        .putExtra("is_btn_visible", true)
                        .putExtra("meeting_id", model_meeting.id)
                        .putExtra("client_name", client_name)
                        .putExtra("meeting_type", model_meeting.meeting_type)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        btn_no_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                dialog.dismiss();

                String client_name = "";
                int meeting_type = 0;
                if (model_meeting != null) {
                    meeting_type = model_meeting.meeting_type;
                    client_name = model_meeting.client;
                }
                // Unlike the Yes path, this intent gets no FLAG_ACTIVITY_SINGLE_TOP, so it starts
                // the activity with default launch behaviour.
                startActivity(new Intent(context, Place_order_no.class)
                        .putExtra("is_btn_visible", true)
                        .putExtra("meeting_id", model_meeting.id)
                        .putExtra("client_name", client_name)
                        .putExtra("meeting_type", model_meeting.meeting_type));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        dialog.show();
    }

    /**
     * Shows the meeting agenda, stored as HTML, in a WebView inside a custom dialog. A null model
     * shows an empty page, and the save button only closes the dialog.
     */
    private void setReviewAgenda() {

        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertdialog_agenda);

        TextView tv_Title_CustomTileBar = (TextView) dialog.findViewById(R.id.tv_Title_CustomTileBar);
         WebView tv_reason = (WebView) dialog.findViewById(R.id.tv_reason);


        tv_Title_CustomTileBar.setText("AGENDA");

        String text_agenda = "";

        if (model_meeting == null) {
            text_agenda = "";
        } else {
            text_agenda = model_meeting.agenda;
        }

        WebSettings webSettings = tv_reason.getSettings();
        // JavaScript is turned off, so any script in the stored agenda HTML does not run; only
        // markup is rendered.
        webSettings.setJavaScriptEnabled(false);
        tv_reason.loadData(text_agenda, "text/html", "UTF-8");


        Button btn_save_alert = (Button) dialog.findViewById(R.id.btn_save_alert);

        btn_save_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens Review_Last_Action for the meeting this one was created from (parent_id). When
     * parent_id is 0, the fixed id 99999999 is sent instead. "is_add_btn_show" is always the
     * string "true".
     */
    private void setReviewLastAction() {

        Intent i = new Intent(this, Review_Last_Action.class);

        Log.d("text", "" + model_meeting.parent_id);

        if (model_meeting == null || model_meeting.parent_id == 0) {

            i.putExtra("is_add_btn_show", "true");
            i.putExtra("meeting_id", 99999999);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            i.putExtra("is_add_btn_show", "true");
            i.putExtra("meeting_id", model_meeting.parent_id);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(i);
    }

    //Review customer info Button click
    private void setReviewCustomerInformation() {
        Intent intent = new Intent(SetUp_Meeting.this, Customer_Info_Order_Complaint.class);
        if (model_meeting != null) {
            intent.putExtra("meeting_id", model_meeting.id);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * The action string "img_snooze" is what showSnoozeCancelDialog matches to show the duration
     * picker and to choose the snooze request.
     */
    private void setSnooze() {
        showSnoozeCancelDialog("img_snooze", "SNOOZE MEETING");
    }

    /**
     * "img_cancel" hides the duration field and sends the save button to the cancel request.
     */
    private void setCancel() {
        showSnoozeCancelDialog("img_cancel", "CANCEL MEETING");
    }


    /**
     * One dialog layout serves both snooze and cancel, chosen by the action string, which is
     * compared ignoring case. A reason is always required, and snooze also needs a duration. Both
     * saves check the network first, and the dialog is dismissed only by the request handlers on
     * success or by the cancel button.
     */
    public void showSnoozeCancelDialog(final String action, String title) {

        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertdialog_snooz_cancel);

        TextView tv_Title_CustomTileBar = (TextView) dialog.findViewById(R.id.tv_Title_CustomTileBar);
        final TextView tv_spnr_hours = (TextView) dialog.findViewById(R.id.tv_spnr_hours);
        final EditText et_reason = (EditText) dialog.findViewById(R.id.et_reason);
        final TextInputLayout il_et_reason = (TextInputLayout) dialog.findViewById(R.id.il_et_reason);
        final TextInputLayout il_et_no_of_hours = (TextInputLayout) dialog.findViewById(R.id.il_et_no_of_hours);
        tv_Title_CustomTileBar.setText(title);


        // Only snooze shows the duration field, and its label opens a list picker built from
        // hours_ar instead of accepting typed input.
        if (action.equalsIgnoreCase("img_snooze")) {

            il_et_no_of_hours.setVisibility(View.VISIBLE);
            tv_spnr_hours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.clickableFalse(v);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetUp_Meeting.this);
                    builder.setTitle("Snooze Time");
                    // The picker writes the chosen label into tv_spnr_hours and the matching
                    // minutes into the shared selected_minutes field, as (which + 1) * 15.
                    builder.setItems(hours_ar, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            tv_spnr_hours.setText(hours_ar[which]);

                            // snooze time in minutes, 15 per step
                            selected_minutes = "" + (which + 1) * 15;

                            if (AppUtills.showLogs)
                                Log.e("SetUp_Meeting", "selected_milisec selected  " + "" + selected_minutes);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });

        } else if (action.equalsIgnoreCase("img_cancel")) {
            // For cancel the duration field is hidden, so its validation never runs on this path.
            il_et_no_of_hours.setVisibility(View.GONE);
        }


        final Button btn_save_alert = (Button) dialog.findViewById(R.id.btn_save_alert);
        Button btn_cancel_alert = (Button) dialog.findViewById(R.id.btn_cancel_alert);


        // Validation runs in a fixed order: first the reason, then, for snooze, the duration
        // label. Each failure puts an error on its input layout and moves focus there, and nothing
        // is sent until both pass.
        btn_save_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                if (action.equalsIgnoreCase("img_snooze")) {
                    if (!et_reason.getText().toString().isEmpty()) {
                        il_et_reason.setError(null);
                        // This check reads the duration label's text, not selected_minutes. The
                        // label is set in the same click that sets the minutes, so a non-empty
                        // label means a duration was picked.
                        if (!tv_spnr_hours.getText().toString().isEmpty()) {
                            il_et_no_of_hours.setError(null);

                            // With no network a Snackbar is shown on the save button and the
                            // dialog stays open, so the user can retry without retyping.
                            if (AppUtills.isNetworkAvailable(SetUp_Meeting.this)) {
                                // The keyboard is hidden before the request starts, using the
                                // reason field's window token.
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_reason.getWindowToken(), 0);
                               call_add_Snooze(et_reason.getText().toString().trim(), selected_minutes, dialog);
                            } else {
                                Snackbar.make(btn_save_alert, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                            }

                        } else {
                            tv_spnr_hours.requestFocus();
                            il_et_no_of_hours.setError("Please select hours");
                        }
                    } else {
                        et_reason.requestFocus();
                        il_et_reason.setError("Please enter reason");
                    }
                } else if (action.equalsIgnoreCase("img_cancel")) {

                    if (!et_reason.getText().toString().isEmpty()) {

                            if (AppUtills.isNetworkAvailable(SetUp_Meeting.this)) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_reason.getWindowToken(), 0);
                               call_Cancel(et_reason.getText().toString().trim(), dialog);
                            } else {
                                Snackbar.make(btn_save_alert, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                            }

                    } else {
                        et_reason.requestFocus();
                        il_et_reason.setError("Please enter reason");
                    }
                }
            }
        });

        // Closes the dialog without sending anything; typed text and the picked duration label are
        // lost, but selected_minutes keeps its value.
        btn_cancel_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dismisses alertDialog only when it exists and is showing, so calling this with no dialog up
     * does nothing.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }


    /**
     * Posts the meeting id and reason to "/meeting/cancel", both sent as strings. On HTTP 200 with
     * "status" equal to "1", the returned "meeting_detail" is written to the local database, a
     * success alert is shown, the dialog is closed and this activity finishes.
     */
    private void call_Cancel(String cancel_reason,final Dialog dialog){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meeting_id", ""+meeting_id);
            jsonObject.put("cancel_reason", ""+cancel_reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Service_Call(SetUp_Meeting.this, "/meeting/cancel", jsonObject, true
                , new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response services) {
                // A non-200 response shows the service's response_msg. A 200 with any other status
                // shows the server's "message", and the dialog stays open in both cases.
                if (services.response_code == 200) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(services.data);
                        if(jsonObject1.getString("status").equalsIgnoreCase("1")){


                            JSONObject jsonObject_meeting_detail = jsonObject1.getJSONObject("meeting_detail");
                            // The local row is updated before finishing, so screens that read the
                            // database afterwards see the cancelled meeting.
                            mydb.insertData_meeting(jsonObject_meeting_detail);
                            AppUtills.showAlertDialogOKSpinner(context, "Updated Successfully");

                            dialog.dismiss();
                            activity.finish();
                          }else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject1.getString("message"));
                            Log.d("test--", "Error "+jsonObject1.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        // A parse failure or a missing key shows a fixed "Unable to Save." message
                        // instead of the exception text.
                        AppUtills.showAlertDialogOKSpinner(context, "Unable to Save.");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, services.response_msg);
                    Log.d("test--", "Exception "+services.response_msg);
                }
            }
        });
    }
    /**
     * Posts to "/meeting/snooze". snooze_time is the minutes string from selected_minutes, for
     * example "30" for "30 minutes".
     */
    private void call_add_Snooze(String snooze_reason, String snooze_time, final Dialog dialog) {
        // Builds the snooze request with the minutes string from the picker, for example "90" for
        // "1 hour 30 minutes". All three values are sent as strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("snooze_time", ""+snooze_time);
            jsonObject.put("meeting_id", ""+meeting_id);
            jsonObject.put("snooze_reason", ""+snooze_reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Service_Call(SetUp_Meeting.this, "/meeting/snooze", jsonObject, true
                , new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response services) {
                // Success handling is the same as for cancel, except that the success alert is
                // shown before the returned meeting is stored.
                if (services.response_code == 200) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(services.data);
                        if(jsonObject1.getString("status").equalsIgnoreCase("1")){
                            AppUtills.showAlertDialogOKSpinner(context, "Updated Successfully");

                            JSONObject jsonObject_meeting_detail = jsonObject1.getJSONObject("meeting_detail");
                            mydb.insertData_meeting(jsonObject_meeting_detail);

                            dialog.dismiss();
                            activity.finish();
                        }else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject1.getString("message"));
                            Log.d("test--", "Error "+jsonObject1.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        // Here the exception's own message is shown, which can be null, unlike the
                        // fixed text used by call_Cancel.
                        AppUtills.showAlertDialogOKSpinner(context, e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, services.response_msg);
                    Log.d("test--", "Exception "+services.response_msg);
                }
            }
        });
    }

    /**
     * The superclass handles back navigation first, and then the keyboard is hidden. Any failure
     * while hiding is only logged, so it cannot block leaving the screen.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the application class; it pairs with activityPaused in onPause.
        Application_Algn.activityResumed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    /**
     * Turns a "dd/MM/yyyy" date string into "MMM dd, yyyy". For example, "07/03/yyyy" becomes "Mar
     * 07, yyyy" when the default locale is English; the output month name uses the device locale.
     * It returns null when the input cannot be parsed.
     */
    public String parseDateToddMMyyyy(String time) {
         String outputPattern = "MMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Both formats use GMT, so parsing and formatting happen in the same zone and the day
        // cannot shift between input and output.
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        outputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formatted = null;
        try {
            Date date = inputFormat.parse(time);
            Log.d("duddud",date.toString());
            formatted = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }
}
