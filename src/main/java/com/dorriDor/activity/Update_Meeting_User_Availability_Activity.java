/*
 * Lets a user review and change their availability for a meeting. onCreate fills a read-only user
 * name, a status chosen from Decline or Accept, and a reason, all taken from the launching
 * Intent's string extras. The save button runs validateForm, which requires a reason when the
 * status is Decline. The class also holds meeting-form helpers: date and time picker dialogs that
 * write formatted text into tv_date, tv_st and tv_et, two methods that turn those texts and other
 * form fields into a JSON body posted to /meeting/save through Service_Call, and a loader that
 * refills the shared chat-user list. Lifecycle hooks report pause and resume to Application_Algn
 * and close any open AppUtills dialog on stop.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Setup_calendar;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update_Meeting_User_Availability_Activity extends AppCompatActivity
        implements View.OnClickListener {
    private final String TAG = "Add_Calendar";
    private Context context = this;
    private Activity activity=this;
    private TextInputLayout il_et_user,il_et_agenda, il_et_reason, il_et_meeting;
    private DBHelper mydb;
    private int hour, minute,pYear, pMonth, pDay;
    private EditText et_user, et_status, et_reason;
    /**
     * Public and static, so one reference is shared by every instance of this activity and is
     * reachable from other classes.
     */
    public static TextView tv_spnr_assign_users;
    private Button btn_save;
    /**
     * These ids are passed to showDialog and matched in onCreateDialog to choose which picker to
     * build.
     */
    private static final int DATE_DIALOG_ID = 0;
    private static final int ST_TIME_DIALOG_ID = 1;
    private static final int ET_TIME_DIALOG_ID = 2;
    /**
     * Index order matters. The user_status extra is parsed as an index into this array, so "0"
     * shows Decline and "1" shows Accept, and validateForm treats index 0 as the status that needs
     * a reason.
     */
    private String[] status_array = {"Decline", "Accept"};
    private String meeting_user_tb_id = "";
    /**
     * status_pos is set to the index of the row tapped in the status dialog.
     */
    private int status_pos = 0,reoccre_pos=0;
    private LinearLayout et_assign_respons_layout;
    private EditText et_assign_respons,et_reoccur;
    private EditText et_meeting, et_agenda;
    private CheckBox checkBox_availability;
    private TextView tv_date, tv_st, tv_et;
    private String[] assign_responsibility_name = {}, assign_responsibility_id = {};
    private String[] reoccur_array = {"Weekly", "Monthly", "One Time"};
    /**
     * Static, so the list is shared across instances and outlives any single screen.
     */
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<Model_Assign_Users>();
    private static final String ALGN_MEETING_TABLE = "algn_meeting";
    /**
     * id is sent as meeting_id by update_Calender_Meetings. actual_start_time and actual_end_time
     * receive the same text the time listeners show.
     */
    private String id = "", parent_id="", assign_responsibility ="",   start_time = "", end_time = "",
    actual_start_time="",actual_end_time="";
    private Model_Setup_calendar model_setup_calendar=null;
    /**
     * These ids are sent to the server joined into one comma-separated muser string. A null or
     * empty array sends an empty string.
     */
    private String[] assign_user_ids;
    private boolean is_edit_schedule = false, is_edit_calendar = false , meeting_clasing_status;
    private boolean flag_is_edit = false;
    private DBHelper dbHelper=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_meeting_user_availability);
        // The order after setContentView matters. findById looks up views in the inflated layout,
        // and init then writes into those views and attaches listeners to them.
        setActionBar();
        findById();
        init();
        Log.d("Adapter_setup_calendar", "--edit_calendar--" + getIntent().getExtras().getString("field_action"));
        getIntent().getExtras().getString("field_action");
    }

    private void invisible_() {
        Log.d("Adapter_setup_calendar", "call invisible methode");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tell the application instance that we are now in background
        Application_Algn.activityPaused();
    }

    void refreshState() {

    }

    /*________________________All Methods____________________*/
    /*______________Basic Need___________*/
    private void findById() {
        // Binds the two input layouts, the three text fields and the save button that init,
        // setDropDown_status and validateForm read.
        il_et_user = findViewById(R.id.il_et_user);
        il_et_reason = findViewById(R.id.il_et_reason);
        et_user = findViewById(R.id.et_user);
        et_status = findViewById(R.id.et_status);
        et_reason = findViewById(R.id.et_reason);
        btn_save = findViewById(R.id.btn_save);
    }

    private void init() {
        // Fields are filled only when the Intent carries extras. Without extras the fields stay
        // empty, but the listeners below are still attached.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                et_user.setText(getIntent().getExtras().getString("user_name"));
                // Disable editing the user field
                et_user.setEnabled(false);

                // user_status must be a decimal string indexing status_array. A non-numeric value
                // throws NumberFormatException, and a number outside 0..1 throws
                // ArrayIndexOutOfBoundsException.
                et_status.setText(status_array[Integer.parseInt(getIntent().getExtras().getString("user_status"))]);
                et_reason.setText(getIntent().getExtras().getString("reason"));
                meeting_user_tb_id = getIntent().getExtras().getString("meeting_user_tb_id");
            }
        }
        // Set Click Listner
        setOnClickListener();
        // Set status drop down
        setDropDown_status();
    }
    /**
     * Seeds the picker fields with the current local date and time. Calendar.MONTH is zero-based,
     * which matches what DatePickerDialog expects, so pMonth is passed on unchanged.
     */
    private void getCurrentDateTime() {

        final Calendar c = Calendar.getInstance();
        this.pYear = c.get(Calendar.YEAR);
        this.pMonth = c.get(Calendar.MONTH);
        this.pDay = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }
    /*_________________Set Click Listner________________*/
    private void setOnClickListener() {
        // Only the save button routes to this activity's onClick. The status field gets its own
        // listener in setDropDown_status.
        btn_save.setOnClickListener(this);
    }
    /*_______Refresh or register App on Pause and Resume_______________*/
    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        refreshState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the shared AppUtills dialog when the activity stops, so it is not left
        // attached to a window that is going away. Any exception from the check or the dismiss is
        // logged, so onStop still completes.
        try {
            if (AppUtills.alertDialog != null) {
                if (AppUtills.alertDialog.isShowing()) {
                    AppUtills.alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*_________________________Status Drop Down______________________________*/
    private void setDropDown_status() {
        et_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtills.clickableFalse(view);
                AlertDialog.Builder builder = new AlertDialog.Builder(Update_Meeting_User_Availability_Activity.this);
                builder.setTitle("STATUS");

                // which is the index of the tapped row, so the text and status_pos both follow
                // status_array order. Tapping Accept sets the text to Accept and status_pos to 1.
                builder.setItems(status_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        et_status.setText("" + status_array[which]);
                        status_pos = which;
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }


    private void setDropDown_assignResponsbility() {
        // assign_responsibility_name starts as an empty array, not null, so the listener is
        // always attached. With no items the dialog lists nothing.
        if (assign_responsibility_name != null) {
            et_assign_respons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.clickableFalse(view);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Update_Meeting_User_Availability_Activity.this);
                    builder.setTitle("ASSIGN RESPONSIBILITY");

                    // The array is read when the field is clicked, not when the listener is
                    // attached. Replacing assign_responsibility_name later changes the next
                    // dialog's rows without attaching the listener again.
                    builder.setItems(assign_responsibility_name, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            et_assign_respons.setText("" + assign_responsibility_name[which]);
                            // assign_responsibility_name and assign_responsibility_id are parallel
                            // arrays. The name at an index must pair with the id at the same index.
                            assign_responsibility = assign_responsibility_id[which];
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }


    /*_______________Menu Options_________*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is acted on, finishing the activity with a fade. True is
        // returned for every item, so each selection is reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return true;
    }

     /*_______________Click________*/

    @Override
    public void onClick(View view) {
        AppUtills.clickableFalse(view);
        // The date and time cases open the managed dialogs that onCreateDialog builds. The
        // btn_save case runs validateForm.
        switch (view.getId()) {
            case R.id.tv_date:
                // showDialog calls onCreateDialog only the first time an id is shown and reuses
                // that dialog afterwards, so a picker's starting date or time is fixed when it is
                // first built.
                showDialog(DATE_DIALOG_ID);
                break;

            case R.id.tv_st:
                showDialog(ST_TIME_DIALOG_ID);
                break;

            case R.id.tv_et:
                showDialog(ET_TIME_DIALOG_ID);
                break;
            case R.id.btn_save:

                Log.d("test--", "--btn was click--");
                validateForm();
                break;


        }

    }

    /**
     * Compares the displayed status text, not status_pos, with status_array[0]. Decline with an
     * empty reason focuses the reason field and shows a Snackbar. Decline with a reason does
     * nothing further. Any other status only logs the three field values. The reason is not
     * trimmed, so a reason of only spaces counts as given.
     */
    void validateForm() {
        if (et_status.getText().toString().equals(status_array[0])) {
            if (et_reason.getText().toString().isEmpty()) {
                et_reason.requestFocus();
                Snackbar.make(et_reason, "Please enter reason", Snackbar.LENGTH_LONG).show();
            }
        }
        else {
            Log.d("test--", "input data--" + et_user.getText().toString()+
                    "--"+et_reason.getText().toString()+"--"+et_status.getText().toString());
        }
    }


    /*________________Date Picker______________*/
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, so one is added before formatting. Day 5 with
            // monthOfYear 2 becomes "05/03/" followed by the four-digit year.
            monthOfYear = monthOfYear + 1;
            // Writes dd/MM/yyyy with zero padding. This is the pattern add_Calender_Meetings and
            // update_Calender_Meetings use to parse tv_date, so changing one format means changing
            // the other.
            String date = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth +
                    "/" + (monthOfYear < 10 ? "0" : "") + monthOfYear +
                    "/" + year;
            tv_date.setTextColor(Color.BLACK);
            tv_date.setText(date);

        }
    };


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Disable past dates
                DatePickerDialog pDialog =  new DatePickerDialog(this, R.style.AppTheme_dialog,
                        pDateSetListener, pYear, pMonth, pDay);
                // The minimum is ten seconds before the current instant. Earlier days are blocked,
                // while today and later days can still be chosen.
                pDialog.getDatePicker().setMinDate(System.currentTimeMillis()- 10000);
                return  pDialog ;

            case ST_TIME_DIALOG_ID:
                Dialog startTimeDialog = null;
                try {
                    // The false argument gives a 12-hour clock with AM/PM. The starting hour and
                    // minute come from the shared fields, which either time listener may have
                    // overwritten.
                    startTimeDialog = new TimePickerDialog(this,R.style.AppTheme_dialog,
                            startTimeSetListener, hour, minute,
                            false);
                    startTimeDialog.setTitle("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If building the dialog throws, the exception is logged and null is returned for
                // this id.
                return startTimeDialog;

            case ET_TIME_DIALOG_ID:
                Dialog endTimeDialog = null;
                try {
                    endTimeDialog = new TimePickerDialog(this, R.style.AppTheme_dialog,
                            endtTimeSetListener, hour, minute,
                            false);
                    endTimeDialog.setTitle("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return endTimeDialog;

        }
        // Any id not handled above yields null.
        return null;
    }

    private TimePickerDialog.OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minute_) {
            // Both time listeners write the same hour and minute fields. A picker built after a
            // selection therefore opens at the last chosen time, whether that was a start or an
            // end.
            hour = hourOfDay;
            minute = minute_;
            // The stored time and the displayed time are the same 12-hour string, for example
            // "02:05 PM".
            actual_start_time = updateTime(hour, minute);
            tv_st.setText(updateTime(hour, minute));
        }

    };

    private TimePickerDialog.OnTimeSetListener endtTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minute_) {
            hour = hourOfDay;
            minute = minute_;
            actual_end_time = updateTime(hour, minute);
            tv_et.setText(updateTime(hour, minute));

        }
    };


    /**
     * Converts a 24-hour hour to 12-hour form with a suffix. 0 becomes 12 AM, 1 to 11 stay AM, 12
     * stays 12 PM, and 13 to 23 have 12 subtracted and are PM. For example, 14 and 5 give "02:05
     * PM", and 0 and 30 give "12:30 AM".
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

        // Append in a StringBuilder
        return new StringBuilder().append(utilTime(hours)).append(':').append(utilTime(mins)).append(" ").append(timeSet).toString();

    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07". Values of 10 or more are
     * returned unchanged.
     */
    private static String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }



    /**
     * Builds the meeting-save request from the form. The date text is read as dd/MM/yyyy and sent
     * as yyyy-MM-dd, and times are sent as displayed. Any exception while building, such as a
     * ParseException for an unparsable date, is logged, and the request is still sent with the
     * keys added before the failure.
     */
    private void add_Calender_Meetings() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("origin_source","1");
            jsonObject.put("meeting_name", "" + et_meeting.getText().toString().trim());
            jsonObject.put("reoccur", "1");
            Date date1=new SimpleDateFormat("dd/MM/yyyy").parse(tv_date.getText().toString().trim());
            jsonObject.put("date",new SimpleDateFormat("yyyy-MM-dd").format(date1));
            jsonObject.put("meeting_type", "0");
            jsonObject.put("time_start", "" + tv_st.getText().toString().trim());
            jsonObject.put("time_end", "" + tv_et.getText().toString().trim());
            jsonObject.put("agenda", "" + et_agenda.getText().toString().trim());

            JSONArray jarray = new JSONArray();
            // Every id gets a trailing comma, so ids 4 and 9 give "4,9,".
            String ids_for_server = "";
            if (assign_user_ids != null) {
                if (assign_user_ids.length > 0) {
                    for (int i = 0; i < assign_user_ids.length; i++) {
                        jarray.put("" + assign_user_ids[i]);
                        ids_for_server += assign_user_ids[i] + ",";
                    }
                }
            }

            // Added user id
            if (assign_user_ids != null) {
                if (assign_user_ids.length > 0) {
                    jarray.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
                }
            }


            jsonObject.put("muser", ids_for_server);
            // The checkbox state is sent as the string "1" or "0", not as a JSON boolean.
            if (checkBox_availability.isChecked()) {
                jsonObject.put("check_availability", "1");
            } else {
                jsonObject.put("check_availability", "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

         dbHelper=new DBHelper(this);
        // Call Service
        new Service_Call(context,"/meeting/save", jsonObject,true, new MyServiceListener(){
            @Override
            public void getServiceData( Model_TLI_API_Response response) {
                if(response.response_code ==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.data);
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            AppUtills.showAlertDialogOKSpinner(context,
                                    "Saved Successfully");

                            activity.finish();

                        } else {
                            AppUtills.showAlertDialogOKSpinner(context,jsonObject.getString("message"));

                            Log.d("test--", "Error "+jsonObject.getString("message"));

                        }

                    } catch (Exception e) {
                        Log.d("test--", "Exception");

                        AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");

                        e.printStackTrace();
                    }
                }else{
                    // A non-200 response shows the response message carried by
                    // Model_TLI_API_Response.
                    AppUtills.showAlertDialogOKSpinner(context,response.response_msg);
                    Log.d("test--", "Exception "+response.response_msg);
                }
            }
        });
    }



    /**
     * Sends the same fields as add_Calender_Meetings plus meeting_id, taken from id, and
     * responsible_user_id, taken from the chosen assignment. It posts to the same /meeting/save
     * path, so these two keys are what set this body apart from the add request.
     */
    private void update_Calender_Meetings() {
        JSONObject jsonObject = new JSONObject();
        mydb.getWritableDatabase();
        try {
            jsonObject.put("meeting_id", id);
            jsonObject.put("origin_source","1");
            jsonObject.put("meeting_name", "" + et_meeting.getText().toString().trim());
            jsonObject.put("reoccur", "1");
            jsonObject.put("responsible_user_id", "" + assign_responsibility);
            Date date1=new SimpleDateFormat("dd/MM/yyyy").parse(tv_date.getText().toString().trim());
            jsonObject.put("date",new SimpleDateFormat("yyyy-MM-dd").format(date1));
            jsonObject.put("meeting_type", "0");
            jsonObject.put("time_start", "" + tv_st.getText().toString().trim());
            jsonObject.put("time_end", "" + tv_et.getText().toString().trim());
            jsonObject.put("agenda", "" + et_agenda.getText().toString().trim());

            JSONArray jarray = new JSONArray();
            String ids_for_server = "";
            if (assign_user_ids != null) {
                if (assign_user_ids.length > 0) {
                    for (int i = 0; i < assign_user_ids.length; i++) {
                        jarray.put("" + assign_user_ids[i]);
                        ids_for_server += assign_user_ids[i] + ",";
                    }
                }
            }

            // Added user id
            if (assign_user_ids != null) {
                if (assign_user_ids.length > 0) {
                    jarray.put("" + Application_Algn.getSharedPreferences().getString("id", ""));
                }
            }

            jsonObject.put("muser", ids_for_server);
            if (checkBox_availability.isChecked()) {
                jsonObject.put("check_availability", "1");
            } else {
                jsonObject.put("check_availability", "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

         dbHelper=new DBHelper(this);

        // Call Service
        new Service_Call(context,"/meeting/save", jsonObject,true, new MyServiceListener(){
            @Override
            public void getServiceData( Model_TLI_API_Response response) {
                if(response.response_code ==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.data);

                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            AppUtills.showAlertDialogOKSpinner(context,
                                    "Updated Successfully");

                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context,jsonObject.getString("message"));
                            Log.d("test--", "Error "+jsonObject.getString("message"));
                        }

                    } catch (Exception e) {
                        Log.d("test--", "Exception");

                        AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");
                        e.printStackTrace();
                    }

                }else{
                    AppUtills.showAlertDialogOKSpinner(context,response.response_msg);
                    Log.d("test--", "Exception "+response.response_msg);

                }
            }
        });
    }

    /**
     * Requests chat users for the signed-in user's id, stored in shared preferences under "id". On
     * a "success" status it replaces Application_Algn.list_model_chat_list with one
     * Model_Chat_list for each element of data.
     */
    private void call_all_chat_users_Api() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Application_Algn.getSharedPreferences().getString("id",""));
            jsonObject.put("type","action");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Call Service
        new Service_Call(this,"all_chat_users", jsonObject,true, new MyServiceListener(){


            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                String result = response.data;

                if (AppUtills.showLogs) {
                    Log.e("result data ", "" + result);
                }

                // Only a non-null body is processed. A null body produces no message at all.
                if(result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                            String user_image_url = jsonObject.getString("user_image_url");

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The shared list is cleared before filling, so each successful reply
                            // fully replaces it. An empty data array leaves the list empty.
                            Application_Algn.list_model_chat_list.clear();
                            if (jsonArray != null) {
                                if (jsonArray.length()>0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String chat_user_id = ((JSONObject)jsonArray.get(i)).getString("id");
                                        String name = ((JSONObject)jsonArray.get(i)).getString("name");
                                        String image = ((JSONObject)jsonArray.get(i)).getString("image");
                                        // The image URL is the server's user_image_url with the
                                        // file name appended directly, so any separator must
                                        // already be part of that base.
                                        String user_img = user_image_url+image;
                                        Model_Chat_list chat_list = new Model_Chat_list();
                                        chat_list.setId(chat_user_id);
                                        chat_list.setImage(user_img);
                                        chat_list.setName(name);
                                        Application_Algn.list_model_chat_list.add(chat_list);
                                    }
                                }
                            }


                        } else {
                            // A status other than "success" shows the server's message in a
                            // Snackbar anchored to the save button.
                            Snackbar.make(btn_save,jsonObject.getString("message"), Snackbar.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or lacks an expected key, is shown as
                        // raw text in a dialog.
                        AppUtills.showAlertDialogOKSpinner(context,result);
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    @Override
    public void onBackPressed() {

        // super runs first and may finish the activity. The keyboard is hidden afterwards, and any
        // failure there is logged without affecting the back navigation.
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setActionBar() {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // Html.fromHtml gives the two words of the action-bar title different colors.
                actionBar.setTitle(Html.fromHtml(
                        "<font color='#bebebe'>Update </font><font color='#81c784'>Availability</font>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
