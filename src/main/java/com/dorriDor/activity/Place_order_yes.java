/*
 * Shows a form for the order details of a meeting, in one of two modes picked from the launching
 * intent. When the boolean extra "is_btn_visible" is true, the save button is shown. Tapping it
 * checks the five fields in a fixed order and checks connectivity. It then posts the fields with
 * the meeting id to "/meeting/order", stores the returned meeting detail in the local database and
 * closes the screen. Otherwise, if a "bundle" extra is present, the fields are filled from a
 * parcelled order record and locked. The resume and pause hooks report this screen's state to
 * Application_Algn.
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

public class Place_order_yes extends AppCompatActivity {
    private Context context = this;
    private Activity activity = this;
    private EditText et_order_name, et_quantity, et_price, et_quality_expectation, et_service_level_exp;
    private Button btn_save;
    private TextInputLayout il_et_order_name, il_et_quality, il_et_price, il_et_quality_expectation, il_et_service_level_exp;
    /**
     * meeting_id is read from the extras and sent with the order; meeting_type only decides
     * whether the name row is shown. Both stay 0 when the extras lack them.
     */
    private int meeting_id, meeting_type;
    private TextView txt_client_name;
    /**
     * Set only in read-only mode, from the parcelable "list" inside the "bundle" extra.
     */
    private Model_Customer_Info_Order_Complaint model_customer_info_order_complaint = null;
    private LinearLayout ll_name;
    /**
     * Created in add_meeting_order just before the request, so that the callback can write the
     * result.
     */
    private DBHelper dbHelper = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findById, since every view lookup there depends on it.
        setContentView(R.layout.activity_place_order_yes);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is two coloured spans rendered from HTML.
        actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>Capture Info:</font><font color='#81c784'> Order</font>"));
        findById();
        init();
    }

    private void findById() {
        ll_name = findViewById(R.id.ll_name);
        btn_save = findViewById(R.id.btn_save);
        et_order_name = findViewById(R.id.et_order_name);
        et_quantity = findViewById(R.id.et_quantity);
        et_price = findViewById(R.id.et_price);
        et_quality_expectation = findViewById(R.id.et_quality_expectation);
        et_service_level_exp = findViewById(R.id.et_service_level_exp);
        txt_client_name = findViewById(R.id.txt_client_name);

        il_et_order_name = findViewById(R.id.il_et_order_name);
        il_et_quality = findViewById(R.id.il_et_quality);
        il_et_price = findViewById(R.id.il_et_price);
        il_et_quality_expectation = findViewById(R.id.il_et_quality_expectation);
        il_et_service_level_exp = findViewById(R.id.il_et_service_level_exp);

        // Each watcher is built by AppUtills.removeTextWatcher from a field and the input layout
        // that carries its error in validateAndSubmitOrder; the quantity field is paired with
        // il_et_quality, the same layout used for its error below.
        et_order_name.addTextChangedListener(AppUtills.removeTextWatcher(et_order_name,il_et_order_name));
        et_quantity.addTextChangedListener(AppUtills.removeTextWatcher(et_quantity,il_et_quality));
        et_price.addTextChangedListener(AppUtills.removeTextWatcher(et_price,il_et_price));
        et_quality_expectation.addTextChangedListener(AppUtills.removeTextWatcher(et_quality_expectation,il_et_quality_expectation));
        et_service_level_exp.addTextChangedListener(AppUtills.removeTextWatcher(et_service_level_exp,il_et_service_level_exp));
    }

    private void init() {
        if (getIntent() != null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                meeting_type = getIntent().getExtras().getInt("meeting_type");
                // A meeting_type of 0 (also what a missing extra yields) leaves ll_name at its
                // layout default; 1 shows the name row and any other non-zero value hides it.
                if (meeting_type != 0) {

                    if (meeting_type == 1) {
                        ll_name.setVisibility(View.VISIBLE);
                    } else {
                        ll_name.setVisibility(View.GONE);
                    }
                }
            }
            if (getIntent() != null && getIntent().getExtras() != null) {
                meeting_id = getIntent().getExtras().getInt("meeting_id");

                // The client name is set only when the extra exists; otherwise the layout's own
                // text stays.
                if (getIntent().getStringExtra("client_name") != null) {
                    txt_client_name.setText(getIntent().getStringExtra("client_name"));
                }
            }
            // This extra picks the mode: true gives an editable form with an active save button;
            // false or absent falls into read-only viewing.
            if (getIntent().getBooleanExtra("is_btn_visible", false)) {
                btn_save.setVisibility(View.VISIBLE);
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        validateAndSubmitOrder();
                    }
                });
            } else {
                // Without a "bundle" extra this branch does nothing, so the fields stay editable
                // and the save button keeps its layout visibility with no click handler.
                if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
                    txt_client_name.setText(getIntent().getStringExtra("client_name"));
                    Bundle bundle = getIntent().getBundleExtra("bundle");
                    // The fields are filled only when the parcel is present; without it they are
                    // still disabled below but left empty.
                    if (bundle.getParcelable("list") != null) {
                        model_customer_info_order_complaint = bundle.getParcelable("list");
                    }
                    if (model_customer_info_order_complaint != null) {
                        et_order_name.setText(model_customer_info_order_complaint.getOrder_name());
                        et_quantity.setText(model_customer_info_order_complaint.getQuantity());
                        et_price.setText(model_customer_info_order_complaint.getPrice());
                        et_quality_expectation.setText(model_customer_info_order_complaint.getQuality_Expectation());
                        et_service_level_exp.setText(model_customer_info_order_complaint.getService_level_expectation());

                    }
                    // Hiding save, disabling every field and greying its text marks the record as
                    // view-only.
                    btn_save.setVisibility(View.GONE);

                    et_order_name.setEnabled(false);
                    et_quantity.setEnabled(false);
                    et_price.setEnabled(false);
                    et_quality_expectation.setEnabled(false);
                    et_service_level_exp.setEnabled(false);
                    et_order_name.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                    et_quantity.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                    et_price.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                    et_quality_expectation.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                    et_service_level_exp.setTextColor(context.getResources().getColor(R.color.dark_gray_new));
                }

            }

        }
    }

    /**
     * Checks the fields in the order name, quantity, price, quality expectation, service level.
     * The first empty one gets focus and an error on its input layout, and checking stops, so one
     * tap shows one error at most. The text is not trimmed here, so a field of only spaces passes
     * and is later sent as an empty string.
     */
    void validateAndSubmitOrder() {


        if (!et_order_name.getText().toString().isEmpty()) {
            if (!et_quantity.getText().toString().isEmpty()) {
                if (!et_price.getText().toString().isEmpty()) {
                    if (!et_quality_expectation.getText().toString().isEmpty()) {
                        if (!et_service_level_exp.getText().toString().isEmpty()) {
                            // Connectivity is checked only once all five fields are filled; when
                            // offline, a long snackbar anchored to the save button reports it and
                            // nothing is sent.
                            if (AppUtills.isNetworkAvailable(activity)) {
                                add_meeting_order();
                            } else {
                                Snackbar.make(btn_save, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            et_service_level_exp.requestFocus();
                            il_et_service_level_exp.setError("Please enter Service level expectation");
                        }
                    } else {
                        et_quality_expectation.requestFocus();
                        il_et_quality_expectation.setError("Please enter quality expectation");
                    }

                } else {
                    et_price.requestFocus();
                    il_et_price.setError("Please enter price");
                }
            } else {
                et_quantity.requestFocus();
                il_et_quality.setError("Please enter quantity");
            }
        } else {
            et_order_name.requestFocus();
            il_et_order_name.setError("Please enter order name");
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called again and the keyboard is hidden; any
        // exception from hiding is caught and printed, so leaving the screen is not interrupted.
        super.onBackPressed();
        Place_order_yes.this.finish();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void add_meeting_order() {
         // Every value is sent as a string: the "" + prefix turns meeting_id into text, for
         // example 42 becomes "42", and the field texts are trimmed.
         JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("quality_expectation", "" + et_quality_expectation.getText().toString().trim());
            jsonObject.put("quantity", "" + et_quantity.getText().toString().trim());
            jsonObject.put("service_level_expectation", "" + et_service_level_exp.getText().toString().trim());
            jsonObject.put("meeting_id", "" + meeting_id);
            jsonObject.put("price", "" + et_price.getText().toString().trim());
            jsonObject.put("order_name", "" + et_order_name.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper = new DBHelper(this);
        new Service_Call(this, "/meeting/order", jsonObject, true, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response response) {
                // Only a response_code of 200 is parsed; any other code shows response_msg in a
                // dialog. In the body, a "status" of "1" stores meeting_detail locally, shows a
                // success dialog and finishes the activity; any other status shows the server's
                // "message".
                if (response.response_code == 200) {
                    try {
                        JSONObject object = new JSONObject(response.data);
                        if (object.getString("status").equalsIgnoreCase("1")) {
                            JSONObject meeting_detail = object.getJSONObject("meeting_detail");
                            dbHelper.insertData_meeting(meeting_detail);
                            AppUtills.showAlertDialogOKSpinner(context, "Updated Successfully");
                            activity.finish();
                        } else {
                            AppUtills.showAlertDialogOKSpinner(context, object.getString("message"));
                            Log.d("test--", "Error " + object.getString("message"));
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a missing key or a body that is not JSON,
                        // lands here and shows a fixed dialog text.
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
