/*
 * Shows the user's stored reminders for the shared date window, grouped by day, and hosts the date
 * window dialog that the meeting tab also opens. onResume and a valid dialog submit both call
 * getOffLineData, which copies the rows from DBHelper, marks where each day begins, toggles the
 * empty-state view and sets a new adapter. showDateWindowDialog is static and works only through
 * its Context, its own views and Application_Algn's start_date and end_date, so any tab can open
 * it and pass its own reload Runnable.
 */
package com.dorriDor.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.adapter.Adapter_reminder;
import com.dorriDor.interfaces.Interface_Action_Last_Review;
import com.dorriDor.model.Model_Reminder;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.utills.AppUtills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Tab 0: the notification feed. Rows come from the local notification table (filled by pushes)
 * for the shared date window; with no window, DBHelper.get_reminder_list reads the last 7 days.
 * The first row of each day carries the date header (temp_date "true").
 */
public class Setup_Reminder extends Fragment {
    public Setup_Reminder() {
    }

    private String TAG = "Setup_Reminder";
    private RecyclerView recycleview_reminder;
    private LinearLayout linear_blank;
    private ImageView img_filter;
    private ArrayList<Model_Reminder> list_model_reminder = new ArrayList<>();
    private Adapter_reminder adapter_reminder;
    private DBHelper mydb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application_Algn.getApp().trackScreenView("Dashboard Notification");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_reminder, container, false);
        recycleview_reminder = view.findViewById(R.id.recycleview_reminder);
        linear_blank = view.findViewById(R.id.linear_blank);
        img_filter = view.findViewById(R.id.img_filter);
        recycleview_reminder.setLayoutManager(new LinearLayoutManager(getActivity()));
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application_Algn.getApp().trackEvent("Dashboard Notification", "Filter", "Notification Filter");
                AppUtills.clickableFalse(v);
                // The Runnable reloads this tab only; other tabs read the stored window the next
                // time they load.
                showDateWindowDialog(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        getOffLineData();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        getOffLineData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    private void getOffLineData() {
        mydb = Application_Algn.getMydb();
        // The new ArrayList holds the same Model_Reminder objects the query returned, so the
        // temp_date marks set below change those objects.
        list_model_reminder = new ArrayList<>(mydb.get_reminder_list(Application_Algn.start_date, Application_Algn.end_date));
        // The list is ordered newest first, so a row whose day differs from the row above starts
        // a new day and shows the date header.
        String last_date = null;
        for (Model_Reminder model_reminder : list_model_reminder) {
            // For days D1, D1, D2 the marks are "true", "false", "true": the first row meets a
            // null last_date, and after that only a change of day starts a header. Dates are
            // compared as text, so a header appears wherever the strings differ.
            model_reminder.setTemp_date(last_date != null && last_date.equals(model_reminder.getDate()) ? "false" : "true");
            last_date = model_reminder.getDate();
        }
        Log.d("test--", TAG + "--reminders--" + list_model_reminder.size());
        // Data is loaded even without views; only the view updates below need onCreateView to have
        // run.
        if (recycleview_reminder == null)
            return;
        if (list_model_reminder.size() == 0) {
            recycleview_reminder.setVisibility(View.GONE);
            linear_blank.setVisibility(View.VISIBLE);
        } else {
            recycleview_reminder.setVisibility(View.VISIBLE);
            linear_blank.setVisibility(View.GONE);
        }
        // The callback is an empty implementation because the interface declares no method.
        adapter_reminder = new Adapter_reminder(mydb, getActivity(), list_model_reminder, new Interface_Action_Last_Review() {
        });
        recycleview_reminder.setAdapter(adapter_reminder);
    }

    /**
     * The date window dialog shared by the Notification, Meeting and Planning tabs. Same rules as
     * Setup_calendar: start and end present, start not after end, end at most start plus 31 days.
     * A valid submit stores the picked dates as the shared window and runs reload.
     */
    static void showDateWindowDialog(final Context context, final Runnable reload) {
        // A new Dialog is built on each call, and touches outside it do not close it.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_date_selection_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        final TextView text_start_date = dialog.findViewById(R.id.text_start_date);
        final TextView text_end_date = dialog.findViewById(R.id.text_end_date);
        RelativeLayout relative_startdate = dialog.findViewById(R.id.relative_startdate);
        RelativeLayout relative_enddate = dialog.findViewById(R.id.relative_enddate);
        final Button submit = dialog.findViewById(R.id.submit);
        // The fields open on the current shared window, which may be empty text, and the submit
        // checks below treat empty text as not chosen.
        text_start_date.setText(Application_Algn.start_date);
        text_end_date.setText(Application_Algn.end_date);
        // c is read only for the picker's opening date, so every picker opens on today rather than
        // on the date already in the field.
        final Calendar c = Calendar.getInstance();

        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AppUtills.clickableFalse(v);
                new DatePickerDialog(context, R.style.AppTheme_dialog, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker numbers months from 0, so 1 is added before formatting. Day
                        // and month are padded to two digits, so day 5 with month index 1 becomes
                        // "05/02/" plus the year, the dd/MM/yyyy form that submit parses.
                        monthOfYear = monthOfYear + 1;
                        String datetime = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "/" + year;
                        // One listener serves both rows: the clicked row's id picks the field, and
                        // any row other than the end row writes the start date.
                        TextView target = v.getId() == R.id.relative_enddate ? text_end_date : text_start_date;
                        target.setTextColor(Color.BLACK);
                        target.setText(datetime);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        relative_startdate.setOnClickListener(pick);
        relative_enddate.setOnClickListener(pick);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text_start_date.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please select start date", Toast.LENGTH_LONG).show();
                } else if (text_end_date.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Please select end date", Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Date start = null, end = null;
                    try {
                        start = sdf.parse(text_start_date.getText().toString());
                        end = sdf.parse(text_end_date.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A field that fails to parse leaves its Date null and gets the same message
                    // as a start after the end. Equal start and end pass, because after is strict.
                    if (start == null || end == null || start.after(end)) {
                        Snackbar.make(submit, "Start date cannot be greater than end date.", Snackbar.LENGTH_LONG).show();
                    } else if (end.after(AppUtills.getDateAfterAddDay(start, 31))) {
                        Snackbar.make(submit, "End date cannot be greater than Start date +31 days.", Snackbar.LENGTH_LONG).show();
                    } else {
                        // The window is stored before reload runs because the reload reads
                        // Application_Algn's dates, not the dialog's fields; the dialog closes
                        // only after the reload has run.
                        Application_Algn.start_date = text_start_date.getText().toString();
                        Application_Algn.end_date = text_end_date.getText().toString();
                        reload.run();
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog_title.setText(Html.fromHtml("<font color='#00000'>SELECT </font>" + "<font color='#009f5d'>START </font>" + "<font color='#00000'>AND </font>" + "<font color='#009f5d'>END </font>" + "<font color='#00000'>DATE </font>"));
        dialog.show();
    }
}
