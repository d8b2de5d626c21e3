/*
 * Lets a user set a new password for the email passed in the launching intent. Each field has a
 * watcher that re-runs that field's emptiness check on every edit, setting or clearing the error
 * on its input layout. Tapping done runs four checks in order and stops at the first failure: new
 * password present, confirm present, the two equal, and the trimmed new password at least six
 * characters. If online, it then sends email, password and re_password to the "reset_password"
 * service. A "success" status shows the server message in a dialog given Login_Activity.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword_Activity extends AppCompatActivity {

    private Context context = this;
    private Activity activity = this;
    private EditText et_old_pass, et_new_pass, et_confirm_pass;
    private Button btn_done_chng_pass;
    private TextInputLayout il_et_old_pass, il_et_new_pass, il_et_confirm_pass;
    /**
     * Stays "" when the intent has no "email" extra, and that empty value is then sent.
     */
    private String email = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library can apply its font
        // handling to this activity's views.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, then the action bar, the views and the listeners, since init
        // uses the views that findById looks up.
        setContentView(R.layout.activity_reset_password_);
        setActionBar();
        findById();
        init();
    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Reset </font><font color='#81c784'>Password</font>"));

    }

    private void findById() {
        et_old_pass = findViewById(R.id.et_old_pass);
        et_new_pass = findViewById(R.id.et_new_pass);
        et_confirm_pass = findViewById(R.id.et_confirm_pass);
        btn_done_chng_pass = findViewById(R.id.btn_done_chng_pass);

        il_et_old_pass = findViewById(R.id.il_et_old_pass);
        il_et_new_pass = findViewById(R.id.il_et_new_pass);
        il_et_confirm_pass = findViewById(R.id.il_et_confirm_pass);

    }

    private void init() {
        getIntentFromActivity();
        setTextChangeListener();
        setClickListener();
    }

    private void getIntentFromActivity() {
        try {
            // Any exception while reading the extra is caught and printed, leaving email as "".
            if (getIntent() != null) {
                if (getIntent().getStringExtra("email") != null) {
                    email = getIntent().getStringExtra("email");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTextChangeListener() {
        et_old_pass.addTextChangedListener(new MyTextWatcher(et_old_pass));
        et_new_pass.addTextChangedListener(new MyTextWatcher(et_new_pass));
        et_confirm_pass.addTextChangedListener(new MyTextWatcher(et_confirm_pass));

    }


    private void setClickListener() {
        btn_done_chng_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check returns early, so an empty new password is reported before the
                // confirm field is checked at all, and length runs only after a match. For
                // example, new "abc" with confirm "abc" passes the first three checks and fails
                // length, since 3 < 6.
                if (!validationNewPassword()) {
                    return;
                }
                if (!validationConfirmPassword()) {
                    return;
                }
                if (!ValidationConfirmPassMatched()) {
                    return;
                }
                if (!ValidationPasslength()) {
                    return;
                }
                // The keyboard is hidden before either the request or the offline snackbar.
                AppUtills.hideKeyboard(activity);
                // The raw text is sent, as the match check compares it.
                String newPassword = et_new_pass.getText().toString();
                String confirmPassword = et_confirm_pass.getText().toString();
                // When offline, a long snackbar anchored to the done button reports it and nothing
                // is sent.
                if (AppUtills.isNetworkAvailable(context)) {
                    call_reset_password_Api(newPassword, confirmPassword);
                } else {
                    Snackbar.make(btn_done_chng_pass, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }

    private void call_reset_password_Api(String newPassword, String confirmPassword) {
        JSONObject jsonObject = new JSONObject();
        // A put failure is only printed; the request still goes out with the keys already set.
        try {
            jsonObject.put("email", email);
            jsonObject.put("password", newPassword);
            jsonObject.put("re_password", confirmPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Service_Call(context, "reset_password", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                // response_code is not checked; only the body is parsed, and a null body makes the
                // callback do nothing.
                String data = response.data;
                if (AppUtills.showLogs) {
                    Log.e("result data ", "" + data);
                }

                if (data != null) {
                    try {
                        JSONObject jsonObject_result = new JSONObject(data);
                        // The status comparison ignores case, so "SUCCESS" also counts. The dialog
                        // takes its message from a fresh parse of the same body, and any other
                        // status shows "message" in a snackbar.
                        if (jsonObject_result.getString("status").equalsIgnoreCase("success")) {
                            AppUtills.showAlertDialogOK(context, activity, new JSONObject(data).getString("message"), Login_Activity.class);
                        } else {
                            Snackbar.make(btn_done_chng_pass, jsonObject_result.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // The fallback first tries to show just "message"; if the body is not JSON
                        // or lacks that key, the raw body text is shown.
                        try {
                            AppUtills.showAlertDialogOKSpinner(context, "" + new JSONObject(data).getString("message"));
                            e.printStackTrace();
                        } catch (Exception e1) {
                            AppUtills.showAlertDialogOKSpinner(context, data);
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });


    }

    /**
     * Runs only from the watcher on the old-password field; the done handler does not call it.
     */
    private boolean validationOldPassword() {
        if (et_old_pass.getText().toString().trim().isEmpty()) {
            il_et_old_pass.setError("Please enter old password!");
            AppUtills.requestFocus(et_old_pass, activity);
            return false;
        } else {
            il_et_old_pass.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The emptiness test is on trimmed text, so "   " counts as empty and sets the error and
     * focus; any other text clears the error by disabling it on the layout.
     */
    private boolean validationNewPassword() {
        if (et_new_pass.getText().toString().trim().isEmpty()) {
            il_et_new_pass.setError("Please enter new password!");
            AppUtills.requestFocus(et_new_pass, activity);
            return false;
        } else {
            il_et_new_pass.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validationConfirmPassword() {
        if (et_confirm_pass.getText().toString().trim().isEmpty()) {
            il_et_confirm_pass.setError("Please enter confirm password!");
            AppUtills.requestFocus(et_confirm_pass, activity);
            return false;
        } else {
            il_et_confirm_pass.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The error goes on the confirm layout and focus moves to the confirm field; for example,
     * "secret1" against "secret1 " fails.
     */
    private boolean ValidationConfirmPassMatched() {
        // Compared as typed, since both are sent as typed.
        if (!et_confirm_pass.getText().toString().equals(et_new_pass.getText().toString())) {
            il_et_confirm_pass.setError("confirm password not matched to new password!");
            AppUtills.requestFocus(et_confirm_pass, activity);
            return false;
        } else {
            il_et_confirm_pass.setErrorEnabled(false);
        }
        return true;
    }

    private boolean ValidationPasslength() {
        // Length counts the trimmed text, so "  abcde " has length 5 and fails, while the text
        // sent keeps its spaces.
        if ((et_new_pass.getText().toString().trim()).length() < 6) {
            il_et_new_pass.setError("new password should be minimum 6 character long!");
            AppUtills.requestFocus(et_new_pass, activity);
            return false;
        } else {
            il_et_new_pass.setErrorEnabled(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        // Returns true for every item, so none reaches super; only home does anything.
        return true;
    }

    /**
     * Dispatches by the watched view's id to that field's emptiness check; a watcher on a view
     * with any other id does nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after every edit, so the error updates as the user types; the match and length
         * checks are not re-run here.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.et_old_pass:
                    validationOldPassword();
                    break;
                case R.id.et_new_pass:
                    validationNewPassword();
                    break;
                case R.id.et_confirm_pass:
                    validationConfirmPassword();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling; any exception is caught and
        // printed, so closing is not interrupted.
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
        // Reports this screen as resumed to Application_Algn; onPause reports the matching pause.
        Application_Algn.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
