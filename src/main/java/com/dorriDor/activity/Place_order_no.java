/*
 * Shows a four-field complaint form for a meeting that is either editable or read-only, depending
 * on the is_btn_visible intent extra. In editable mode the save button calls validateAndSubmit,
 * which checks the fields in a fixed order and, when the network is available, posts them with
 * meeting_id to /meeting/complaint. When the reply status is "1", the returned meeting_detail is
 * stored through DBHelper and the screen closes. In read-only mode the fields are disabled, filled
 * from a parcelable passed under bundle and list, and greyed. The meeting_type and client_name
 * extras decide whether the name row shows and what it says.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Customer_Info_Order_Complaint;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import org.json.JSONObject;

public class Place_order_no extends AppCompatActivity {
    private Activity activity = this;
    private Context context = this;
    private TextInputLayout il_et_order_name, il_et_root_cause, il_et_complaint, il_et_corrective_action;
    private EditText et_order_name, et_root_cause, et_complaint, et_corrective_action;
    private Button btn_save;

    /**
     * Both come from int extras; a missing key reads as 0.
     */
    private int meeting_id, meeting_type;
    private LinearLayout ll_name;
    private TextView txt_client_name;
    private Model_Customer_Info_Order_Complaint model_customer_info_order_complaint = null;
    /**
     * Created only in add_meeting_complaint, just before the request, so the response handler can
     * use it.
     */
    private DBHelper dbHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_no);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Capture Info:</font><font color='#81c784'> Complaint</font>"));
        findById();
        if (getIntent() != null) {
            // meeting_type 1 shows the name row, any other nonzero value hides it, and 0 leaves
            // the visibility set in the layout.
            if (getIntent() != null && getIntent().getExtras() != null) {
                meeting_type = getIntent().getExtras().getInt("meeting_type");
                if (meeting_type != 0) {
                    if (meeting_type == 1) {
                        ll_name.setVisibility(View.VISIBLE);
                    } else {
                        ll_name.setVisibility(View.GONE);
                    }
                }
            }
            if (getIntent() != null && getIntent().getExtras() != null) {
                // meeting_id is later sent in the request body as a string.
                meeting_id = getIntent().getExtras().getInt("meeting_id");
                if (getIntent().getStringExtra("client_name") != null) {
                    txt_client_name.setText(getIntent().getStringExtra("client_name"));
                }
            }
            // The extra defaults to false, so a caller that leaves it out gets the read-only view.
            if (getIntent().getBooleanExtra("is_btn_visible", false)) {
                btn_save.setVisibility(View.VISIBLE);

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        validateAndSubmit();
                    }
                });
            } else {
                btn_save.setVisibility(View.GONE);
                et_order_name.setEnabled(false);
                et_root_cause.setEnabled(false);
                et_complaint.setEnabled(false);
                et_corrective_action.setEnabled(false);

                // A missing bundle or list entry leaves the model null, so the disabled fields
                // stay empty.
                if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
                    Bundle bundle = getIntent().getBundleExtra("bundle");
                    if (bundle.getParcelable("list") != null) {
                        model_customer_info_order_complaint = bundle.getParcelable("list");
                    }
                    if (model_customer_info_order_complaint != null) {
                        et_order_name.setText(model_customer_info_order_complaint.getOrder_name());
                        et_root_cause.setText(model_customer_info_order_complaint.getRoot_cause());
                        et_complaint.setText(model_customer_info_order_complaint.getComplaint());
                        et_corrective_action.setText(model_customer_info_order_complaint.getCorrective_action());
                    }
                }
                et_order_name.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                et_root_cause.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                et_complaint.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                et_corrective_action.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
            }
        }
    }

    /**
     * Checks order name, root cause, complaint and corrective action in that order and stops at
     * the first empty one, focusing it and setting its error. Text is not trimmed here, so a field
     * of spaces passes. For example, if root cause and complaint are both empty, only root cause
     * is flagged.
     */
    void validateAndSubmit() {
        if (!et_order_name.getText().toString().isEmpty()) {
            if (!et_root_cause.getText().toString().isEmpty()) {
                if (!et_complaint.getText().toString().isEmpty()) {
                    if (!et_corrective_action.getText().toString().isEmpty()) {
                        // The network is checked only after all four fields are filled; without a
                        // connection a Snackbar appears and nothing is sent.
                        if (AppUtills.isNetworkAvailable(this))
                            add_meeting_complaint();
                        else
                            Snackbar.make(btn_save, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    } else {
                        et_corrective_action.requestFocus();
                        il_et_corrective_action.setError("Please enter corrective action");
                    }
                } else {
                    et_complaint.requestFocus();
                    il_et_complaint.setError("Please enter complaint");
                }
            } else {
                et_root_cause.requestFocus();
                il_et_root_cause.setError("Please enter root cause");
            }
        } else {
            et_order_name.requestFocus();
            il_et_order_name.setError("Please enter reason");
        }
    }

    private void findById() {
        ll_name = findViewById(R.id.ll_name);
        txt_client_name = findViewById(R.id.txt_client_name);
        btn_save = findViewById(R.id.btn_save);
        et_order_name = findViewById(R.id.et_order_name);
        et_root_cause = findViewById(R.id.et_root_cause);
        et_complaint = findViewById(R.id.et_complaint);
        et_corrective_action = findViewById(R.id.et_corrective_action);
        il_et_order_name = findViewById(R.id.il_et_order_name);
        il_et_root_cause = findViewById(R.id.il_et_root_cause);
        il_et_complaint = findViewById(R.id.il_et_complaint);
        il_et_corrective_action = findViewById(R.id.il_et_corrective_action);

        // Each field gets AppUtills.removeTextWatcher paired with its own TextInputLayout, the
        // same pairs on which validateAndSubmit sets errors.
        et_order_name.addTextChangedListener(AppUtills.removeTextWatcher(et_order_name, il_et_order_name));
        et_root_cause.addTextChangedListener(AppUtills.removeTextWatcher(et_root_cause, il_et_root_cause));
        et_complaint.addTextChangedListener(AppUtills.removeTextWatcher(et_complaint, il_et_complaint));
        et_corrective_action.addTextChangedListener(AppUtills.removeTextWatcher(et_corrective_action, il_et_corrective_action));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finish, then hides the keyboard; an exception while
        // hiding the keyboard is only logged.
        super.onBackPressed();
        finish();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the body from trimmed field text, sending every value as a string; for example,
     * meeting_id 42 is sent as "42". Both Application_Algn date fields are cleared before the
     * request goes out.
     */
    private void add_meeting_complaint() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("root_cause", "" + et_root_cause.getText().toString().trim());
            jsonObject.put("complaint", "" + et_complaint.getText().toString().trim());
            jsonObject.put("corrective_action", "" + et_corrective_action.getText().toString().trim());
            jsonObject.put("meeting_id", "" + meeting_id);
            jsonObject.put("reason", "" + et_order_name.getText().toString().trim());
            Application_Algn.end_date = "";
            Application_Algn.start_date = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper = new DBHelper(this);
        new Service_Call(this, "/meeting/complaint", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tliapiResponse) {
                // Only response code 200 is parsed; any other code shows response_msg in a dialog.
                if (model_tliapiResponse.response_code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(model_tliapiResponse.data);
                        // Success here is the string "1", not the "success" used by the OTP
                        // screen. The returned meeting_detail object goes to
                        // DBHelper.insertData_meeting before the confirmation dialog and finish.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                            JSONObject meeting_detail = jsonObject.getJSONObject("meeting_detail");
                            dbHelper.insertData_meeting(meeting_detail);
                            AppUtills.showAlertDialogOKSpinner(context, "Updated Successfully");
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
                            Log.d("test--", "Error " + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        Log.d("test--", "Exception");
                        AppUtills.showAlertDialogOKSpinner(context, "Not valid username or password!");
                        e.printStackTrace();
                    }
                } else {
                    AppUtills.showAlertDialogOKSpinner(context, model_tliapiResponse.response_msg);
                    Log.d("test--", "Exception " + model_tliapiResponse.response_msg);
                }
            }
        });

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
