/*
 * Lists WBS category records from the local database, optionally narrowed to a date range. The
 * range lives in the static Application_Algn.start_date and end_date strings, so it persists
 * across resumes and is shared with any other code reading those fields. showDialog builds a start
 * and end picker window; pDateSetListener writes the chosen date into whichever field
 * flag_date_selected marks. The submit button validates the pair, stores it globally and reloads.
 * getOffLineData picks the filtered or unfiltered query from those globals, copies rows into
 * Model_Setup_Wbs_First objects, and refreshList shows them in a RecyclerView or a no-data text.
 */
package com.dorriDor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.adapter.Adapter_Setup_Wbs_First;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Wbs_Category_Data;
import com.dorriDor.utills.AppUtills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/******************************************************************************************
 * Setup_Wbs_First class use for  get list wbs category data
 ******************************************************************************************/

public class Setup_Wbs_First extends AppCompatActivity {
    static final private int DATE_DIALOG_ID = 0;
    private Context context = this;
    private TextView back, txt_no_record;
    private RecyclerView recycleview_setup_meeting;
    private Adapter_Setup_Wbs_First adapter_setup_wbs_first;
    private DBHelper mydb;
    private ArrayList<Model_Setup_Wbs_First> list_model_setup_wbs_first = new ArrayList<>();
    private List<Model_Wbs_Category_Data> data_array;
    private String no_record_found = "No data found.";
    /**
     * false routes the next picked date to the start field and true routes it to the end field.
     * The two row click listeners set it just before opening the picker.
     */
    private boolean flag_date_selected = false;
    public TextView text_start_date;
    public TextView text_end_date;
    public DatePickerDialog datePickerDialog;
    // date and time
    private int pYear;
    private int pMonth;
    private int pDay;


    // Filter date selected listener.
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Builds a dd/MM/yyyy string, the same pattern the submit check parses. DatePicker
                // months are zero-based, so one is added and day and month are zero-padded. For
                // example, dayOfMonth 5 and monthOfYear 8 give "05/09/" followed by the year.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    String date, month, date_selected;
                    int pick_m = monthOfYear + 1;

                    date = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                    month = pick_m < 10 ? "0" + pick_m : "" + pick_m;
                    date_selected = date + "/" + month + "/" + year;
                    // The shared filter window takes the dates only on a valid submit.
                    if (flag_date_selected) {
                        text_end_date.setTextColor(Color.BLACK);
                        text_end_date.setText(date_selected);
                    } else {
                        text_start_date.setTextColor(Color.BLACK);
                        text_start_date.setText(date_selected);
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wbs_first);
        txt_no_record = findViewById(R.id.txt_no_record);
        recycleview_setup_meeting = (RecyclerView) findViewById(R.id.recycleview_setup_meeting);
        // setHasFixedSize tells the RecyclerView that adapter content changes will not alter its
        // own size, so it can skip re-measuring itself.
        recycleview_setup_meeting.setHasFixedSize(true);
        recycleview_setup_meeting.setLayoutManager(new LinearLayoutManager(context));

        findViewById(R.id.img_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Create_Wbs.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Runs once per creation, so pickers opened later still start at the date the activity was
        // created, not at a previously chosen date.
        getCurrentDateTime();

    }

    @Override
    public boolean
    onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {
        // Unlike the action screens, this always reports the item as handled and never calls the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) this.finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        // Loading on resume picks up records added on Create_Wbs and any filter left in the
        // Application_Algn fields.
        getOffLineData();
    }

    /**
     * An empty list hides the RecyclerView and shows no_record_found. Otherwise it creates a new
     * adapter over the same list object on each call.
     */
    void refreshList() {
        if (recycleview_setup_meeting != null) {
            if (list_model_setup_wbs_first.size() == 0) {
                recycleview_setup_meeting.setVisibility(View.GONE);
                txt_no_record.setVisibility(View.VISIBLE);
                txt_no_record.setText(no_record_found);
            } else {
                recycleview_setup_meeting.setVisibility(View.VISIBLE);
                txt_no_record.setVisibility(View.GONE);

                /**set item to recycle view**/
                adapter_setup_wbs_first = new Adapter_Setup_Wbs_First(context, list_model_setup_wbs_first);
                recycleview_setup_meeting.setAdapter(adapter_setup_wbs_first);
            }
        }
    }

