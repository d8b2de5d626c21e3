/*
 * Loads meetings from the local database for a date window and shows them in a list, with a text
 * search box and a date-range filter dialog. onCreate stores today's date for the date pickers,
 * and onCreateView binds the views and listeners. Each onResume opens a DBHelper and runs
 * getOffLineData, which queries the database and passes the result to updateMeetingList. The
 * filter dialog's submit checks the two picked dates, stores them as shared strings and reruns the
 * same query. Search keystrokes go to the adapter built by the last non-empty refresh.
 */
package com.dorriDor.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriDor.R;
import com.dorriDor.activity.Add_Calendar;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Setup_Wbs_First;
import com.dorriDor.adapter.Adapter_Setup_calendar;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.utills.AppUtills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists meetings from the local database for a date window. The window comes from the shared
 * Application_Algn.start_date/end_date, and a valid submit of the filter dialog writes those dates.
 */
public class Setup_calendar extends Fragment implements View.OnClickListener {
    private TextView blank_text;
    private Typeface mTf;
    private RecyclerView recycleview_setup_calendar;
    private EditText inputSearch;
    private ImageView img_filter, img_plus, search_icon, iv_no_record;
    /**
     * Rebuilt by each non-empty refresh, so search keystrokes filter whichever instance was set
     * last.
     */
    private Adapter_Setup_calendar adapter_setup_calendar;

