/*
 * Collects a one-time code the user types and sends it, together with the email_mobile intent
 * extra, to the validate_otp service, while a resend button sends the same extra to resend_otp.
 * onCreate sets up the action bar, then looks up the views, then attaches listeners, in that
 * order, because the listeners use the looked-up views. A text watcher reruns the empty-field
 * check after each edit, so the field's error appears and clears as the user types. On a success
 * status the server's message is shown in a dialog whose OK button opens ResetPassword_Activity
 * with the email extra and closes this screen.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OtpVerify_Acitvity extends AppCompatActivity {
    private TextInputLayout il_et_Otp_Edittext;
    private EditText et_Otp_Edittext;
    private Button btn_verify_OTP, btn_ResendOtp;
    /**
     * Both fields hold this activity, so the anonymous listeners can use them instead of
     * OtpVerify_Acitvity.this.
     */
    private Context context = this;
    private Activity activity = this;
    //*************** Alert Dialog ********************
    private AlertDialog.Builder alerBuilder;
    /**
     * Stays null until showAlertDialogOK runs, which is why the OK handler checks it before
     * dismissing.
     */
    private AlertDialog alertDialog = null;
    //*************** Alert Dialog ********************

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with Calligraphy, so views inflated by this activity get the
        // fonts that library applies.
        super.attachBaseContext(new CalligraphyContextWrapper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify_acitvity);
        setActionBar();
        // findById must run before init, because init attaches listeners to the fields it assigns;
        // in the other order those fields would still be null.
        findById();
        init();
    }

    private void setActionBar() {
        // getSupportActionBar() returns null when the theme has no action bar, so this screen
        // depends on a theme that supplies one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#bebebe'>Verify </font><font color='#81c784'>OTP</font>"));
    }

    private void findById() {
        il_et_Otp_Edittext = (TextInputLayout) findViewById(R.id.il_et_Otp_Edittext);
        et_Otp_Edittext = (EditText) findViewById(R.id.et_Otp_Edittext);

        btn_verify_OTP = (Button) findViewById(R.id.btn_verify_OTP);
        btn_ResendOtp = (Button) findViewById(R.id.btn_ResendOtp);
    }

    private void init() {
        setTextChangeListener();
        setClickListener();
    }

    private void setClickListener() {
        btn_verify_OTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops here when the field is blank; validationOtp has already shown the error
                // and moved focus to the field.
                if (!validationOtp()) {
                    return;
                }
                if (getIntent() != null) {
                    // When the extra is absent the request is still sent, with an empty email
                    // value.
                    String email_mobile = "";
                    if (getIntent().getStringExtra("email_mobile") != null) {
                        email_mobile = getIntent().getExtras().getString("email_mobile");
                    }
                    // The server checks the typed code: the code is only in the user's mail.
                    AppUtills.hideKeyboard(activity);
                    if (AppUtills.isNetworkAvailable(context)) {
                        call_validate_otp_Api(et_Otp_Edittext.getText().toString(), email_mobile);
                    } else {
                        Snackbar.make(btn_verify_OTP, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Resend does not look at the code field at all; it only needs network access and sends
        // whatever email_mobile extra the intent carries.
        btn_ResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent() != null) {
                    String email_mobile = "";
                    if (getIntent().getStringExtra("email_mobile") != null) {
                        email_mobile = getIntent().getExtras().getString("email_mobile");
                    }
                    if (AppUtills.isNetworkAvailable(context)) {
                        call_resend_otp_Api(email_mobile);
                    } else {
                        Snackbar.make(btn_ResendOtp, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Blank means empty after trimming, so a field of only spaces fails. On success
     * setErrorEnabled(false) removes the error line that the failure path set.
     */
    private boolean validationOtp() {
        if (et_Otp_Edittext.getText().toString().trim().isEmpty()) {
            il_et_Otp_Edittext.setError("Please enter OTP!");
            AppUtills.requestFocus(et_Otp_Edittext, activity);
            return false;
        } else {
            il_et_Otp_Edittext.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Builds a one-key body holding email_mobile under email and posts it to resend_otp; the
     * listener gets the reply.
     */
    private void call_resend_otp_Api(final String email_mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email_mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Service_Call(context, "resend_otp", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tliapiResponse) {
                // data is the raw reply body; when it is null nothing is shown to the user.
                String result = model_tliapiResponse.data;
                if (AppUtills.showLogs) {
                    Log.e("result data ", "" + result);
                }
                if (result != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // Success and failure both show the server's message in the same Snackbar,
                        // so the status does not change what the user sees.
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            Snackbar.make(btn_verify_OTP, jsonObject.getString("message"), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(btn_verify_OTP, jsonObject.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        try {
                            AppUtills.showAlertDialogOKSpinner(context, "" + new JSONObject(result).getString("message"));
                            e.printStackTrace();
                        } catch (Exception e1) {
                            AppUtills.showAlertDialogOKSpinner(context, result);
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the email and the typed code under password_reset_code to validate_otp; only a success
     * status leads on to the reset-password step through showAlertDialogOK.
     */
    private void call_validate_otp_Api(final String otp_code, final String email_mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email_mobile);
            jsonObject.put("password_reset_code", otp_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Service_Call(context, "validate_otp", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tliapiResponse) {
                String result = model_tliapiResponse.data;
                if (AppUtills.showLogs) {
                    Log.e("result data ", "" + result);
                }
                if (result != null) {
                    // Declared outside the try so the catch can reach it. If the body never parsed
                    // it is still null there, the inner call throws, and the raw body is shown
                    // instead.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            // Passes email_mobile on so the dialog's OK button can forward it to
                            // ResetPassword_Activity.
                            showAlertDialogOK(new JSONObject(result).getString("message"), email_mobile);
                        } else {
                            Snackbar.make(btn_verify_OTP, jsonObject.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        try {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            e.printStackTrace();
                        } catch (Exception e1) {
                            AppUtills.showAlertDialogOKSpinner(context, result);
                            e1.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * Inflates the custom OK layout, sets the message and shows it. Touching outside does not
     * close the dialog, so OK is the route forward. The back key can still cancel it, because
     * setCancelable is left at its default.
     */
    public void showAlertDialogOK(String message, final String email_mobile) {
        // inflater
        LayoutInflater inflater = LayoutInflater.from(context);
        View view_alert = inflater.inflate(R.layout.custom_alert_dialog_ok, null);
        TextView tv_alert_ok = (TextView) view_alert.findViewById(R.id.tv_alert_ok);
        Button btn_ok_alert = (Button) view_alert.findViewById(R.id.btn_ok_alert);
        btn_ok_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from context, which is this activity, so no new-task flag is needed.
                context.startActivity(new Intent(context, ResetPassword_Activity.class)
                        .putExtra("email", email_mobile));
                // finish() takes this screen off the back stack, so going back from the reset
                // screen skips code entry.
                finish();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        tv_alert_ok.setText(message);
        alerBuilder = new AlertDialog.Builder(context);
        alerBuilder.setView(view_alert);
        // show() both creates and displays the dialog; keeping the result in alertDialog lets the
        // OK handler dismiss it.
        alertDialog = alerBuilder.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void setTextChangeListener() {
        et_Otp_Edittext.addTextChangedListener(new MyTextWatcher(et_Otp_Edittext));
    }

    @Override
    public void onBackPressed() {
        // Calls finish, then the default back handling, then hides the keyboard; an exception
        // while hiding the keyboard is only logged.
        finish();
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every item, so menu events never reach the superclass; only the Up arrow
     * does anything, and it finishes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    /**
     * Holds a single view and reruns validationOtp after each change to the OTP field; a watcher
     * on any other view id does nothing.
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

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_Otp_Edittext:
                    validationOtp();
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to Application_Algn; onPause reports the matching pause.
        Application_Algn.activityResumed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
