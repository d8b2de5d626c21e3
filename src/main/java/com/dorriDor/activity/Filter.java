/*
 * Lets the user pick a start date and an end date for a filter, storing both as dd/MM/yyyy strings
 * in Application_Algn.start_date and end_date. Both fields open one shared date dialog, and
 * flag_date_selected tells the dialog callback which field and global to write. Submit requires
 * both dates, with start not after end and end no later than the date AppUtills.getDateAfterAddDay
 * returns for start plus 31; only then does the screen close. The Up button clears both globals
 * before closing, while Back leaves them as picked.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.utills.AppUtills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Filter extends AppCompatActivity {

    private Activity activity=Filter.this;
    private static final int DATE_DIALOG_ID = 0;

    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * false routes the next picked date to the start field, true to the end field; each field's
     * click handler sets it just before it opens the dialog.
     */
    private boolean flag_date_selected=false;
    private TextView tv_start_date,tv_end_date;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        try {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
                bar.setTitle(Html.fromHtml("<font color='#81c784'>From </font>" +
                        "<font color='#bebebe'>and </font><font color='#81c784'>To</font>"));
            }
            tv_start_date=(TextView)findViewById(R.id.tv_start_date);
            tv_end_date=(TextView)findViewById(R.id.tv_end_date);
            // Prefills with the dates from an earlier visit; empty strings leave the fields blank,
            // which submit rejects.
            tv_start_date.setText(Application_Algn.start_date);
            tv_end_date.setText(Application_Algn.end_date);
            btn_submit=(Button)findViewById(R.id.btn_submit);
            // Sets the dialog's initial date to today; the dialog reads these fields only when
            // onCreateDialog builds it.
            getCurrentDateTime();

            tv_start_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.clickableFalse(v);
                    flag_date_selected=false;
                    // A managed dialog: the Activity creates it once through onCreateDialog and
                    // then reuses it, so both fields share one picker.
                    showDialog(DATE_DIALOG_ID);
                    tv_start_date.setError(null);
                }
            });

            tv_end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.clickableFalse(v);
                    flag_date_selected=true;
                    showDialog(DATE_DIALOG_ID);
                    tv_end_date.setError(null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                if(!tv_start_date.getText().toString().isEmpty()) {
                    if(!tv_end_date.getText().toString().isEmpty()){
                        // The pattern matches the day/month/year string that onDateSet builds.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date get_final_Date=null;
                        Date get_start_Date=null;

                        try {
                            get_start_Date = sdf.parse(tv_start_date.getText().toString());
                        } catch (ParseException e) {
                            get_start_Date=null;
                            e.printStackTrace();
                        }

                        try {
                            get_final_Date = sdf.parse(tv_end_date.getText().toString());
                        } catch (ParseException e) {
                            get_final_Date=null;
                            e.printStackTrace();
                        }

                        // If either text fails to parse, no message is shown and the screen stays
                        // open.
                        if(get_start_Date!=null && get_final_Date!=null) {

                            // Equal dates pass, so a one-day range is allowed.
                            if (get_start_Date.before(get_final_Date) || get_start_Date.equals(get_final_Date)) {

                                // Inclusive bound: an end date exactly equal to the returned date
                                // is accepted, and any later one shows the Snackbar.
                                if (get_final_Date.before(AppUtills.getDateAfterAddDay(get_start_Date, 31)) || get_final_Date.equals(AppUtills.getDateAfterAddDay(get_start_Date, 31))) {

                                   // The dates are already stored in Application_Algn by
                                   // onDateSet, so closing leaves them there for the caller.
                                   finish();

                                } else {
                                    Snackbar.make(btn_submit, "End date cannot be greater than Start date +31 days.", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make(btn_submit, "Start date cannot be greater than end date.", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }else{
                        Snackbar.make(btn_submit, "Please select end date", Snackbar.LENGTH_LONG).show();
                    }
                }else{
                    Snackbar.make(btn_submit, "Please select start date", Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }

    private void getCurrentDateTime() {

        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up discards both dates, unlike Back, which keeps them.
            case android.R.id.home:
                Application_Algn.start_date ="";
                Application_Algn.end_date ="";
                finish();
                overridePendingTransition(R.anim.bottom_down, 0);
                break;

        }
        // Returns true for every item, so no item reaches the default handling.
        return true;
    }

// the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                int monthOfYear, int dayOfMonth) {
            // Pads day and month to two digits and converts the zero-based month: day 5 with
            // monthOfYear 2 gives "05/03/" followed by the year.
            String date=((dayOfMonth < 10)? "0"+dayOfMonth : dayOfMonth)+ "/" + ((monthOfYear+1) < 10 ? "0"+(monthOfYear+1) : (monthOfYear+1)) + "/" +
                    year;
            if(flag_date_selected){
                tv_end_date.setTextColor(Color.BLACK);
                tv_end_date.setText(date);
                Application_Algn.end_date=date;
            }else{
                tv_start_date.setTextColor(Color.BLACK);
                tv_start_date.setText(date);
                Application_Algn.start_date=date;
            }
        }
    };


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,R.style.AppTheme_dialog,pDateSetListener, pYear, pMonth,
                        pDay);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; the exit animation and keyboard hiding
        // follow.
        super.onBackPressed();
        overridePendingTransition(R.anim.bottom_down, 0);
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