    private LinearLayout rl_buttons, linear_blank;
    public TextView text_start_date, text_end_date;
    /**
     * Set once the first filter runs and never cleared in this class, so after that every
     * keystroke calls filter.
     */
    public boolean search_condition = false;
    /**
     * Today's date, captured in onCreate. Both pickers open on it, whatever the fields already
     * hold.
     */
    private int pYear, pMonth, pDay;
    public DatePickerDialog datePickerDialog;
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    private String TAG = "Setup_calendar";
    /**
     * Replaced by each query. Its size decides between the list and the empty-state views, and it
     * gates the first search.
     */
    private List<Model_TLI_Meeting> meeting_list = new ArrayList<>();
    /**
     * Created in onResume, so getOffLineData relies on onResume having run first.
     */
    private DBHelper mydb;
    private String no_record_found = "";
    /**
     * False while the start field is being picked and true for the end field. pDateSetListener
     * reads it to choose which text view gets the date.
     */
    private boolean flag_date_selected = false;
    private static final int DATE_DIALOG_ID = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application_Algn.getApp().trackScreenView("Dashboard Scheduling");
        // Runs once per fragment instance, so the picker defaults stay on the day the fragment was
        // created.
        getCurrentDateTime();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setup_calendar, container, false);
        // Must run before setOnClickListener, which uses img_plus, img_filter and inputSearch.
        findById(view);
        setOnClickListener();
        Log.d("OnCreateView", "Calender OnCreate");
        // Stays null until this line, and updateMeetingList checks for null before using it.
        recycleview_setup_calendar = view.findViewById(R.id.recycleview_setup_calendar);
        recycleview_setup_calendar.setHasFixedSize(true);
        recycleview_setup_calendar.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Shows either the list or the empty-state views, depending on the current meeting_list.
     */
    void updateMeetingList() {
        if (recycleview_setup_calendar == null)
            return;

        // An empty result hides the RecyclerView and shows both the no-record image and the blank
        // layout. The adapter is left as it was.
        if (meeting_list.size() == 0) {
            recycleview_setup_calendar.setVisibility(View.GONE);
            iv_no_record.setVisibility(View.VISIBLE);
            linear_blank.setVisibility(View.VISIBLE);
        } else {
            recycleview_setup_calendar.setVisibility(View.VISIBLE);
            iv_no_record.setVisibility(View.GONE);
            linear_blank.setVisibility(View.GONE);
            // A non-empty result gets a fresh adapter built on the current list, rather than an
            // update to the old one.
            adapter_setup_calendar = new Adapter_Setup_calendar(getActivity(), meeting_list);
            recycleview_setup_calendar.setAdapter(adapter_setup_calendar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new DBHelper is made on every resume, and the query below reads from it.
        mydb = new DBHelper(getActivity());
        getOffLineData();
    }

    /**
     * Picks the date window, queries with a first argument of 0 and refreshes the views.
     */
    private void getOffLineData() {
        try {
            // The default window applies only when both shared strings are empty. Otherwise both
            // strings are passed exactly as stored, in the dd/MM/yyyy form the dialog writes.
            if (Application_Algn.start_date.equals("") && Application_Algn.end_date.equals("")) {
                Date startDate, endDate;
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -7);
                startDate = c.getTime();

                // This counts from the calendar already moved back 7 days, so the window runs from
                // 7 days before today to 8 days after. On the 10th of a long month, that is the
                // 3rd to the 18th.
                c.add(Calendar.DAY_OF_MONTH, 15);
                endDate = c.getTime();

                // The same dd/MM/yyyy pattern that the picker listener and submit use.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String startDateText = sdf.format(startDate);
                String endDateText = sdf.format(endDate);
                meeting_list = mydb.get_meeting_List(0, startDateText, endDateText);
            } else {
                meeting_list = mydb.get_meeting_List(0, Application_Algn.start_date, Application_Algn.end_date);
            }
            updateMeetingList();
        } catch (Exception e) {
            // A failure leaves an empty list, but updateMeetingList is not called, so the views
            // keep their previous state.
            meeting_list = new ArrayList<Model_TLI_Meeting>();
        }
    }

    private void setOnClickListener() {
        img_plus.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once a filter has run, later keystrokes always filter. Before that, the size
                // check stops filter from running before an adapter exists, since one is only
                // created for a non-empty list.
                if (search_condition) {
                    adapter_setup_calendar.filter(s.toString());
                } else {
                    if (meeting_list.size() > 0) {
                        adapter_setup_calendar.filter(s.toString());
                        search_condition = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void findById(View view) {

        img_filter = view.findViewById(R.id.img_filter);
        blank_text = view.findViewById(R.id.blank_text);
        iv_no_record = view.findViewById(R.id.iv_no_record);
        rl_buttons = view.findViewById(R.id.rl_buttons);
        img_plus = view.findViewById(R.id.img_plus);

        linear_blank = view.findViewById(R.id.linear_blank);
        // Loads the font from assets each time the view is created and applies it only to
        // blank_text.
        mTf = Typeface.createFromAsset(getResources().getAssets(), "OpenSans-Regular.ttf");
        blank_text.setTypeface(mTf);
        inputSearch = view.findViewById(R.id.inputSearch);
        search_icon = view.findViewById(R.id.search_icon);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the plus and filter images are registered with this
        // listener.
        switch (v.getId()) {
            case R.id.img_plus:
                Application_Algn.getApp().trackEvent("Dashboard Scheduling", "Move on Meeting Page", "Add New Meeting");
                setImgPlus();
                break;
            case R.id.img_filter:
                Application_Algn.getApp().trackEvent("Dashboard Scheduling", "Filter", "Scheduling Filter");
                showDialog();
                break;
        }
    }

    private void setWbs() {
        // Opens Setup_Wbs_First for a new schedule, with edit_schedule set to false.
        Intent schedule = new Intent(getContext(), Setup_Wbs_First.class).putExtra("edit_schedule", false);
        startActivity(schedule);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void setImgPlus() {
        // from_activity tells Add_Calendar where it was opened from. When the user comes back,
        // onResume reloads the list.
        Intent schedule = new Intent(getContext(), Add_Calendar.class).putExtra("from_activity", "setup_calendar");
        startActivity(schedule);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    public void showDialog() {
        // Builds a new dialog on each call and rebinds text_start_date and text_end_date to its
        // fields, so the date listener always writes into the latest dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_date_selection_dialog);
        // Touching outside does not close the dialog, so it closes only through a valid submit
        // (which stores the range) or the back button (which keeps the earlier range).
        dialog.setCanceledOnTouchOutside(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);

        text_start_date = dialog.findViewById(R.id.text_start_date);
        text_end_date = dialog.findViewById(R.id.text_end_date);

        RelativeLayout relative_startdate = dialog.findViewById(R.id.relative_startdate);
        RelativeLayout relative_enddate = dialog.findViewById(R.id.relative_enddate);
        final Button submit = dialog.findViewById(R.id.submit);

        //Show the previously chosen dates
        text_start_date.setText(Application_Algn.start_date);
        text_end_date.setText(Application_Algn.end_date);

        relative_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                // False routes the picked date to the start field.
                flag_date_selected = false;
                text_start_date.setError(null);
                // The picker opens on the date stored in onCreate, not on the value already in the
                // field.
                datePickerDialog = new DatePickerDialog(getContext(), R.style.AppTheme_dialog, pDateSetListener, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });
        relative_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                // True routes the picked date to the end field.
                flag_date_selected = true;
                text_end_date.setError(null);
                datePickerDialog = new DatePickerDialog(getContext(), R.style.AppTheme_dialog, pDateSetListener, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: both fields filled, both dates parse, start not after
                // end, and end not after the limit. Each failure shows its own message and keeps
                // the dialog open.
                if (!text_start_date.getText().toString().isEmpty()) {
                    if (!text_end_date.getText().toString().isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date startDate = null, endDate = null;
                        // A parse failure only logs and leaves the date null, and the check below
                        // turns that into a message.
                        try {
                            startDate = sdf.parse(text_start_date.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endDate = sdf.parse(text_end_date.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (startDate != null && endDate != null) {
                            if (startDate.before(endDate) || startDate.equals(endDate)) {
                                // The limit is AppUtills.getDateAfterAddDay(startDate, 31), and
                                // the end may equal it. Date before and equals compare exact
                                // instants, and both dates parsed from dd/MM/yyyy fall at
                                // midnight.
                                if (endDate.before(AppUtills.getDateAfterAddDay(startDate, 31)) || endDate.equals(AppUtills.getDateAfterAddDay(startDate, 31))) {
                                    Log.d("filter", startDate.toString() + "  " + endDate.toString());
                                    // The query reads the shared strings stored here, not
                                    // startDate/endDate. Those two are used only for validation.
                                    Application_Algn.start_date = text_start_date.getText().toString();
                                    Application_Algn.end_date = text_end_date.getText().toString();
                                    // Reruns the query with the new range before closing. The
                                    // range stays in Application_Algn for later resumes and for
                                    // the next dialog.
                                    getOffLineData();
                                    dialog.dismiss();
                                } else {
                                    Snackbar.make(submit, "End date cannot be greater than Start date +31 days.", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make(submit, "Start date cannot be greater than end date.", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            // An unparsable field shows the same message as a reversed range.
                            Snackbar.make(submit, "Start date cannot be greater than end date.", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please select end date", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please select start date", Toast.LENGTH_LONG).show();
                }
            }

        });
        // Builds the title as HTML, with words in black and green font colors.
        dialog_title.setText(Html.fromHtml("<font color='#00000'>SELECT </font>" + "<font color='#009f5d'>START </font>" + "<font color='#00000'>AND </font>" + "<font color='#009f5d'>END </font>" + "<font color='#00000'>DATE </font>"));
        dialog.show();
    }

    private void getCurrentDateTime() {
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
    }

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            //The picker's month is zero-based; format as dd/MM/yyyy
            monthOfYear = monthOfYear + 1;
            // Pads day and month to two digits. For example, day 5 with month index 2 becomes
            // 05/03/ followed by the year.
            String datetime = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "/" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "/" + year;
            // Set by whichever row was tapped in the dialog.
            if (flag_date_selected) {
                text_end_date.setTextColor(Color.BLACK);
                text_end_date.setText(datetime);
            } else {
                text_start_date.setTextColor(Color.BLACK);
                text_start_date.setText(datetime);
            }
        }
    };
}