    private void getOffLineData() {
        mydb = new DBHelper(context);
        try {
            // The unfiltered query runs only when both global dates are empty strings. If just one
            // is set, the filter query gets one empty bound.
            if (Application_Algn.start_date.equals("") && Application_Algn.end_date.equals("")) {
                data_array = mydb.get_wbs_category_data_list();
                // The isEmpty guard keeps the debug log from calling get(0) on an empty result.
                if (!data_array.isEmpty()) {
                    Log.d("data", data_array.get(0).getCategory_name() + "  " + data_array.get(0).getWbs_name());
                }
                int length = data_array.size();
                Log.d("test--", "setupwbsfirst--" + data_array);
                // Clearing before copying keeps repeated resumes or filter submits from adding the
                // same records twice. Only id, user id, WBS name and start and end dates are
                // carried into each model.
                list_model_setup_wbs_first.clear();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        Model_Setup_Wbs_First model = new Model_Setup_Wbs_First();
                        model.setId(data_array.get(i).getId());
                        model.setUser_id(data_array.get(i).getUser_id());
                        model.setWbs_name(data_array.get(i).getWbs_name());
                        model.setStart_date(data_array.get(i).getStart_date());
                        model.setEnd_date(data_array.get(i).getEnd_date());
                        list_model_setup_wbs_first.add(model);
                    }
                }
            } else {
                // Passes the stored filter strings unchanged, in the dd/MM/yyyy form the submit
                // handler checks.
                data_array = mydb.get_wbs_category_data_list_filter_new(Application_Algn.start_date,Application_Algn.end_date);

                int length = data_array.size();
                list_model_setup_wbs_first.clear();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        Model_Setup_Wbs_First model = new Model_Setup_Wbs_First();
                        model.setId(data_array.get(i).getId());
                        model.setUser_id(data_array.get(i).getUser_id());
                        model.setWbs_name(data_array.get(i).getWbs_name());
                        model.setStart_date(data_array.get(i).getStart_date());
                        model.setEnd_date(data_array.get(i).getEnd_date());
                        list_model_setup_wbs_first.add(model);
                    }
                }
            }
            // An exception anywhere above, including a null result from either query, is printed
            // and skips refreshList, so the screen keeps its previous contents.
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    /**
     * Each call builds a new Dialog and rebinds text_start_date and text_end_date to its views, so
     * pDateSetListener always writes into the latest window. Fields start with the current global
     * filter, and taps outside do not close it.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_date_selection_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        text_start_date = dialog.findViewById(R.id.text_start_date);
        text_end_date = dialog.findViewById(R.id.text_end_date);
        RelativeLayout relative_startdate = dialog.findViewById(R.id.relative_startdate);
        RelativeLayout relative_enddate = dialog.findViewById(R.id.relative_enddate);
        Button submit = dialog.findViewById(R.id.submit);
        text_start_date.setText(Application_Algn.start_date);
        text_end_date.setText(Application_Algn.end_date);

        relative_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickableFalse is called on the tapped row before the picker opens, with the
                // flag set to false so the result lands in the start field.
                AppUtills.clickableFalse(v);
                flag_date_selected = false;
                text_start_date.setError(null);
                datePickerDialog = new DatePickerDialog(context, R.style.AppTheme_dialog, pDateSetListener, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        relative_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                // Setting the flag to true routes the next picked date to the end field.
                flag_date_selected = true;
                text_end_date.setError(null);
                datePickerDialog = new DatePickerDialog(context, R.style.AppTheme_dialog, pDateSetListener, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //Validation here
                if (!text_start_date.getText().toString().isEmpty()) {
                    if (!text_end_date.getText().toString().isEmpty()) {

                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date startDate = null, endDate = null;

                            // A parse failure is printed and leaves that date null. Prefilled text
                            // from the global fields is parsed too, not only text chosen in the
                            // picker.
                            try {
                                startDate = dateFormat.parse(text_start_date.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            try {
                                endDate = dateFormat.parse(text_end_date.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //checking End Date is always Greater than Start Date
                            if (startDate != null && endDate != null) {
                                // before-or-equals makes the check inclusive, so equal start and
                                // end dates pass.
                                if (startDate.before(endDate) || startDate.equals(endDate)) {

                                    // The upper bound is inclusive: an end date exactly equal to
                                    // the shifted start is accepted.
                                    if (endDate.before(AppUtills.getDateAfterAddDay(startDate, 31)) || endDate.equals(AppUtills.getDateAfterAddDay(startDate, 31))) {
                                        Log.d("filter", startDate.toString() + "  " + endDate.toString());
                                        // The globals change only after every check has passed.
                                        // The list then reloads with the new range and the dialog
                                        // closes.
                                        Application_Algn.start_date = text_start_date.getText().toString();
                                        Application_Algn.end_date = text_end_date.getText().toString();
                                        getOffLineData();
                                        dialog.dismiss();
                                    } else {
                                        Snackbar.make(v, "End date cannot be greater than Start date +31 days.", Snackbar.LENGTH_SHORT).show();

                                    }

                                } else {
                                    Snackbar.make(v, "Start date cannot be greater than end date.", Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(v, "Start date cannot be greater than end date.", Snackbar.LENGTH_SHORT).show();

                            }
                    } else {
                        Toast.makeText(context, "Please select end date", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Please select start date", Toast.LENGTH_LONG).show();
                }

            }
        });

        dialog_title.setText(Html.fromHtml("<font color='#00000'>SELECT </font><font color='#009f5d'>START </font><font color='#00000'>AND </font><font color='#009f5d'>END </font><font color='#00000'>DATE </font>"));
        dialog.show();
    }

    // get current date and time.
    private void getCurrentDateTime() {
        // Calendar.getInstance uses the device's default time zone and locale, so the picker's
        // starting day follows the device settings.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
    }


}
