/*
 * Resets the password stored for the user held in the local login record. The user enters an
 * email, and each Reset tap checks its format and then compares it with the record read through
 * DBHelper. On a match, the record's ids are written to shared preferences, the email field is
 * locked and a new-password field appears. A later tap with a non-empty password posts it to
 * "/user/updatepassword" through Service_Call. A reply status of "1" updates the local password
 * and shows a dialog whose OK button opens Login_Activity, carrying the new password as an extra.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class Forgot_Password extends AppCompatActivity
{

    //xml content
    private EditText email_forgot,et_new_password;
    private AutoCompleteTextView atv_ServerUrl_fp;
    private Button btn_reset_pass,btn_cancel_pass;
    private TextInputLayout il_forgot_password,il_serverUrl_fp,il_new_password;
    private Context context=this;
    private Activity activity=this;
    private String[] serverUrlList={"server-one.example","server-two.example"};

    private String url="http://SERVICE_URL/webservice/index";

    private AlertDialog alertDialog = null;
    private AlertDialog.Builder dialog = null;
    private JSONObject user_login_jsonObject;
    /**
     * Static fields, set by verifyEmailId and read by the service callback to choose which local
     * row gets the new password; being static, they outlive this activity instance.
     */
    public static String login_user_email="",login_user_id="";


    private DBHelper dbHelper;

    private Model_TLI_API_Response model_TLI_api_response;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog_forgot_password);

        AppUtills.change_font_style();
        setActionBar();

        email_forgot=(EditText)findViewById(R.id.et_name_alert_frgtn);
        et_new_password=(EditText)findViewById(R.id.et_new_password);
        btn_reset_pass=(Button)findViewById(R.id.btn_reset_pass);
        btn_cancel_pass=(Button)findViewById(R.id.btn_cancel_pass);
        il_forgot_password=(TextInputLayout)findViewById(R.id.il_forgot_password);
        il_new_password=(TextInputLayout)findViewById(R.id.il_new_password);


        // Each field gets its own watcher, so its error text is rechecked and updated on every
        // edit while typing.
        email_forgot.addTextChangedListener(new MyTextWatcher(email_forgot));
        et_new_password.addTextChangedListener(new MyTextWatcher(et_new_password));

        btn_reset_pass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AppUtills.clickableFalse(v);

                // Worked order: on the first tap with a matching email, verifyEmailId reveals the
                // empty password field and returns false, so nothing is sent. On the second tap
                // with a password typed, both checks pass and the request goes out.
                if(!validationForgotPassword())
                {
                    return;
                }
                else if(!verifyEmailId())
                {
                    return;
                }
                AppUtills.hideKeyboard(activity);

                // When offline, only a Snackbar is shown and no request is made.
                if(AppUtills.isNetworkAvailable(context))
                {
                    Log.d("test--","call_forgot_password_Api");
                    call_forgot_password_Api(et_new_password.getText().toString());

                }else
                {
                    Snackbar.make(email_forgot,getResources().getString(R.string.no_internet),Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * One watcher class serves both fields by switching on the id of the view it was built for;
     * any other id does nothing.
     */
    private class MyTextWatcher implements TextWatcher
    {

        private View view;

        private MyTextWatcher(View view)
        {
            this.view = view;
        }

        public void afterTextChanged(Editable editable)
        {
            switch (view.getId())
            {
                case R.id.et_name_alert_frgtn:
                    validationForgotPassword();
                    break;

                case R.id.et_new_password:
                    validateNewPassword();
                    break;
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }

    private void setActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setElevation(2.0f);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Forgot </font><font color='#81c784'>password</font>"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The Up arrow clears the global start and end dates on Application_Algn before closing.
        // Every item returns true, marking it as handled.
        if (id == android.R.id.home)
        {
            Application_Algn.start_date="";
            Application_Algn.end_date="";
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return true;
    }

    private  void call_forgot_password_Api(final String password)
    {

       final JSONObject sendObject=new JSONObject();

        try
        {
            sendObject.put("password",password);

        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        if(AppUtills.isNetworkAvailable(context))
        {
            // The reply arrives in getServiceData. A non-200 code shows response_msg; a 200 reply
            // is parsed as JSON, and its "status" field decides the outcome.
            new Service_Call(context,"/user/updatepassword",sendObject, true, new MyServiceListener()
            {
                @Override
                public void getServiceData(Model_TLI_API_Response model_TLI_api_response)
                {
                    String result_data=model_TLI_api_response.data;

                    Forgot_Password.this.model_TLI_api_response=model_TLI_api_response;

                    Log.d("test--","result data 1111"+result_data);

                    try
                    {
                        if(Forgot_Password.this.model_TLI_api_response.response_code==HttpURLConnection.HTTP_OK)
                        {

                            JSONObject jsonObject_result = new JSONObject(result_data);
                            if(jsonObject_result.getString("status").equalsIgnoreCase("1"))
                            {
                                // Uses the login_user_id set by verifyEmailId. The same OK dialog,
                                // leading to login, appears whether or not the local update
                                // succeeded; only its message differs.
                                if(dbHelper.update_login_password(login_user_id,password))
                                {
                                    showAlertDialogOK("Your password has been reset successfully",password,password);
                                }else
                                {
                                    showAlertDialogOK("Some think goes wrong in reset password!",password,password);
                                }

                            }else
                            {
                                // For any status other than "1", the server's own "message" text
                                // is shown.
                                AppUtills.showAlertDialogOKSpinner(context,jsonObject_result.getString("message"));
                                Log.d("test--","Not valid username or password11");
                            }
                        }else
                        {
                            AppUtills.showAlertDialogOKSpinner(context,"Error :"+Forgot_Password.this.model_TLI_api_response.response_msg);
                            Log.d("test--Error :","Error : "+Forgot_Password.this.model_TLI_api_response.response_msg);
                        }

                    }catch (Exception e)
                    {
                        // Also catches reply bodies that are not JSON or lack the "status" or
                        // "message" keys, showing the exception message.
                        AppUtills.showAlertDialogOKSpinner(context,"Error :"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Builds a dialog from a custom layout that does not close on an outside touch. OK opens
     * Login_Activity with the new password in the "reset_password" extra, clears the task and
     * finishes this screen.
     */
    private void showAlertDialogOK(String message, final String password, String imei_no)
    {
        View dialogView=null;
        dialogView= LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_ok,null);

        TextView tv_message=(TextView) dialogView.findViewById(R.id.tv_alert_ok);
        Button btn_ok_alert=(Button)dialogView.findViewById(R.id.btn_ok_alert);

        btn_ok_alert.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, Login_Activity.class);
                intent.putExtra("reset_password",password+"");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // alertDialog is assigned when the dialog is shown, so it is set by the time OK
                // can be pressed; the isShowing check skips a dialog that is already gone.
                if(alertDialog != null && alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
            }
        });


        tv_message.setText(message);

        dialog = new AlertDialog.Builder(context);
        dialog.setView(dialogView);
        alertDialog = dialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Called on every email edit and on each Reset tap. Empty input and input rejected by
     * Login_Activity.isValidEmail each set their own error and take focus; valid input clears the
     * error.
     */
    private boolean validationForgotPassword()
    {
        String str_forgot_email=email_forgot.getText().toString().trim();

        if(str_forgot_email.isEmpty())
        {
            il_forgot_password.setError("Please enter Email Id!");
            AppUtills.requestFocus(email_forgot,activity);
            return false;
        }

        else if(!Login_Activity.isValidEmail(str_forgot_email))
        {
            il_forgot_password.setError("Please enter valid email!");
            AppUtills.requestFocus(email_forgot,activity);
            return false;
        }
        else
        {
            il_forgot_password.setError("");
        }

        return true;
    }

    /**
     * Only emptiness after trimming is checked; "  " counts as empty, and there is no length or
     * content rule.
     */
    private boolean validateNewPassword()
    {
        String str_new_password=et_new_password.getText().toString().trim();

        if(str_new_password.isEmpty())
        {
            il_new_password.setError("Please enter new password!");
            AppUtills.requestFocus(et_new_password,activity);
            return false;
        }
        else
        {
            il_new_password.setError("");
        }

        return true;
    }

    /**
     * Re-reads the login record on every call, so the stored email and id always reflect the
     * current database. Any read error leaves both as "", so no non-empty email can match.
     */
    private boolean verifyEmailId()
    {
        try
        {
            dbHelper=new DBHelper(this);
            user_login_jsonObject=new JSONObject();
            user_login_jsonObject=dbHelper.get_login_details();

            Log.d("test-----------","loginJsonData--"+user_login_jsonObject);

            // An empty JSON object means there is no login record; the email is then compared with
            // "" and any typed address fails.
            if(user_login_jsonObject.length()>0)
            {
                login_user_email=user_login_jsonObject.getString("user_name");
                login_user_id=user_login_jsonObject.getString("user_id");
            }
            else
            {
                login_user_email="";
                login_user_id="";
            }

        }catch (Exception e)
        {
            login_user_email="";
            login_user_id="";
            Log.d("test--","error in select user details--"+e);
            e.printStackTrace();
        }
        Log.d("test--","verifyEmailId-login_user_email--"+login_user_email);


        String str_forgot_email=email_forgot.getText().toString().trim();


        if(!str_forgot_email.isEmpty())
        {
            if(!str_forgot_email.equals(login_user_email))
            {
                il_forgot_password.setError("This Email id is wrong!");
                AppUtills.requestFocus(email_forgot, activity);
                return false;
            }
            else
            {
                //==================== Save login details into sharedPreferences====================
                try
                {
                    String imei_no = Application_Algn.mInstance.getUniqueID();
                    String app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

                    // Writes the record's ids with is_loggedIn false. First_Gif_Activity reads
                    // "id" and "app_id" from here to choose its next screen.
                    Application_Algn.getSharedPreferences().edit()
                            .putString("id", user_login_jsonObject.getString("user_id"))
                            .putString("name",user_login_jsonObject.getString("name"))
                            .putBoolean("is_loggedIn", false)
                            .putString("app_id", user_login_jsonObject.getString("app_id"))
                            .putString("app_version",app_version)
                            .putString("imei_no",imei_no)
                            .apply();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                //====================End Save login details into sharedPreferences====================
            }

            // After the first match, the form switches to its password step: the email is frozen,
            // the password field is shown and the button is relabelled.
            email_forgot.setEnabled(false);
            il_new_password.setVisibility(View.VISIBLE);
            btn_reset_pass.setText("Reset Password");
        }
        else
        {
            il_forgot_password.setErrorEnabled(false);
            return true;
        }

        // Reached only after a match. An empty password returns false with focus on that field,
        // which is why the first matching tap stops here.
        String str_new_password=et_new_password.getText().toString().trim();
        if(str_new_password.equals("") || str_new_password==null)
        {
            AppUtills.requestFocus(et_new_password,activity);
            return false;
        }
        return true;
    }

}
