/*
 * Runs the login screen. On creation it clears the stored session in shared preferences, starts a
 * repeating sync service and asks the server whether the installed version code matches. A login
 * tap validates both fields, then posts the credentials, device details and a Firebase token to
 * /user/login. A successful reply is kept in model_TLI_api_response and re-read by setOffLineData,
 * which AsyncCaller runs behind a progress dialog. setOffLineData stores the returned lists
 * through DBHelper, marks the session logged in and opens First_Gif_Activity as a new task.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dorriDor.MySyncService;
import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.PingService;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the login button and the forgot-password link use this activity as their click listener,
 * and onClick dispatches on the view id.
 */
public class Login_Activity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_email, et_password;
    private AutoCompleteTextView atv_ServerUrl;
    private Button btn_login;
    private TextView tv_forgot_password, tv_powered_by, titleView;
    private Activity activity = this;
    private Context context = this;
    private DBHelper dbHelper = null;
    private String TAG = "Login_Activity";
    /**
     * Only ever assigned false in this class: after a non-200 login reply and in the finally block
     * of setOffLineData.
     */
    private Boolean connected = false;
    private Dialog progressbar;
    /**
     * Holds the last reply from either the login or the version-check callback, since both assign
     * it. setOffLineData parses whatever reply was assigned most recently.
     */
    private Model_TLI_API_Response model_TLI_api_response;
    /**
     * Kept by call_Login_Api so that setOffLineData can store the same credentials in the login
     * row after the server accepts them.
     */
    private String email_id_log_tb, password_log_tb;
    private String firebaseInstanceId;
    private PingService pingService;
    /**
     * The login row read from DBHelper in init. Only its select_row_status value is used here, to
     * decide whether the forgot-password link is shown.
     */
    private JSONObject user_login_jsonObject;
    /**
     * Built once in onCreate and reused by each AsyncCaller run, which shows it before the offline
     * write and dismisses it afterwards.
     */
    ProgressDialog syncProgressDialog;
    Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Created before init, because init reads the login row through dbHelper straight away.
        dbHelper = new DBHelper(this);
        syncProgressDialog = new ProgressDialog(context);
        AppUtills.change_font_style();
        setActionBar();
        // Views must be bound before init, which attaches listeners to them and may hide
        // tv_forgot_password.
        findById();
        init();
        startSyncService();

        // for getting application package and version info

        try {
            // Flag 0 asks for the basic package info, which is enough for versionName and
            // versionCode.
            PackageInfo packageInfo = Login_Activity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // The installed versionCode is what gets compared with the server. versionName is only
            // used in the text of the update dialog.
            forceUpdateApp(version, versionCode);
            Log.d("sdfusfiysdfisdsdsd",version+"   "+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(2f);
            // The two font tags colour "Log" and "in" differently within the one title.
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Log </font><font color='#81c784'>in</font>"));
        }
    }

    private void findById() {
        tv_powered_by = (TextView) findViewById(R.id.tv_powered_by);
        // Both fonts are loaded from the assets folder by path. A missing file makes
        // createFromAsset throw here, which fails onCreate.
        Typeface powered_bystyle = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        tv_powered_by.setTypeface(powered_bystyle);
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        atv_ServerUrl = (AutoCompleteTextView) findViewById(R.id.atv_Server);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forgot_password = (TextView) findViewById(R.id.tv_forgott_password);
        titleView = (TextView) findViewById(R.id.text1);
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/Beautiful People two Personal Use.ttf");
        titleView.setTypeface(titleFont);
    }

    private void init() {
        setTextChangeListener();
        setOnClickListener();
        execution();
        // Each time this screen is created, the session keys are reset to empty and is_loggedIn to
        // false. Only a later successful setOffLineData sets them again.
        Application_Algn.getSharedPreferences().edit()
                .putString("id", "")
                .putString("name", "")
                .putBoolean("is_loggedIn", false)
                .putString("app_id", "")
                .putString("app_version", "")
                .putString("imei_no", "")
                .apply();
        Application_Algn.mInstance.setAppInfo();

        try {
            user_login_jsonObject = dbHelper.get_login_details();
            // getString throws when select_row_status is missing, for example on an empty object.
            // That lands in the catch below and leaves the link visible.
            Log.d("test-----------", "loginJsonData--" + user_login_jsonObject + "--" + user_login_jsonObject.getString("select_row_status"));
            if (user_login_jsonObject.length() > 0) {
                // A row status of "2" or "0" hides the forgot-password link. Any other value, or a
                // failed read, leaves it visible. INVISIBLE keeps the link's space in the layout.
                if (user_login_jsonObject.getString("select_row_status").equals("2")) {
                    tv_forgot_password.setVisibility(View.INVISIBLE);
                } else if (user_login_jsonObject.getString("select_row_status").equals("0")) {
                    tv_forgot_password.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Log.d("test--", "Exception in select ");
        }
    }

    private void setTextChangeListener() {
        // Each watcher re-runs the matching validation after every edit, so error text and focus
        // requests appear while the user types.
        et_email.addTextChangedListener(new MyTextWatcher(et_email));
        et_password.addTextChangedListener(new MyTextWatcher(et_password));
    }

    private void setOnClickListener() {
        btn_login.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgott_password:
                startActivity(new Intent(context, Forgot_Password.class));
                break;
        }
    }

    private void login() {
        // The email is checked first. The password is only checked once the email passes, so at
        // most one field gets focus per tap.
        if (validationEmail()) {
            if (validationPassword()) {
                AppUtills.hideKeyboard(activity);
                call_Login_Api(et_email.getText().toString(), et_password.getText().toString());
            } else {
                // When validation fails the button is re-enabled and clickable, so the user can
                // correct the field and tap again.
                btn_login.setClickable(true);
                btn_login.setEnabled(true);
                btn_login.setClickable(true);
                return;
            }
        } else {
            btn_login.setClickable(true);
            btn_login.setEnabled(true);
            btn_login.setClickable(true);
            return;
        }
    }

    private void call_Login_Api(String email_id, String password) {
        // The raw, untrimmed field text is stored here and sent in the request.
        email_id_log_tb = email_id;
        password_log_tb = password;
        JSONObject jsonObject = new JSONObject();
        try {
            // No request is sent without a non-empty Firebase token. The user is shown a message
            // instead and can retry once a token exists.
            firebaseInstanceId = FirebaseInstanceId.getInstance().getToken();
            Log.d("test--", "--firebaseInstanceId--" + firebaseInstanceId);
            if (firebaseInstanceId != null && !firebaseInstanceId.equals("")) {
                // Without a network the method returns without sending a request or showing a
                // message.
                if (AppUtills.isNetworkAvailable(context)) {
                    String deviceId = "", model = "", release = "", manufacturer = "", vernm = "";
                    // Device details are collected in their own try, so a failure leaves the
                    // remaining values as empty strings and the request is still sent.
                    try {
                        deviceId = Application_Algn.mInstance.getUniqueID();
                        model = android.os.Build.MODEL;
                        release = Build.VERSION.RELEASE;
                        manufacturer = Build.MANUFACTURER;
                        vernm = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (Exception exception) {
                        Log.d("test--", "Exception in get package and version info--" + exception);
                        exception.printStackTrace();
                    }
                    jsonObject.put("os_type", "Androoid");
                    jsonObject.put("manufacturer_name", manufacturer + " " + model);
                    jsonObject.put("os_version", release);
                    jsonObject.put("imei_no", deviceId);
                    jsonObject.put("username", email_id);
                    jsonObject.put("password", password);
                    jsonObject.put("firebase_token", firebaseInstanceId);
                    jsonObject.put("app_version", vernm);
                    // Each login request sends "1" for this key.
                    jsonObject.put("confirm_overwrite", "1");
                    new Service_Call(context, "/user/login", jsonObject, true, new MyServiceListener() {
                        @Override
                        public void getServiceData(Model_TLI_API_Response model) {
                            String result_data = model.data;
                            model_TLI_api_response = model;
                            try {
                                // Success needs both HTTP 200 and a status of "1" in the body. A
                                // 200 with any other status shows the server's message. A non-200
                                // shows response_msg.
                                if (model_TLI_api_response.response_code == 200) {
                                    JSONObject jsonObject = new JSONObject(result_data);
                                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                        try {
                                            // The reply is not passed on. AsyncCaller reaches it
                                            // through the model_TLI_api_response field assigned
                                            // just above.
                                            new AsyncCaller().execute();
                                        } catch (Exception e) {
                                            Log.d("test--AsyncCaller", "else case login --" + e);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                                        Log.d("test--", "Not valid username or password11");
                                    }
                                } else {
                                    AppUtills.showAlertDialogOKSpinner(context, "Error :" + model_TLI_api_response.response_msg);
                                    connected = false;
                                    Log.d("test--Error :", "Error : " + model_TLI_api_response.response_msg);

                                }
                            } catch (Exception exception1) {
                                AppUtills.showAlertDialogOKSpinner(context, "Exception :" + exception1.getMessage());
                                exception1.printStackTrace();
                            }
                        }
                    });

                }

            } else {
                AppUtills.showAlertDialogOKSpinner(context, "Sync Token not genrated. kindly ensure internet is working and then try again !");
            }
        } catch (JSONException e) {
            Log.d("test--", "exception else case login --" + e);
            e.printStackTrace();
        }
    }

    /**
     * Trims before checking. An empty field only moves focus, while a non-empty invalid address
     * also sets error text on the field.
     */
    private boolean validationEmail() {
        String email = et_email.getText().toString().trim();
        if (email.isEmpty()) {
            AppUtills.requestFocus(et_email, activity);
            return false;
        } else {
            if (!isValidEmail(email)) {
                et_email.setError("Please enter valid email!");
                AppUtills.requestFocus(et_email, activity);
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isValidEmail(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * A password of only spaces trims to empty and fails. There is no other rule on length or
     * content.
     */
    private boolean validationPassword() {
        String password = et_password.getText().toString().trim();
        if (password.isEmpty()) {
            AppUtills.requestFocus(et_password, activity);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static flag on Splash_Activity is reset after the default back handling.
        Splash_Activity.is_started = false;
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is reported to Application_Algn in onResume and onPause, so both calls must
        // stay paired.
        Application_Algn.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    private void hideKeyboardDoneButton() {
        try {
            atv_ServerUrl.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Reacts to either a hardware Enter key event or the IME Done action.
                    // Returning false lets the default editor handling continue.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        AppUtills.hideKeyboard(activity);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from AsyncCaller.doInBackground, and parses model_TLI_api_response.data again rather
     * than receiving it as an argument.
     */
    private void setOffLineData() {
        try {
            if (model_TLI_api_response.response_code == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(model_TLI_api_response.data);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        final JSONArray loginDataArray = new JSONArray();
                        JSONArray userDataArray = new JSONArray();
                        JSONArray groupDataArray = new JSONArray();
                        JSONArray wbsDataArray = new JSONArray();
                        JSONArray meetingDataArray = new JSONArray();
                        JSONArray actionDataArray = new JSONArray();
                        JSONObject userObject = new JSONObject();
                        try {
                            // All the getString and getJSONArray reads come before any insert. If
                            // any key is missing, the JSONException skips every DB write and
                            // preference update below.
                            userObject.put("user_id", jsonObject.getString("user_id"));
                            userObject.put("user_name", email_id_log_tb);
                            userObject.put("password", password_log_tb);
                            userObject.put("name", jsonObject.getString("name"));
                            userObject.put("app_id", jsonObject.getString("app_id"));
                            // The token is fetched again here rather than taken from
                            // firebaseInstanceId.
                            userObject.put("device_token", FirebaseInstanceId.getInstance().getToken());
                            userObject.put("last_user_sync_time", jsonObject.getString("last_user_sync_time"));
                            userObject.put("last_wbs_sync_time", jsonObject.getString("last_wbs_sync_time"));
                            userObject.put("last_meeting_sync_time", jsonObject.getString("last_meeting_sync_time"));
                            userObject.put("org_name", jsonObject.getString("org_name"));
                            userObject.put("sendbird_app_id", jsonObject.getString("sendbird_app_id"));
                            userDataArray = jsonObject.getJSONArray("user_list");
                            groupDataArray = jsonObject.getJSONArray("group_list");
                            wbsDataArray = jsonObject.getJSONArray("wbs_list");
                            meetingDataArray = jsonObject.getJSONArray("meeting_detail_all");
                            actionDataArray = jsonObject.getJSONArray("action_detail_all");
                            Log.d("test--", "userDataArray--" + userDataArray);
                            // The login table is given a one-element array holding the user object
                            // built above.
                            loginDataArray.put(userObject);
                            // only the count is logged, the entry holds the password and token
                            Log.d("test--", "json array insert--" + loginDataArray.length());
                            Log.d("test--", "userDataArray array insert--" + userDataArray);
                            Log.d("test--", "groupDataArray array insert--" + groupDataArray);
                            Log.d("test--", "wbsDataArray--" + wbsDataArray);
                            Log.d("test--", "meetingDataArray--" + meetingDataArray);
                            Log.d("test--", "actionDataArray--" + actionDataArray);
                            // Writes go in this order: login row, users, groups, wbs, meetings,
                            // then actions. Each list is passed exactly as the server returned it.
                            dbHelper.insert_login_details(loginDataArray);
                            dbHelper.insert_user_details(userDataArray);
                            dbHelper.insert_groups_details(groupDataArray);
                            dbHelper.insertdata_wbs_data_multiple(wbsDataArray);
                            dbHelper.insertData_meeting_multiple(meetingDataArray);
                            dbHelper.insertData_action_multiple(actionDataArray);
                            // These keys reverse the reset in init. is_loggedIn becomes true, and
                            // the ids come from the same reply keys already read above, so they
                            // cannot throw here.
                            Application_Algn.getSharedPreferences().edit()
                                    .putString("id", jsonObject.getString("user_id"))
                                    .putString("name", jsonObject.getString("name"))
                                    .putString("email_id", email_id_log_tb)
                                    .putBoolean("is_loggedIn", true)
                                    .putString("app_id", jsonObject.getString("app_id"))
                                    .putString("sendbird_app_id", jsonObject.getString("sendbird_app_id"))
                                    .apply();

                            if (progressbar != null) {
                                if (progressbar.isShowing()) {
                                    Log.d("test--", "--progressbar close---");
                                    progressbar.dismiss();
                                }
                            }
                            Log.d("test--", "login complete");
                            AppUtills.hideKeyboard(this);
                            // CLEAR_TASK together with NEW_TASK starts First_Gif_Activity in a
                            // fresh task, so back does not return to this screen. The extras give
                            // the caller "login_activity" and tab 0.
                            startActivity(new Intent(context, First_Gif_Activity.class).putExtra("sync_time_login", "login_activity").putExtra("tabpos", 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } catch (JSONException e) {
                            Log.d("test--", "else case login --" + e);
                            e.printStackTrace();
                        }
                    } else {
                        AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                        Log.d("test--", "Not valid username or password " + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("test--", "Not valid username or password");
                    AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");
                    e.printStackTrace();
                }
            } else {
                AppUtills.showAlertDialogOKSpinner(context, "Request Error" + model_TLI_api_response.response_msg);
                Log.d("test--", "Not valid username or password " + model_TLI_api_response.response_msg);
            }
        } catch (Exception e) {
            // Any other failure while handling the stored reply, including a null
            // model_TLI_api_response, is reported as an invalid username or password.
            Log.d("test--", "Not valid username or password " + e.toString());
            AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");
            e.printStackTrace();
        } finally {
            // Runs on every path out of the method, including early failures.
            connected = false;
        }
    }


    /**
     * One watcher instance per field, where the stored view decides which validation runs.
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
         * Only afterTextChanged acts. The other two callbacks are required by TextWatcher and left
         * empty.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_email:
                    validationEmail();
                    break;
                case R.id.et_password:
                    validationPassword();
                    break;

            }
        }
    }


    private void execution() {
    }

    private void startSyncService() {
        Log.d("test--","start service --");
        // The service is started at once, and the alarm below keeps starting it again.
        startService(new Intent(this, MySyncService.class));
        Calendar cal = Calendar.getInstance();
        // Request code 0 and flags 0 produce a matching PendingIntent each time, so a repeated
        // onCreate replaces the existing alarm instead of adding another one.
        PendingIntent pintent = PendingIntent.getService(this, 0, new Intent(this, MySyncService.class), 0);
        // RTC_WAKEUP wakes the device. 60 * 2000 = 120000 ms, and the first trigger is the current
        // time.
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Start now and repeat every 2 minutes
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 60 * 2000, pintent);
    }


    /**
     * Only doInBackground does work: the dialog is shown before setOffLineData and dismissed after
     * it, whatever the outcome.
     */
    private class AsyncCaller extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // for display running dialog

            try {
                syncProgressDialog.show();
                // A dialog that cannot be cancelled keeps the user from leaving while the offline
                // data is being written.
                syncProgressDialog.setCancelable(false);
                syncProgressDialog.setMessage("Syncing Data ...");
                syncProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                syncProgressDialog.show();
            } catch (Exception e) {
                Log.d("test--", "exception in Login_Activity onPreExecute()--" + e);
            }
            //end progress dialog
        }

        @Override
        protected Void doInBackground(Integer... params) {

            try {
                // Exceptions that escape setOffLineData are only logged, and onPostExecute still
                // dismisses the dialog.
                setOffLineData();
            } catch (Exception ex) {
                Log.d("test--", "exception in Login_Activity setOffLineData()--" + ex);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // Checks isShowing so that dismiss is only called on a dialog that is actually
                // showing.
                if (syncProgressDialog != null) {
                    if (syncProgressDialog.isShowing()) {
                        syncProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Log.d("test--", TAG + " exception in progressDialog.dismiss()--" + e);
            }
        }


    }

    /**
     * The versionCode is sent as a decimal string. The reply's version is parsed as an int and
     * compared for equality, so any difference in either direction triggers the dialog. For
     * example, installed 12 with server "13" shows it, and server "12" does nothing.
     */
    public void forceUpdateApp(final String version, final int versionCode) {


        JSONObject jsonObject = new JSONObject();
        final String vernm = "" + versionCode;
        try {
            jsonObject.put("version_id", vernm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Service_Call(Login_Activity.this, "/user/appversion", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model) {
                String string = model.data;
                model_TLI_api_response = model;
                try {
                    // A non-200 reply is ignored without a message. A version value that is not
                    // numeric throws NumberFormatException, which is caught below and shown as an
                    // alert.
                    if (model_TLI_api_response.response_code == 200) {
                        JSONObject jsonObject = new JSONObject(model.data);
                        int version_ = Integer.parseInt(jsonObject.getString("version"));
                        if (version_ != versionCode) {
                            // Passes the installed versionName, not the server's value, into the
                            // dialog text.
                            showForceUpdateDialog(version);
                        }
                    }
                } catch (Exception exception1) {
                    AppUtills.showAlertDialogOKSpinner(context, "Exception :" + exception1.getMessage());
                    exception1.printStackTrace();
                }
            }
        });
    }

    public void showForceUpdateDialog(String version) {

        // The dialog text is three string resources with the version placed between them, for
        // example message + " " + "1.4" + message1.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.dialog_animation));
        builder.setTitle(context.getString(R.string.youAreNotUpdatedTitle));
        builder.setMessage(context.getString(R.string.youAreNotUpdatedMessage) + " " + version + context.getString(R.string.youAreNotUpdatedMessage1));
        // It cannot be cancelled and has only a positive button, so the update button is the only
        // way to close it.
        builder.setCancelable(false);


        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this package's store listing through a market URI, then closes the dialog.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                dialog.cancel();
            }
        });


        builder.show();

    }
}
